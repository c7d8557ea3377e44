/*
 * Checks that a UIScroll clamps its offset at the far edge of its content when it is dragged well
 * past that edge.
 */
package prueba.com.harokolibs4.Framework.UI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drags a scroll by handing its touchEvent the events a finger gives. */
@RunWith(RobolectricTestRunner.class)
public class UIScrollTest {

    /**
     * Only DOWN and MOVE are sent, with no UP, so the offset read afterwards is the one the single
     * move set.
     */
    private static void arrastra(UIScroll scroll, float x1, float y1, float x2, float y2) {
        scroll.touchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        scroll.touchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
    }

    @Test
    public void arrastrarPasadoElFinalDejaElDesplazamientoEnElFinal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIScroll scroll = new UIScroll(new VistaFWK(activity, PixelFormat.RGBA_8888), "scroll");
        scroll.setAnchoAlto(400, 300);
        // The content is 1200x1000 inside a 400x300 view.
        scroll.setScrollerAncho(1200);
        scroll.setScrollerAlto(1000);

        // 1200 wide content in a 400 view ends at 800; 1000 high in a 300 view ends at 700.
        arrastra(scroll, 350, 250, 350 - 2000, 250 - 2000);
        // A finger moving 2000 px left and 2000 px up asks for an offset of 2000 on each axis, and
        // the zero deltas demand exact clamping.
        assertEquals(800, scroll.getScrolled().x, 0);
        assertEquals(700, scroll.getScrolled().y, 0);
    }
}
