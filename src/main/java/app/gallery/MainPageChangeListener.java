package app.gallery;

import android.support.v4.view.ViewPager;

import com.yhere.status.saver.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    private final MainActivity activity;

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Switching pages during selection mode clears the selection in both tabs.
     */
    @Override
    public void onPageSelected(int i) {
        if (this.activity.selectionMode) {
            // The list from getSupportFragmentManager().getFragments() must hold the statuses fragment at index 0 and the gallery
            // fragment at index 1, or these casts throw ClassCastException.
            this.activity.statusesFragment = (StatusesFragment) this.activity.getSupportFragmentManager().getFragments().get(0);
            this.activity.galleryFragment = (GalleryFragment) this.activity.getSupportFragmentManager().getFragments().get(1);
            this.activity.statusesFragment.clearSelection();
            this.activity.galleryFragment.clearSelection();
        }
    }
}
