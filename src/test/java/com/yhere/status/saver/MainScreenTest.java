/*
 * Drives the main screen through taps, menu clicks and dialog answers on files placed in the
 * statuses folder. startWithStatuses writes four files, each newer than the last. The statuses tab
 * therefore lists c.jpg, b.mp4 and a.jpg at positions 0 to 2 and leaves notes.txt out. Each test
 * then checks what reaches the disk, the tabs' adapters, the toast text or the started intent.
 */
package com.yhere.status.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class MainScreenTest extends AppTest {

    MainActivity startWithStatuses() throws Exception {
        put(fileUtils.statusDir, "a.jpg");
        put(fileUtils.statusDir, "b.mp4");
        put(fileUtils.statusDir, "c.jpg");
        // Neither a picture nor an mp4, so it never enters the list.
        put(fileUtils.statusDir, "notes.txt");
        return start();
    }

    @Test
    public void startShowsBothTabsAndPadsForTheBanner() throws Exception {
        MainActivity activity = startWithStatuses();
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        assertEquals("Statuses", viewPager.getAdapter().getPageTitle(0));
        assertEquals("Saved", viewPager.getAdapter().getPageTitle(1));
        // Three of the four files are listed, and the saved tab starts empty.
        assertEquals(3, activity.statusesFragment.galleryAdapter.getItemCount());
        assertEquals(0, activity.galleryFragment.galleryAdapter.getItemCount());
        assertEquals(AdSize.SMART_BANNER.getHeightInPixels(activity), MainActivity.getMainLayout(activity).getPaddingBottom());
    }

    @Test
    public void selectedStatusesAreSavedAndListedInTheGallery() throws Exception {
        MainActivity activity = startWithStatuses();
        // The long press on c.jpg starts selection mode, so the plain tap on position 2, a.jpg,
        // selects it instead of opening it.
        tap(activity.statusesFragment, 0, true);
        tap(activity.statusesFragment, 2, false);
        assertTrue(activity.selectionMode);
        shadowOf(activity).clickMenuItem(R.id.save_multiple);
        assertEquals(activity.getString(R.string.save_confirmation), toast());
        assertTrue(new File(fileUtils.downloadDir, "c.jpg").exists());
        assertTrue(new File(fileUtils.downloadDir, "a.jpg").exists());
        // b.mp4 was never selected, so it is not copied.
        assertFalse(new File(fileUtils.downloadDir, "b.mp4").exists());
        // The save refreshes the other tab, which now lists the two copies.
        assertEquals(2, activity.galleryFragment.galleryAdapter.getItemCount());
        assertFalse(activity.selectionMode);
        assertTrue(selected(activity.statusesFragment).isEmpty());
    }

    @Test
    public void aSaveAfterARotationReachesTheGallery() throws Exception {
        startWithStatuses();
        // A recreated activity gets restored fragments, and the save must still refresh the
        // gallery through the fields that instantiateItem set.
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        tap(activity.statusesFragment, 0, true);
        shadowOf(activity).clickMenuItem(R.id.save_multiple);
        assertEquals(1, activity.galleryFragment.galleryAdapter.getItemCount());
    }

    @Test
    public void aSaveThatCannotCopyShowsTheError() throws Exception {
        // A folder already named c.jpg in the download folder blocks the copy of c.jpg, so this
        // save reports an error.
        new File(fileUtils.downloadDir, "c.jpg").mkdirs();
        MainActivity activity = startWithStatuses();
        tap(activity.statusesFragment, 0, true);
        shadowOf(activity).clickMenuItem(R.id.save_multiple);
        assertEquals(activity.getString(R.string.save_error), toast());
        // Position 2 still holds the a.jpg entry whose source file is now gone, so its save fails
        // too.
        new File(fileUtils.statusDir, "a.jpg").delete();
        tap(activity.statusesFragment, 2, true);
        shadowOf(activity).clickMenuItem(R.id.save_multiple);
        assertEquals(activity.getString(R.string.save_error), toast());
    }

    @Test
    public void selectionRulesSelectAllHomeAndLastUnselect() throws Exception {
        MainActivity activity = startWithStatuses();
        // Nothing is selected yet, so check_multiple selects all three.
        shadowOf(activity).clickMenuItem(R.id.check_multiple);
        assertEquals(3, selected(activity.statusesFragment).size());
        // Now everything is selected, so the same menu item clears the selection and ends
        // selection mode.
        shadowOf(activity).clickMenuItem(R.id.check_multiple);
        assertTrue(selected(activity.statusesFragment).isEmpty());
        assertFalse(activity.selectionMode);
        // Outside selection mode a tap on a status still selects it, because the statuses tab's
        // openItem toggles.
        tap(activity.statusesFragment, 1, false);
        assertTrue(activity.selectionMode);
        tap(activity.statusesFragment, 1, false);
        assertFalse(activity.selectionMode);
        tap(activity.statusesFragment, 1, true);
        // The home button clears the selection that the long press started.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(selected(activity.statusesFragment).isEmpty());
        assertFalse(activity.selectionMode);
    }

    @Test
    public void shareSendsTheSelectedPaths() throws Exception {
        MainActivity activity = startWithStatuses();
        tap(activity.statusesFragment, 0, true);
        tap(activity.statusesFragment, 1, false);
        shadowOf(activity).clickMenuItem(R.id.share_multiple);
        // The stream list follows selection order: c.jpg was picked first, then b.mp4.
        assertEquals(Arrays.asList(Uri.fromFile(new File(fileUtils.statusDir, "c.jpg")), Uri.fromFile(new File(fileUtils.statusDir, "b.mp4"))),
                shared(activity).getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void switchingTabsClearsTheSelection() throws Exception {
        MainActivity activity = startWithStatuses();
        tap(activity.statusesFragment, 0, true);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // Changing tab cleared the statuses tab's selection.
        assertTrue(selected(activity.statusesFragment).isEmpty());
        assertFalse(activity.selectionMode);
    }

    @Test
    public void backAsksExitRateOrClose() throws Exception {
        MainActivity activity = start();
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEUTRAL);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        // The rate URI is built from the app's own package name.
        assertEquals(Uri.parse("market://details?id=com.yhere.status.saver"), rate.getData());

        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Close shows the back-to-exit toast and leaves the activity running.
        assertEquals(activity.getString(R.string.back_to_exit_text), toast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only the exit button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
