package prueba.com.harokolibs4.Framework.Sound;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One music track from a raw resource. While music is disabled, play and resume stay silent.
 * Every call is safe in any state and from any thread; after release() calls do nothing.
 */
public class MusicManager {

    /** Null once released, or when the track could not be loaded. */
    private MediaPlayer mediaPlayer;
    private boolean musicEnabled = true;

    public MusicManager(Context context, int rawResId) {
        mediaPlayer = MediaPlayer.create(context, rawResId);
    }

    /** Starts the track where it stands; a track already playing goes on. */
    public synchronized void play(boolean loop) {
        if (mediaPlayer == null) return;
        mediaPlayer.setLooping(loop);
        resume();
    }

    /** Silences the track; with rebobinar the next play starts it from the beginning. */
    public synchronized void suspende(boolean rebobinar) {
        pause();
        if (rebobinar && mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
    }

    public synchronized void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Plays from where the track stands, also when an earlier play was silenced. */
    public synchronized void resume() {
        if (mediaPlayer != null && musicEnabled && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Only the flag; callers pause or resume the track themselves. */
    public synchronized void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
    }
}
