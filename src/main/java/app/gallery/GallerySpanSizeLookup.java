package app.gallery;

import android.support.v7.widget.GridLayoutManager;

public class GallerySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final GalleryFragment fragment;

    public GallerySpanSizeLookup(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    /**
     * One column an item; a last item that is alone on its row spans both.
     */
    @Override
    public int getSpanSize(int position) {
        return position % 2 == 0 && position == GalleryFragment.getItems(this.fragment).size() - 1 ? 2 : 1;
    }
}
