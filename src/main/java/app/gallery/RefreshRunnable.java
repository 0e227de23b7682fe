package app.gallery;

public class RefreshRunnable implements Runnable {

    private final GalleryFragment fragment;

    public RefreshRunnable(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    /**
     * Reloads the list, plays the fall animation on it, then stops the refresh spinner.
     */
    @Override
    public void run() {
        this.fragment.refreshItems();
        StatusFileUtils.runFallAnimation(GalleryFragment.getRecyclerView(this.fragment));
        this.fragment.swipeRefresh.setRefreshing(false);
    }
}
