/*
 * File and UI helper shared through a lazily created singleton. It fixes two folders on external
 * storage, a status folder to read and a download folder for saved copies, and copies, deletes and
 * shares files between them. Each successful copy or delete sends a media-scanner broadcast for
 * the touched file. The rest are small helpers for music volume, fades, colour animation and view
 * visibility.
 */
package app.gallery;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import com.yhere.status.saver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class StatusFileUtils {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static StatusFileUtils instance;
    public String statusDir;
    public String downloadDir;

    /**
     * Both paths are built from the external storage root at construction, so they stay fixed for
     * the singleton's lifetime.
     */
    public StatusFileUtils() {
        this.statusDir = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
        this.downloadDir = Environment.getExternalStorageDirectory().toString() + "/StatusDownloader";
    }

    public static StatusFileUtils getInstance() {
        if (instance == null) {
            instance = new StatusFileUtils();
        }
        return instance;
    }

    /**
     * Linear scan by exact file name; returns the first match's index or -1, so duplicates resolve
     * to the earliest.
     */
    public int indexOfStatus(List<StatusItem> statusItems, String fileName) {
        for (int i = 0; i < statusItems.size(); i++) {
            if (statusItems.get(i).fileName.equals(fileName)) {
                return i;
            }
        }
        return -1;
    }

    public void lowerVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sets music to three tenths of its maximum with integer division: a maximum of 15 gives
        // 15/10 = 1, times 3 = 3, not 4.5. Flag 0 changes it without showing the volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC,
                (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10) * 3,
                0);
    }

    public void shareMultiple(List<StatusItem> statusItems, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> fileList = new ArrayList<Uri>();
        // Each item's path becomes a file uri, and the list order is kept.
        for (int i = 0; i < statusItems.size(); i++) {
            fileList.add(Uri.fromFile(new File(statusItems.get(i).path)));
        }
        // A wildcard type lets the chooser offer targets for mixed images and videos.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
        context.startActivity(
                Intent.createChooser(
                        intent,
                        context.getString(R.string.share_text)
                )
        );
    }

    public boolean saveAll(List<StatusItem> statusItems, Context context) {
        // An empty list leaves success true.
        boolean success = true;
        // Every item is tried even after a failure, and any failed copy makes the result false;
        // sources come from statusDir and copies land in downloadDir.
        for (int i = 0; i < statusItems.size(); i++) {
            if (!this.copyFile(
                    this.statusDir + "/" + statusItems.get(i).fileName,
                    this.downloadDir + "/",
                    context)
                    ) {
                success = false;
            }
        }
        return success;
    }

    public boolean deleteAll(String dirPath, List<StatusItem> statusItems, Context context) {
        boolean success = true;
        for (int i = 0; i < statusItems.size(); i++) {
            if (
                    !this.deleteFile(
                            dirPath + "/" + statusItems.get(i).fileName,
                            context
                    )
                    ) {
                success = false;
            }
        }
        return success;
    }

    public static void runFallAnimation(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        // Setting the controller, notifying the adapter and then scheduling makes the item views
        // replay the fall-down animation on the next layout.
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    public void fadeView(View view, float fromOpacity, float toOpacity) {
        // A 300 ms alpha animation that does not change the view's own alpha, so the view returns
        // to that opacity when it ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromOpacity, toOpacity);
        alphaAnimation.setDuration(300);
        view.startAnimation(alphaAnimation);
    }

    public int getVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void animateBackground(View view, int colorFrom, int colorTo) {
        // ArgbEvaluator blends each colour channel; plain int interpolation would pass through
        // unrelated colours.
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(view, "backgroundColor", colorFrom, colorTo).setDuration(300);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.start();
    }

    public void showPair(ImageView fullView, ImageView thumbView) {
        // Both views are shown, but only the thumbnail fades in.
        fullView.setVisibility(View.VISIBLE);
        thumbView.setVisibility(View.VISIBLE);
        fadeView(thumbView, 0, 1);
    }

    public void setMuted(boolean muted, Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamMute(AudioManager.STREAM_MUSIC, muted);
    }

    public boolean deleteFile(String filePath, Context context) {
        File file = new File(filePath);
        // The scan broadcast goes out only after a successful delete, so the media store drops the
        // removed file.
        if (file.delete()) {
            Intent scanRequest = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanRequest.setData(Uri.fromFile(file));
            context.sendBroadcast(scanRequest);
            return true;
        }
        return false;
    }

    public void hidePair(ImageView fullView, ImageView thumbView) {
        fullView.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
    }

    public void shareFile(String filePath, Context context) {
        String mimeType;
        // The type comes from the last three characters: "x.mp4" gives video/mp4, and any other
        // ending, such as png, is sent as image/jpg.
        String extension = filePath.substring(filePath.length() - 3);
        if (extension.equals("mp4")) {
            mimeType = "video/mp4";
        } else {
            mimeType = "image/jpg";
        }
        Uri fileUri = Uri.fromFile(new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        context.startActivity(
                Intent.createChooser(
                        intent,
                        context.getString(R.string.share_text)
                )
        );
    }

    public boolean copyFile(String sourcePath, String destDir, Context context) {
        try {
            String srcFileName;
            // Splits at the last slash: "/a/b/c.jpg" gives directory "/a/b" and name "c.jpg", and
            // the copy keeps that name inside destDir.
            int lastSlash = sourcePath.lastIndexOf("/");
            String srcDir = sourcePath.substring(0, lastSlash);
            srcFileName = sourcePath.substring(lastSlash + 1);
            File srcFile = new File(srcDir, srcFileName);
            File dstFile = new File(destDir, srcFileName);

            // A missing source returns false before any output file is created.
            if (srcFile.exists()) {
                // try-with-resources closes both channels; FileOutputStream truncates an existing
                // destination, so a repeat save overwrites it with the whole source from position
                // 0.
                try (FileChannel inChannel = new FileInputStream(srcFile).getChannel();
                     FileChannel outChannel = new FileOutputStream(dstFile).getChannel()) {
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                }
            } else {
                return false;
            }

            Intent scanRequest = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanRequest.setData(Uri.fromFile(dstFile));
            context.sendBroadcast(scanRequest);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
