package prueba.com.harokolibs4.Framework.Util;

/**
 * Events of a CuentaAtras, each with the counter's ID.
 */
public interface CuentaAtrasListener {
    void onCuentaAtrasStart(int id);

    void onCuentaAtrasReset(int id);

    void onCuentaAtrasPause(int id);

    void onCuentaAtrasResume(int id);

    void onCuentaAtrasTick(int id);

    void onCuentaAtrasFinish(int id);
}
