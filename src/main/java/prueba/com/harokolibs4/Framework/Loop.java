package prueba.com.harokolibs4.Framework;

import android.graphics.Canvas;

/**
 * What the game loop drives on each frame, in this order: keys, touches, update, render.
 */
public interface Loop {
    boolean procesaEventosKey();

    boolean procesaTouch();

    /** @param secsFrame seconds elapsed since the previous frame */
    void update(float secsFrame);

    void render(Canvas canvas);
}
