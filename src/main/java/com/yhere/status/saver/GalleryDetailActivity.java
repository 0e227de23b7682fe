/*
 * Shows the saved files one per page in a ViewPager, with share and delete controls. onCreate
 * reads the download folder through StatusReader and gives that same list to GalleryPagerAdapter.
 * It then opens on the index fileUtils finds for the name in the intent. Picture pages hold a
 * decoded bitmap, while video pages carry a MediaPlayerHolder in their tag whose player starts at
 * once and is released when the pager destroys the page. Listeners outside this class reach the
 * pager, the adapter and the controls through the static accessors.
 */
package com.yhere.status.saver;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

import app.gallery.CancelDialogListener;
import app.gallery.DeleteStatusListener;
import app.gallery.GalleryDetailClickListener;
import app.gallery.GalleryDetailPageListener;
import app.gallery.MediaCompletionListener;
import app.gallery.StatusFileUtils;
import app.gallery.StatusItem;
import app.gallery.StatusReader;

/**
 * Pages through the saved files full screen, starting at the one named in the intent.
 */
public class GalleryDetailActivity extends Activity {

    /**
     * Key of the intent extra that holds the name of the file to open on.
     */
    public static final String EXTRA_FILE_NAME = "fileName";
    public StatusFileUtils fileUtils = StatusFileUtils.getInstance();
    // The pager adapter holds this very list as its items.
    public List<StatusItem> statusItems;
    /**
     * Kept in step with the controls' visibility by hideControls and showControls.
     */
    public boolean controlsVisible = true;
    private ViewPager viewPager;
    private GalleryPagerAdapter pagerAdapter;
    private View controls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_gallery_detail);
        this.controls = this.findViewById(R.id.detail_controls);
        // The folder is read on each creation, so the pages reflect it as it is when the screen
        // opens.
        this.statusItems = new StatusReader(this).loadStatuses(this.fileUtils.downloadDir);
        this.pagerAdapter = new GalleryPagerAdapter(this, this.statusItems);
        this.viewPager = this.findViewById(R.id.detail_pager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new GalleryDetailPageListener(this));
        // This must run after setAdapter, as the pager ignores a move while it has no adapter.
        this.viewPager.setCurrentItem(this.fileUtils.indexOfStatus(
                this.statusItems, this.getIntent().getStringExtra(EXTRA_FILE_NAME)));
    }

    /**
     * The pages go with the screen, so their players are released.
     */
    @Override
    protected void onDestroy() {
        // Removing the adapter makes the pager call destroyItem for each live page, and that is
        // where a video page's player is released.
        this.viewPager.setAdapter(null);
        super.onDestroy();
    }

    public void shareCurrent(View view) {
        // The current page index doubles as the index into statusItems, because the adapter shows
        // that very list.
        this.fileUtils.shareFile(this.statusItems.get(this.viewPager.getCurrentItem()).path, this);
    }

    public void deleteCurrent(View view) {
        // Nothing is deleted here: the yes button's DeleteStatusListener does the work, and the
        // other button only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_status_question)
                .setPositiveButton(R.string.yes_text, new DeleteStatusListener(this))
                .setNegativeButton(R.string.delete_status_cancel, new CancelDialogListener(this))
                .show();
    }

    public static ViewPager getViewPager(GalleryDetailActivity activity) {
        return activity.viewPager;
    }

    public static GalleryPagerAdapter getPagerAdapter(GalleryDetailActivity activity) {
        return activity.pagerAdapter;
    }

    public static void hideControls(GalleryDetailActivity activity) {
        // The view and the flag change together, so any reader of controlsVisible sees what is on
        // screen.
        activity.controls.setVisibility(View.GONE);
        activity.controlsVisible = false;
    }

    public static void showControls(GalleryDetailActivity activity) {
        activity.controls.setVisibility(View.VISIBLE);
        activity.controlsVisible = true;
    }

    public static class GalleryPagerAdapter extends PagerAdapter {

        public final GalleryDetailActivity activity;
        public final List<StatusItem> items;

        public GalleryPagerAdapter(GalleryDetailActivity activity, List<StatusItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, as instantiateItem returns the view itself.
            return view == object;
        }

        /**
         * Every page is made again on a change, so a deleted file's page goes.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * An mp4 page plays its file in a loop; any other page shows the picture.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built from the item at this position, so the list must already reflect any
            // deletion by the time the adapter is notified.
            String path = this.items.get(position).path;
            View page;
            if (path.endsWith(".mp4")) {
                page = new SurfaceView(this.activity);
                // The tag is how destroyItem later finds this player to release it.
                page.setTag(new MediaPlayerHolder(path, (SurfaceView) page));
            } else {
                page = new ImageView(this.activity);
                ((ImageView) page).setImageBitmap(BitmapFactory.decodeFile(path));
            }
            // Every page, picture or video, hands its taps to the same kind of listener on the
            // activity.
            page.setOnClickListener(new GalleryDetailClickListener(this.activity));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            container.removeView(page);
            // Picture pages carry no tag, so only video pages release a player.
            if (page.getTag() instanceof MediaPlayerHolder) {
                MediaPlayerHolder.getMediaPlayer((MediaPlayerHolder) page.getTag()).release();
            }
        }
    }

    /**
     * Owns a video page's player, which shows on the page's surface once it exists.
     */
    public static class MediaPlayerHolder implements SurfaceHolder.Callback {

        private final MediaPlayer mediaPlayer = new MediaPlayer();

        public MediaPlayerHolder(String path, SurfaceView surfaceView) {
            // The callback is registered before playback starts, so the display gets attached in
            // surfaceCreated whenever the surface appears.
            surfaceView.getHolder().addCallback(this);
            this.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
            try {
                this.mediaPlayer.setDataSource(path);
                // prepare blocks until the file is ready, and start then plays even before a
                // surface exists; the picture shows once surfaceCreated sets the display.
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } catch (IOException e) {
                // An unreadable video leaves its page blank.
            }
        }

        public static MediaPlayer getMediaPlayer(MediaPlayerHolder mediaPlayerHolder) {
            return mediaPlayerHolder.mediaPlayer;
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // Video frames reach the screen only from this point on.
            this.mediaPlayer.setDisplay(surfaceHolder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        }
    }
}
