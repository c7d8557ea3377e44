/*
 * Tests three UIPantalla behaviours: removing a child by ID reaches into nested screens, moving a
 * child to the tail keeps the modal window above it, and a slow fadeOut changes alpha gradually as
 * its animation is updated.
 */
package prueba.com.harokolibs4.Framework.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIPantallaTest {

    private final VistaFWK vista = new VistaFWK(Robolectric.buildActivity(Activity.class).setup().get(), PixelFormat.RGBA_8888);

    /**
     * Builds a UIRect with the given ID on the shared view.
     */
    private UIRect rect(int id) {
        UIRect rect = new UIRect(vista);
        rect.setID(id);
        return rect;
    }

    @Test
    public void quitaPorIdDentroDeUnaPantallaAnidada() {
        UIPantalla raiz = new UIPantalla(vista, "raiz");
        UIPantalla anidada = new UIPantalla(vista, "anidada");
        raiz.addObjeto(anidada);
        anidada.addObjeto(rect(5));
        // The rect with ID 5 is a grandchild of raiz, so returning true shows that the search goes
        // through the nested screen.
        assertTrue(raiz.removeObjectById(5));
        assertEquals(0, anidada.getNumHijosDirectos());
    }

    @Test
    public void laModalSigueEncima() {
        UIPantalla raiz = new UIPantalla(vista, "raiz");
        assertNull(raiz.getPantallaModal());
        UIRect primero = rect(1);
        raiz.addObjeto(primero);
        raiz.addObjeto(rect(2));
        raiz.addModalAndShow(new UIPantalla(vista, "modal"), false);
        // With children first, second and the modal, moving first to the tail puts it at index 1,
        // behind the second rect but not past the modal.
        assertTrue(raiz.moveObjectToTail(primero));
        assertSame(primero, raiz.getObjetoHijoByIndex(1));
        // The modal that was added is reported with the ID VENTANAMODAL_ID.
        assertEquals(UIPantalla.VENTANAMODAL_ID, raiz.getPantallaModal().getID());
    }

    @Test
    public void unFundidoLentoCambiaElAlfaPocoAPoco() {
        UIPantalla pantalla = new UIPantalla(vista, "pantalla");
        pantalla.setAlpha(255);
        // 50 units over 1 s at 0.01 s a frame: half a unit a frame.
        pantalla.fadeOut(205, 1.0f, 0, null);
        // Fifty updates of 0.01 s cover half of the one-second fade, so alpha should be near 230,
        // halfway from 255 to 205. The 220..240 window fails if the fade jumps straight to its
        // end.
        for (int i = 0; i < 50; i++) pantalla.getAnimation().update(0.01f);
        assertTrue("alpha " + pantalla.getAlpha(), pantalla.getAlpha() < 240 && pantalla.getAlpha() > 220);
    }
}
