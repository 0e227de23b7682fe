/*
 * Runs under Robolectric with native graphics, so the app starts without a device and its screen
 * renders to real pixels. Sample files are placed in the status folder before MainActivity is
 * created, so they are already there when it starts; then each tab's adapter count is read and the
 * decor view is rendered to a bitmap.
 */
package com.yhere.status.saver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.gallery.GalleryFragment;
import app.gallery.StatusFileUtils;

/**
 * The start command, not part of the plain test run: mvn -B test -Dtest=StartApp -Dstatuses=DIR
 * copies DIR's files into the statuses folder, starts the launcher activity, prints what each tab
 * lists and draws the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File statusDir = new File(StatusFileUtils.getInstance().statusDir);
        statusDir.mkdirs();
        // Without -Dstatuses the working directory is used, and only regular files are copied;
        // Files.copy throws if a file with the same name is already in the folder.
        for (File file : new File(System.getProperty("statuses", ".")).listFiles(File::isFile)) {
            Files.copy(file.toPath(), new File(statusDir, file.getName()).toPath());
        }
        // setupActivity drives create, start and resume, so the tabs exist before their counts are
        // read.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        // Matched to page titles by index: page 0 with statusesFragment, page 1 with
        // galleryFragment.
        GalleryFragment[] tabs = {activity.statusesFragment, activity.galleryFragment};
        for (int i = 0; i < tabs.length; i++) {
            System.out.println(viewPager.getAdapter().getPageTitle(i) + ": "
                    + GalleryFragment.getGalleryAdapter(tabs[i]).getItemCount() + " items");
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/main-screen.png");
    }
}
