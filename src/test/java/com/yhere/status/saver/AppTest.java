package com.yhere.status.saver;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.gallery.GalleryFragment;
import app.gallery.StatusFileUtils;

/** Shared steps: files on disk, the app started as a user starts it, taps and dialog answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    StatusFileUtils fileUtils;
    long time = 1_000_000_000_000L;

    @Before
    public void placeFolders() {
        StatusFileUtils.instance = null;
        fileUtils = StatusFileUtils.getInstance();
        new File(fileUtils.statusDir).mkdirs();
    }

    /** Each file is newer than the one before, so the lists put it first. */
    File put(String dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(time += 60_000);
        return file;
    }

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tap(GalleryFragment tab, int position, boolean longPress) {
        idle();
        android.view.View item = GalleryFragment.getRecyclerView(tab).findViewHolderForAdapterPosition(position).itemView;
        if (longPress) {
            item.performLongClick();
        } else {
            item.performClick();
        }
        idle();
    }

    static List<?> selected(GalleryFragment tab) {
        return GalleryFragment.getGalleryAdapter(tab).selectedItems;
    }

    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Runs what is due and lets a frame pass, so lists are laid out again. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The intent inside the chooser that the last share started. */
    static Intent shared(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
