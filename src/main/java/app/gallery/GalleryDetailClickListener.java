/*
 * Click handler for the detail screen that toggles its controls: it reads the activity's
 * controlsVisible flag and calls hideControls when it is set and showControls otherwise.
 */
package app.gallery;

import android.view.View;

import com.yhere.status.saver.GalleryDetailActivity;

public class GalleryDetailClickListener
        implements View.OnClickListener {

    private final GalleryDetailActivity activity;

    public GalleryDetailClickListener(GalleryDetailActivity galleryDetailActivity) {
        this.activity = galleryDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.controlsVisible) {
            GalleryDetailActivity.hideControls(this.activity);
        } else {
            GalleryDetailActivity.showControls(this.activity);
        }
    }
}
