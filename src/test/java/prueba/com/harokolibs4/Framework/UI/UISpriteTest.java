/*
 * Checks that when a UISprite's sheet shrinks to fewer columns mid-animation, it ends the current
 * pass, and that its observer is told once for each pass.
 */
package prueba.com.harokolibs4.Framework.UI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UISpriteTest {

    @Test
    public void unaRejillaMenorEnMitadDeLaAnimacionTerminaLaPasada() {
        VistaFWK vista = new VistaFWK(Robolectric.buildActivity(Activity.class).setup().get(), PixelFormat.RGBA_8888);
        final int[] pasadas = {0};
        UISprite sprite = new UISprite(vista);
        // The 40x10 bitmap is split into 1 row of 4 columns, and each update of 0.5 s advances one
        // frame.
        sprite.setBitmap(Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888));
        sprite.setFilasYColumnasSprite(1, 4);
        sprite.setElapsedParaCambio(0.5);
        sprite.addUiSpriteObserver(new UISprite.UISpriteObserver() {
            public void onUiSpritePass(long pasada) { pasadas[0]++; }
        });
        // Three frames on: column 3 of 4. The new sheet has only 2 columns.
        for (int i = 0; i < 3; i++) sprite.update(0.5);
        // With only 2 columns left, column 3 lies past the end, so the next update ends the pass
        // and the count becomes 1.
        sprite.setFilasYColumnasSprite(1, 2);
        sprite.update(0.5);
        assertEquals(1, pasadas[0]);
        // Two more steps run through both columns of the new sheet and end a second pass.
        sprite.update(0.5);
        sprite.update(0.5);
        assertEquals(2, pasadas[0]);
    }
}
