/*
 * Checks two UIBoton behaviours on a VistaFWK hosted by a Robolectric activity: the icon layer
 * stays centred on the button after the button is moved, and a touch counts only when the finger
 * lifts inside the button's bounds.
 */
package prueba.com.harokolibs4.Framework.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIBotonTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and view.
     */
    private final VistaFWK vista = new VistaFWK(Robolectric.buildActivity(Activity.class).setup().get(), PixelFormat.RGBA_8888);

    /**
     * The event has time 0 and no meta state, and its coordinates are in the same space as setXY.
     */
    private static MotionEvent evento(int accion, float x, float y) {
        return MotionEvent.obtain(0, 0, accion, x, y, 0);
    }

    @Test
    public void elIconoSigueCentradoAlMoverElBoton() {
        UIBitmap icono = new UIBitmap(vista, null, 0);
        icono.setImage(Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888));
        UIBoton boton = new UIBoton(vista);
        boton.setAnchoAlto(100, 50);
        boton.setImageLayerBitmap(icono);
        boton.setXY(100, 100);
        // Moving the button after the icon is attached sets its top-left to (200, 150), so the
        // 100x50 box spans x 200..300 and y 150..200, with its centre at (250, 175).
        boton.setX(200);
        boton.setY(150);

        // The icon is 40x40, centred on the button at (250, 175).
        Bitmap lienzo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        boton.draw(new Canvas(lienzo));
        assertEquals(Color.RED, lienzo.getPixel(250, 175));
        // (232, 157) is 18 px from the centre on each axis, which is inside the 40x40 icon whose
        // half side is 20.
        assertEquals(Color.RED, lienzo.getPixel(232, 157));
        // (226, 175) is 24 px left of the centre, which is outside the icon but still inside the
        // button, so the button's grey shows there.
        assertEquals(0xffcccccc, lienzo.getPixel(226, 175));
    }

    @Test
    public void soloCuentaLaSueltaDentroDelBoton() {
        final int[] soltado = {0};
        UIBoton boton = new UIBoton(vista);
        boton.setAnchoAlto(100, 50);
        boton.setXY(100, 100);
        boton.setUiTouchListener(new UIBoton.UIBotonTouchListener() {
            public void onUIBotonTouchDownInside(Objeto o) { }
            public void onUIBotonTouchUpInside(Objeto o) { soltado[0]++; }
        });

        boton.touchEvent(evento(MotionEvent.ACTION_DOWN, 150, 125));
        // The press lands inside the box (100..200, 100..150), but the release at x 350 is outside
        // it, so touchEvent returns false, the listener is not called and the pressed state stays
        // 0.
        assertFalse(boton.touchEvent(evento(MotionEvent.ACTION_UP, 350, 125)));
        assertEquals(0, soltado[0]);
        assertEquals(0, boton.getEstadoPulsado());

        boton.touchEvent(evento(MotionEvent.ACTION_DOWN, 150, 125));
        // A release at (160, 130) is inside the box, so the listener fires once and the pressed
        // state becomes 1.
        assertTrue(boton.touchEvent(evento(MotionEvent.ACTION_UP, 160, 130)));
        assertEquals(1, soltado[0]);
        assertEquals(1, boton.getEstadoPulsado());
    }
}
