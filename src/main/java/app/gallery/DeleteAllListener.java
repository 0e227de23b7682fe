/*
 * Confirm-button handler for deleting every selected saved status. It deletes the adapter's
 * selected files from the download directory through the fragment's shared file helper, then on
 * success resets the fragment's selection, list and activity state.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import com.yhere.status.saver.R;

public class DeleteAllListener implements DialogInterface.OnClickListener {

    private final GalleryFragment fragment;

    public DeleteAllListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // deleteAll keeps going after a failure, so false means at least one file was not deleted
        // while others may already be gone.
        if (
                this.fragment.fileUtils.deleteAll(
                        this.fragment.fileUtils.downloadDir,
                        GalleryFragment.getGalleryAdapter(this.fragment).selectedItems,
                        this.fragment.getContext()
                )
        ) {
            this.fragment.clearSelection();
            this.fragment.refreshItems();
            this.fragment.mainActivity.onItemsDeleted();
            Toast.makeText(this.fragment.getContext(), R.string.delete_status_confirmation_plural, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.fragment.getContext(), R.string.delete_status_error_plural, Toast.LENGTH_SHORT).show();
        }
        dialogInterface.cancel();
    }
}
