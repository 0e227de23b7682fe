/*
 * Exercises the saved-files tab and the detail screen on files written to the download folder.
 * galleryOf places the files and switches the pager to tab 1. detailOf taps a row there and builds
 * GalleryDetailActivity from the intent that tap started, so the detail screen opens the way the
 * gallery asks for it. Each written file is newer than the one before, so a gallery of a.jpg and
 * b.jpg shows b.jpg at position 0 and a.jpg at position 1.
 */
package com.yhere.status.saver;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;

import app.gallery.GalleryFragment;

public class SavedFilesTest extends AppTest {

    MainActivity galleryOf(String... names) throws Exception {
        for (String name : names) {
            put(fileUtils.downloadDir, name);
        }
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lets the tab change and the layout finish, so rows exist to tap.
        idle();
        return activity;
    }

    ActivityController<GalleryDetailActivity> detailOf(MainActivity activity, int position) {
        tap(activity.galleryFragment, position, false);
        // The intent started by the gallery tap is replayed into a new detail activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(GalleryDetailActivity.class, intent).setup();
    }

    @Test
    public void galleryShowsTheEmptyViewAndRefreshesAfterASwipe() throws Exception {
        GalleryFragment gallery = galleryOf().galleryFragment;
        View empty = gallery.getView().findViewById(R.id.empty_gallery);
        assertEquals(View.VISIBLE, empty.getVisibility());
        put(fileUtils.downloadDir, "a.jpg");
        gallery.swipeRefresh.setRefreshing(true);
        gallery.onRefresh();
        idle();
        // 50 ms after onRefresh the list is still empty, so the reload runs later.
        assertEquals(0, gallery.galleryAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // By about 1550 ms in total, RefreshRunnable has run: it reloaded the list and stopped the
        // spinner.
        assertEquals(1, gallery.galleryAdapter.getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(gallery.swipeRefresh.isRefreshing());
        // That run also set the fall animation on the grid.
        assertTrue(GalleryFragment.getRecyclerView(gallery).getLayoutAnimation() != null);
    }

    @Test
    public void deleteAsksFirstThenRemovesTheSelection() throws Exception {
        MainActivity activity = galleryOf("a.jpg", "b.jpg");
        shadowOf(activity).clickMenuItem(R.id.check_multiple);
        shadowOf(activity).clickMenuItem(R.id.delete_multiple);
        // Answering no keeps both files.
        answer(BUTTON_NEGATIVE);
        assertEquals(2, new File(fileUtils.downloadDir).list().length);
        shadowOf(activity).clickMenuItem(R.id.delete_multiple);
        // Answering yes removes both selected files, and the plural confirmation toast follows.
        answer(BUTTON_POSITIVE);
        assertEquals(0, new File(fileUtils.downloadDir).list().length);
        assertEquals(activity.getString(R.string.delete_status_confirmation_plural), toast());
        assertEquals(0, activity.galleryFragment.galleryAdapter.getItemCount());
        assertFalse(activity.selectionMode);
    }

    @Test
    public void aFileAlreadyGoneShowsTheErrorAndKeepsTheSelection() throws Exception {
        MainActivity activity = galleryOf("a.jpg", "b.jpg");
        shadowOf(activity).clickMenuItem(R.id.check_multiple);
        // The file disappears after it was selected, so the delete meets a missing file.
        new File(fileUtils.downloadDir, "a.jpg").delete();
        shadowOf(activity).clickMenuItem(R.id.delete_multiple);
        answer(BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.delete_status_error_plural), toast());
        // On failure, the selection and selection mode stay in place for another try.
        assertEquals(2, selected(activity.galleryFragment).size());
        assertTrue(activity.selectionMode);
    }

    @Test
    public void detailOpensOnTheTappedFileTogglesSharesAndDeletes() throws Exception {
        // Position 1 is a.jpg, the older file, so the detail screen must open on it rather than on
        // page 0.
        GalleryDetailActivity detail = detailOf(galleryOf("a.jpg", "b.jpg"), 1).get();
        ViewPager viewPager = GalleryDetailActivity.getViewPager(detail);
        assertEquals("a.jpg", detail.statusItems.get(viewPager.getCurrentItem()).fileName);
        View controls = detail.findViewById(R.id.detail_controls);
        // One tap on a page hides the controls, and a second tap brings them back.
        viewPager.getChildAt(0).performClick();
        assertEquals(View.GONE, controls.getVisibility());
        viewPager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        detail.findViewById(R.id.share_button).performClick();
        assertEquals(Uri.fromFile(new File(fileUtils.downloadDir, "a.jpg")), shared(detail).getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(R.id.delete_button).performClick();
        answer(BUTTON_NEGATIVE);
        detail.findViewById(R.id.delete_button).performClick();
        // Only the yes answer deletes; the no answer before it left both files in place.
        answer(BUTTON_POSITIVE);
        assertFalse(new File(fileUtils.downloadDir, "a.jpg").exists());
        assertTrue(new File(fileUtils.downloadDir, "b.jpg").exists());
        // The pager now has one page and one child view, as every page is rebuilt after the
        // change.
        assertEquals(1, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getChildCount());
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.delete_button).performClick();
        answer(BUTTON_POSITIVE);
        // Deleting the last file closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aVideoPagePlaysInALoopUntilTheScreenGoes() throws Exception {
        // Every video reports a length of 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<GalleryDetailActivity> detail = detailOf(galleryOf("a.mp4"), 0);
        MediaPlayer player = GalleryDetailActivity.MediaPlayerHolder.getMediaPlayer(
                (GalleryDetailActivity.MediaPlayerHolder) GalleryDetailActivity.getViewPager(detail.get()).getChildAt(0).getTag());
        assertTrue(player.isPlaying());
        // 600 ms is past the end of the video, so still playing at a position under 500 means
        // playback started over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 500);
        detail.destroy();
        // destroy runs onDestroy, whose setAdapter(null) releases the player and leaves it in the
        // END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
