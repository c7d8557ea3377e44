/*
 * Repeats a callback every milisegundos on an Android Handler: start posts myRunnable once after
 * one interval, and each run reports onTick and posts itself again. pause removes the pending run
 * and resume posts a fresh full interval, so time already spent in the interval before pausing is
 * not kept. started stays true while paused, so isRunning reports a paused timer as running; stop
 * clears both flags and reports the time since lap.
 */
package prueba.com.harokolibs4.Framework.Util;

import android.os.Handler;

public class TickHandler {

    private Handler handler;
    private long milisegundos;
    private boolean paused;
    private boolean started;
    private TickHandlerListener listener;
    private long lap;


    public interface TickHandlerListener{
        void onStop(long tiempo);
        void onTick ();
        void onStart();
        void onResume();
        void onPause();
    }

    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            // lap keeps the time of the start, then of the latest tick, so stop can report the part
            // of an interval run since then.
            lap = System.currentTimeMillis();
            if (listener != null){
                listener.onTick();
            }
            // Removing first keeps a single pending run even if the runnable was posted twice.
            handler.removeCallbacks(this);
            handler.postDelayed(this, milisegundos);
        }
    };


    public TickHandler(long tick, TickHandlerListener listener){
        milisegundos = tick;
        this.listener = listener;
        handler = new Handler();
        started = false;
        paused = false;
    }

    public void setTickListener(TickHandlerListener listener){
        this.listener = listener;
    }

    public boolean isRunning(){

        return started ? true:false;
    }

    public boolean isPaused(){
        return paused ? true: false;
    }

    public void start(){
        // A second start, including one while paused, does nothing; only stop allows a new start.
        if (started){
            return;
        }
        started = true;
        lap = System.currentTimeMillis();
        handler.postDelayed(myRunnable, milisegundos);
        if (listener != null){
            listener.onStart();
        }
    }

    public void pause(){
        if ((started) && (!paused)){
            handler.removeCallbacks(myRunnable);
            paused = true;
            if (listener != null){
                listener.onPause();
            }
        }
    }


    public void resume(){
        if (paused){
            handler.postDelayed(myRunnable, milisegundos);
            paused = false;
            if (listener != null){
                listener.onResume();
            }
        }
    }
    public void stop(){
        if (started){
            long now = System.currentTimeMillis();
            handler.removeCallbacks(myRunnable);
            started = false;
            paused = false;
            if (listener != null){
                // lap is not moved by pause or resume, so a paused span is included in this value.
                listener.onStop(now - lap);
            }
        }
    }
}
