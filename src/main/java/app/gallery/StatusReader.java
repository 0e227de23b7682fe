/*
 * Lists a folder's picture and mp4 files as StatusItems, newest first. It sorts the whole listing
 * on modification time, then keeps only regular files whose lower-cased name ends in one of the
 * wanted extensions.
 */
package app.gallery;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class StatusReader {

    public StatusReader(Context context) {
    }

    /**
     * The image and mp4 files of the folder, newest first; none when the folder is missing.
     */
    public List<StatusItem> loadStatuses(String dirPath) {
        List<StatusItem> statusItems = new ArrayList<StatusItem>();
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null when the path is missing or is not a directory.
        if (files == null) {
            return statusItems;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });
        for (File file : files) {
            // Lower-casing first lets "A.JPG" match, while "notes.txt" and folders are skipped.
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|mp4)")) {
                statusItems.add(new StatusItem(file.getName(), file.getAbsolutePath()));
            }
        }
        return statusItems;
    }
}
