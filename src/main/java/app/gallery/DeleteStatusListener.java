/*
 * Confirm-button handler on the detail screen that deletes the file shown on the current pager
 * page from the download directory. It then drops that page from the pager adapter and reports the
 * result in a toast.
 */
package app.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import com.yhere.status.saver.GalleryDetailActivity;
import com.yhere.status.saver.R;

public class DeleteStatusListener
        implements DialogInterface.OnClickListener {

    private final GalleryDetailActivity activity;

    public DeleteStatusListener(GalleryDetailActivity galleryDetailActivity) {
        this.activity = galleryDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The path uses the file name from statusItems at the pager's current index, so
        // statusItems must line up with the pager's pages.
        if (
                this.activity.fileUtils.deleteFile(
                        this.activity.fileUtils.downloadDir
                                + "/"
                                + this.activity.statusItems
                                .get(GalleryDetailActivity.getViewPager(this.activity).getCurrentItem()).fileName,
                        this.activity.getApplicationContext()
                )
        ) {
            GalleryDetailActivity.GalleryPagerAdapter galleryPagerAdapter = GalleryDetailActivity.getPagerAdapter(this.activity);
            int currentItem = GalleryDetailActivity.getViewPager(this.activity).getCurrentItem();
            galleryPagerAdapter.items.remove(currentItem);
            // When the last page was removed nothing is left to show, so the screen goes back
            // instead of redrawing an empty pager.
            if (galleryPagerAdapter.items.size() == 0) {
                galleryPagerAdapter.activity.onBackPressed();
            } else {
                galleryPagerAdapter.notifyDataSetChanged();
            }
            Toast.makeText(this.activity, R.string.delete_status_confirmation_singular, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.activity, R.string.delete_status_error_singular, Toast.LENGTH_SHORT).show();
        }
        dialogInterface.cancel();
    }
}
