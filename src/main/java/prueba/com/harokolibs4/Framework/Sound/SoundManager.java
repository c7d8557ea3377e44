package prueba.com.harokolibs4.Framework.Sound;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sound effects from raw resources, each played by the key it was added with. Safe to call
 * from any thread.
 */
public class SoundManager {

    private SoundPool soundPool;
    private Context context;
    /** Key to SoundPool sound id. */
    private final SparseIntArray sonidos = new SparseIntArray();
    private boolean soundEnabled = true;

    /** Must run before any addSound. */
    public synchronized void initSounds(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
    }

    public synchronized void addSound(int key, int rawResId) {
        sonidos.put(key, soundPool.load(context, rawResId, 1));
    }

    /** Plays the sound once, only while sound is enabled. */
    public synchronized void playSound(int key) {
        if (soundEnabled) {
            soundPool.play(sonidos.get(key), 1f, 1f, 1, 0, 1f);
        }
    }

    public synchronized void enableSound(boolean enabled) {
        soundEnabled = enabled;
    }
}
