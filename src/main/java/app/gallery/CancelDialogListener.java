/*
 * Dialog button handler that only cancels the dialog it belongs to; the detail activity passed to
 * its constructor is not kept.
 */
package app.gallery;

import android.content.DialogInterface;

import com.yhere.status.saver.GalleryDetailActivity;

public class CancelDialogListener
        implements DialogInterface.OnClickListener {

    public CancelDialogListener(GalleryDetailActivity galleryDetailActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
