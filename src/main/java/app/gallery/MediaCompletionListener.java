/*
 * Playback completion handler that starts the holder's media player again each time it reaches the
 * end, so playback loops, fetching the player through the holder's static accessor.
 */
package app.gallery;

import android.media.MediaPlayer;

import com.yhere.status.saver.GalleryDetailActivity;

public class MediaCompletionListener
        implements MediaPlayer.OnCompletionListener {

    private final GalleryDetailActivity.MediaPlayerHolder owner;

    public MediaCompletionListener(GalleryDetailActivity.MediaPlayerHolder mediaPlayerHolder) {
        this.owner = mediaPlayerHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        GalleryDetailActivity.MediaPlayerHolder.getMediaPlayer(this.owner).start();
    }
}
