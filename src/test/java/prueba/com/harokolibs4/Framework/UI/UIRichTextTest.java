package prueba.com.harokolibs4.Framework.UI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Draws rich text on a canvas that notes, for each line, the text and how its paint stood. */
@RunWith(RobolectricTestRunner.class)
public class UIRichTextTest {

    private UIRichText texto;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        texto = new UIRichText(new VistaFWK(activity, PixelFormat.RGBA_8888));
        texto.setAnchoAlto(1000, 500);
        texto.setTamanioTexto(20);
        texto.setTextColor(Color.RED);
    }

    /** One entry a line: "text size color bold". */
    private List<String> dibuja() {
        final List<String> lineas = new ArrayList<>();
        texto.draw(new Canvas(Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String linea, float x, float y, Paint paint) {
                lineas.add(linea + " " + (int) paint.getTextSize() + " " + Integer.toHexString(paint.getColor())
                        + " " + paint.isFakeBoldText());
            }
        });
        return lineas;
    }

    @Test
    public void lasEtiquetasFormateanSoloSusLineasConElTamanioYColorDados() {
        // A lone tag keeps the size and colour set before it.
        texto.setTexto("<BOLD> hola");
        assertEquals("[hola 20 ffff0000 true]", dibuja().toString());

        // New text drops the old text's formatting.
        texto.setTexto("adios");
        assertEquals("[adios 20 ffff0000 false]", dibuja().toString());

        // A tag before a word that wraps formats the word's line, not the one before it.
        Paint medida = new Paint();
        medida.setTextSize(20);
        texto.setAncho(medida.measureText("aaaa") * 1.5f);
        texto.setTexto("aaaa <BOLD> bbbb");
        assertEquals("[aaaa 20 ffff0000 false, bbbb 20 ffff0000 true]", dibuja().toString());
    }

    @Test
    public void cadaDibujoEmpiezaConElFormatoDado() {
        texto.setTexto("uno <RET> <BOLD> <FONT=30> <COLOR=255,0,0,255> dos");
        String[] esperado = {"uno 20 ffff0000 false", "dos 30 ff0000ff true"};
        assertEquals(List.of(esperado), dibuja());
        assertEquals(List.of(esperado), dibuja());
    }
}
