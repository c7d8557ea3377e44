package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import prueba.com.harokolibs4.Framework.Loop;

/**
 * Thread that runs the frames of a Loop while running is set: keys, touches, update with the
 * frame's seconds, then render on the holder's canvas. At most one frame per 1/60 s.
 */
public class GameLoop extends Thread {

    private static final long NANOS_FRAME = 1000000000L / 60;

    private final SurfaceHolder holder;
    private final Loop loop;
    private volatile boolean running;
    /** A resume asked for while this loop was running; VistaFWK reads and clears it. */
    volatile boolean pending = false;

    public GameLoop(SurfaceHolder holder, Loop loop) {
        this.holder = holder;
        this.loop = loop;
    }

    public boolean getRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        // The first frame's time counts from here, so it starts near 0 after a restart.
        long anterior = System.nanoTime();
        try {
            while (running) {
                long inicio = System.nanoTime();
                loop.procesaEventosKey();
                loop.procesaTouch();
                loop.update((inicio - anterior) / 1000000000f);
                anterior = inicio;
                // update may have stopped the loop and released the surface.
                Canvas canvas = running ? holder.lockCanvas() : null;
                // No canvas while the surface is not ready: the frame is not drawn.
                if (canvas != null) {
                    try {
                        // render may stop this loop; the canvas is posted anyway.
                        loop.render(canvas);
                    } finally {
                        try {
                            holder.unlockCanvasAndPost(canvas);
                        } catch (RuntimeException e) {
                            // The surface was released meanwhile.
                        }
                    }
                }
                long resto = NANOS_FRAME - (System.nanoTime() - inicio);
                if (resto > 0) {
                    sleep(resto / 1000000, (int) (resto % 1000000));
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // A loop that ended for any reason must not count as running.
            running = false;
        }
    }
}
