package app.gallery;

import com.google.android.gms.ads.AdSize;

import com.yhere.status.saver.MainActivity;

public class AdPaddingCallback
        extends com.google.android.gms.ads.AdListener {

    private final MainActivity activity;

    public AdPaddingCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Sets the main layout's bottom padding to the value from AdSize.SMART_BANNER.getHeightInPixels; left, top and right are
     * reset to 0.
     */
    @Override
    public void onAdLoaded() {
        MainActivity.getMainLayout(this.activity).setPadding(
                0, 0, 0, AdSize.SMART_BANNER.getHeightInPixels(this.activity)
        );
    }
}
