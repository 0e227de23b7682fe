/*
 * Dialog button handler that cancels the dialog and then calls finishAffinity, finishing the main
 * activity and the activities below it in its task.
 */
package app.gallery;

import android.content.DialogInterface;

import com.yhere.status.saver.MainActivity;

public class MainExitDialogListener
        implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public MainExitDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.finishAffinity();
    }
}
