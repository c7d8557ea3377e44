/*
 * Counts down whole seconds on an Android Handler: each run, posted every 1000 ms, lowers contador
 * and sends a tick with ID to the listener, and at zero sends finish and restores contador to MAX
 * so the timer can start again. start and setSegundos act only while ready() holds. pause, reset
 * and destroy cut the chain by removing pending posts and setting salir; resume and cancel restart
 * it with an immediate post.
 */
package prueba.com.harokolibs4.Framework.Util;

import android.os.Handler;

public class CuentaAtras implements  Runnable {

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so every
     * run happens on that thread.
     */
    private Handler hnd = new Handler();
    private int MAX;
    private int contador;
    private int ID;
    private boolean salir;
    private CuentaAtrasListener listener;
    private boolean paused;

    /*
    Temporizador para ejecucion de cuenta atras
     */
    public CuentaAtras(int segundos, int ID){
        MAX = segundos;
        contador = segundos;
        paused =  false;
        if (contador < 0){
            throw new IllegalArgumentException("ERROR: El contador debe ser mayor o igual que cero");
        }
       else
           this.ID = ID;
    }

    public void setSegundos(int segundos) {
        if (!ready()){
            throw new IllegalStateException("no es posible cambiar este parametro hasta que no este reseteado el contador");
        }
        this.MAX = segundos;
        this.contador = segundos;
    }

    public boolean ready(){
        // True only when the count is full or at zero and not paused; with MAX 10, contador 10
        // passes but 4 mid-count does not.
        return ((contador == 0 ) || (contador == MAX )) && !paused ? true : false;
    }

    public void start(){
        if (hnd == null){
            throw new NullPointerException("ERROR: Handler es null");
        }
        salir = false;
        if (ready()){
            if (listener != null)
                listener.onCuentaAtrasStart(ID);
            hnd.postDelayed(this, 1000);
        }
    }

    public void setOnCuentatrasListener(CuentaAtrasListener listener){
        this.listener = listener;
    }

    public void cancel(){
        // Set to 1 so the immediate run lowers it to 0 and goes straight to the finish event.
        contador = 1;
        hnd.removeCallbacks(this);
        hnd.post(this);
    }

    public void reset(){
        contador = MAX;
        salir = true;
        hnd.removeCallbacks(this);
        if (listener != null) {
            listener.onCuentaAtrasReset(ID);
        }
        paused = false;
    }

    public void resetNoInit(){
        salir = true;
        hnd.removeCallbacks(this);
        if (listener != null) {
            listener.onCuentaAtrasReset(ID);
        }
        paused = false;
    }


    public void resume(){
        this.paused = false;
        salir = false;
        // Posts with no delay, so one second is taken off right on resume.
        hnd.post(this);

        if (listener != null)
            listener.onCuentaAtrasResume(ID);
    }



    public void pause(){
        paused = true;
        salir = true;
        hnd.removeCallbacks(this);
        if (listener != null)
            listener.onCuentaAtrasPause(ID);
    }

    public boolean isPaused() {
        return paused;
    }


    public int getContador(){
        return contador;
    }

    public void destroy(){
        salir = true;
        hnd.removeCallbacks(this);
        hnd = null;
        listener = null;
    }

    @Override
    public void run() {
        if (contador > 0){
            contador--;
            if (listener != null)
                listener.onCuentaAtrasTick(ID);
            if (contador > 0){
                // Removing first keeps only one pending run even when resume or cancel posted an
                // extra one.
                hnd.removeCallbacks(this);
                hnd.postDelayed(this, 1000);
                // A pause or reset made from inside the tick callback sets salir, so the post just
                // made is withdrawn.
                if (salir){
                    hnd.removeCallbacks(this);
                }
            }
            else{
                finalizar_cuenta();
            }
        }
    }

    private void finalizar_cuenta(){
        if (listener != null)
            listener.onCuentaAtrasFinish(ID);
        contador = MAX;
        salir = true;
    }
}
