package app.gallery;

import c.c.b.a.a.e_2;

import com.yhere.status.saver.MainActivity;

public class AdPaddingCallback
        extends c.c.b.a.a.b_2 {

    private final MainActivity activity;

    public AdPaddingCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Sets the main layout's bottom padding to the value from e_2.g.a; left, top and right are
     * reset to 0.
     */
    @Override
    public void d() {
        MainActivity.getMainLayout(this.activity).setPadding(
                0, 0, 0, e_2.g.a(this.activity)
        );
    }
}
