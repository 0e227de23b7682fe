/*
 * Page-change listener for the detail pager whose three callbacks do nothing; the activity given
 * to the constructor is not stored.
 */
package app.gallery;

import android.support.v4.view.ViewPager;

import com.yhere.status.saver.GalleryDetailActivity;

public class GalleryDetailPageListener
        implements ViewPager.OnPageChangeListener {

    public GalleryDetailPageListener(GalleryDetailActivity galleryDetailActivity) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
