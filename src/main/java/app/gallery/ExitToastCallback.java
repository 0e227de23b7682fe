/*
 * Ad listener that, once the ad is closed, shows a short back-to-exit toast on the main activity
 * it was given, moved by Gravity.CENTER with zero offsets to the middle of the screen.
 */
package app.gallery;

import android.view.Gravity;
import android.widget.Toast;

import com.yhere.status.saver.MainActivity;
import com.yhere.status.saver.R;

public class ExitToastCallback
        extends com.google.android.gms.ads.AdListener {

    private final MainActivity activity;

    public ExitToastCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        Toast clickOnceToExitToast = Toast.makeText(
                this.activity,
                R.string.back_to_exit_text,
                Toast.LENGTH_SHORT
        );
        clickOnceToExitToast.setGravity(Gravity.CENTER, 0, 0);
        clickOnceToExitToast.show();
    }
}
