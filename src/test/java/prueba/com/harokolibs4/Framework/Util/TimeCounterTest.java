/*
 * Checks the order of TimeCounter's listener calls on Robolectric's main looper, and one localised
 * string from Cookies.
 */
package prueba.com.harokolibs4.Framework.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class TimeCounterTest {

    @Test
    public void elContadorAvisaAlEmpezarYParadoAntesDelPrimerTickDaPocoTiempo() {
        final List<String> eventos = new ArrayList<>();
        final List<Long> tiempos = new ArrayList<>();
        TimeCounter contador = new TimeCounter(new TimeCounter.TimeCounterListener() {
            public void timeCounterOnStart() { eventos.add("start"); }
            public void timeCounterOnTick(int dias, int horas, int minutos, int segundos) { eventos.add("tick" + segundos); }
            public void timeCounterOnStop(long tiempo) { eventos.add("stop"); tiempos.add(tiempo); }
        });
        contador.start();
        // Stopping right after starting gives a stop with no tick in between.
        contador.stop();
        contador.start();
        // 2.5 seconds of looper time give ticks for seconds 1 and 2, and the half second left
        // gives none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        contador.stop();
        assertEquals(Arrays.asList("start", "stop", "start", "tick1", "tick2", "stop"), eventos);
        for (long tiempo : tiempos) {
            // Both stop values must lie in 0 to 999, including the one after the 2500 ms the
            // looper clock moved, so the reported time does not follow that clock.
            assertTrue("stop gave " + tiempo, tiempo >= 0 && tiempo < 1000);
        }
    }

    @Test
    public void lasCookiesEnBulgaro() {
        // The code "bg" selects the Bulgarian text of the more-info message.
        assertEquals("Вижте подробности", new Cookies("bg").getMensajeMasInfo());
    }
}
