package app.gallery;

/**
 * The gallery's answer no to deleting: like CancelDialogListener, a click only closes the dialog.
 */
public class DeleteCancelListener extends CancelDialogListener {

    public DeleteCancelListener(GalleryFragment galleryFragment) {
        super(null);
    }
}
