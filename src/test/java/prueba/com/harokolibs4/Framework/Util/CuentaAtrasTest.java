/*
 * Checks a CuentaAtras of 3 with id 1 on Robolectric's main looper. The test moves the looper's
 * clock by hand, so a tick only fires when idleFor reaches it. Every listener event is recorded in
 * order and checked with one comparison at the end.
 */
package prueba.com.harokolibs4.Framework.Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CuentaAtrasTest {

    @Test
    public void laCuentaAtrasAvisaCadaSegundoYAlAcabar() {
        final List<String> eventos = new ArrayList<>();
        final CuentaAtras cuenta = new CuentaAtras(3, 1);
        cuenta.setOnCuentatrasListener(new CuentaAtrasListener() {
            public void onCuentaAtrasStart(int id) { eventos.add("start" + id); }
            public void onCuentaAtrasReset(int id) { eventos.add("reset" + id); }
            public void onCuentaAtrasPause(int id) { eventos.add("pause" + id); }
            public void onCuentaAtrasResume(int id) { eventos.add("resume" + id); }
            // A tick records the counter after its step, not the id, so the list shows the count
            // going 2, 1, 0.
            public void onCuentaAtrasTick(int id) { eventos.add("tick" + cuenta.getContador()); }
            public void onCuentaAtrasFinish(int id) { eventos.add("finish" + id); }
        });
        cuenta.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cuenta.pause();
        // These five seconds while paused add no tick to the expected list, so a paused count runs
        // no timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        cuenta.resume();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cuenta.reset();
        // finish1 comes right after tick0, and reset still reports after the count has finished.
        assertEquals(Arrays.asList("start1", "tick2", "pause1", "resume1", "tick1", "tick0", "finish1", "reset1"),
                eventos);
    }
}
