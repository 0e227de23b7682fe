/*
 * Dialog button handler that cancels the dialog first and then calls the main activity's
 * onCloseChosen, so the dialog is gone before that runs.
 */
package app.gallery;

import android.content.DialogInterface;

import com.yhere.status.saver.MainActivity;

public class MainCloseDialogListener
        implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    public MainCloseDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        this.activity.onCloseChosen();
    }
}
