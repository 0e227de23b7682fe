/*
 * Dialog button handler that cancels the dialog first and then hands control to the main
 * activity's onNavigateChosen.
 */
package app.gallery;

import android.content.DialogInterface;

import com.yhere.status.saver.MainActivity;

public class MainNavigateDialogListener
        implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public MainNavigateDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.onNavigateChosen();
    }
}
