/*
 * Counts elapsed time as days, hours, minutes and seconds by driving a TickHandler with a
 * one-second interval and acting as its listener: each tick adds a second and carries into the
 * larger units before the values go to the TimeCounterListener. inicializaCon presets the values
 * before start; onStart keeps a preset once and otherwise zeroes them, so each plain start counts
 * from zero. pause, resume and stop pass through to the TickHandler only when its state allows.
 */
package prueba.com.harokolibs4.Framework.Util;

public class TimeCounter implements TickHandler.TickHandlerListener {

    private int segundos;
    private int minutos;
    private int horas;
    private int dias;
    private TickHandler  tickHandler;
    private TimeCounterListener listener;
    private boolean tiempocustomizado;

    public interface TimeCounterListener {
        void timeCounterOnStart();
        void timeCounterOnTick(int dias, int horas, int minutos, int segundos);
        void timeCounterOnStop(long tiempo);
    }

    public void inicializaCon(int dias, int horas, int minutos, int segundos){
        if (tickHandler.isRunning()){
            throw new IllegalStateException("No puedes establecer el tiempo durante el transcurso del contador");
        }
        // Allowed only while the TickHandler is not running; the flag is cleared by the next
        // onStart, so the preset applies to one start only.
        tiempocustomizado = true;
        this.dias = dias;
        this.horas = horas;
        this.minutos = minutos;
        this.segundos = segundos;
    }


    public TimeCounter(TimeCounterListener listener){
        tickHandler = new TickHandler(1000, this);
        resetContadores();
        this.listener = listener;
    }

    private void resetContadores(){
        segundos = 0;
        minutos = 0;
        horas = 0;
        dias = 0;
    }

    public void pause(){
        // isRunning stays true while paused, so this also reaches an already paused handler, where
        // pause does nothing.
        if (tickHandler.isRunning()){
            tickHandler.pause();
        }
    }

    public void resume(){
        if (tickHandler.isPaused()){
            tickHandler.resume();
        }
    }

    public void start(){
        if (tickHandler.isRunning()){
            return;
        }
       tickHandler.start();
    }

    public void stop(){
        if (tickHandler.isRunning()){
            tickHandler.stop();
        }
    }

    @Override
    public void onStart() {
           if (!tiempocustomizado) {
               resetContadores();
          }
            tiempocustomizado = false;
        if (listener != null)
            listener.timeCounterOnStart();
    }

    @Override
    public void onTick() {
        segundos++;
        // Carries happen on exact equality; from 0 d 23 h 59 m 59 s one tick gives 60 s, then 60
        // m, then 24 h, and ends at 1 d 0 h 0 m 0 s.
        if (segundos == 60){
            minutos++;
            segundos = 0;
        }
        if (minutos == 60){
            horas++;
            minutos = 0;
            segundos = 0;
        }
        if (horas == 24){
            dias++;
            horas = 0;
            minutos = 0;
            segundos = 0;
        }
        if (listener != null)
            listener.timeCounterOnTick(dias, horas, minutos, segundos);
    }

    @Override
    public void onStop(long tiempo) {
        // tiempo is the milliseconds since the last tick, or the start, not the total counted.
        if (listener != null)
            listener.timeCounterOnStop(tiempo);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    public int getDias() {
        return dias;
    }

    public int getHoras() {
        return horas;
    }

    public int getMinutos() {
        return minutos;
    }

    public int getSegundos() {
        return segundos;
    }


}
