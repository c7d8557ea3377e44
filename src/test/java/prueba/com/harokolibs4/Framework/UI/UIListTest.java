/*
 * Tests UIList through an adapter over a mutable list of three strings, where each row is a 100x50
 * UIRect and a selection listener records the positions it receives. setUp fills FWCONFIG's
 * resources and metrics from the activity before it creates the view and the list. The tests check
 * that removing an item leaves one row per remaining item, and that a tap with a tiny finger
 * movement still selects.
 */
package prueba.com.harokolibs4.Framework.UI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prueba.com.harokolibs4.Framework.Struct.IAdapter;

@RunWith(RobolectricTestRunner.class)
public class UIListTest {

    /**
     * This is the adapter's backing list, and remove deletes from it, so after removeListItem,
     * getCount reports one fewer item.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
    /**
     * Positions given to the selection listener, recorded in the order the listener is called.
     */
    private final List<Integer> seleccionados = new ArrayList<>();
    private UIList lista;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FWCONFIG.resources = activity.getResources();
        FWCONFIG.metrics = activity.getResources().getDisplayMetrics();
        VistaFWK vista = new VistaFWK(activity, PixelFormat.RGBA_8888);
        lista = new UIList(vista, "lista");
        lista.setAnchoAlto(400, 300);
        lista.setSelectionListener((posicion, contenedor) -> seleccionados.add(posicion));
        lista.setAdapter(new IAdapter() {
            public int getCount() { return items.size(); }
            public Objeto getItemlist(VistaFWK vistaFWK, int posicion) {
                UIRect rect = new UIRect(vistaFWK);
                rect.setAnchoAlto(100, 50);
                return rect;
            }
            public void remove(int posicion) { items.remove(posicion); }
        });
    }

    /**
     * The rows sit two levels down: the list's first child is a container, and that container's
     * first child holds one child per row. The helper walks this path by index.
     */
    private UIPantalla filas() {
        return (UIPantalla) ((UIPantalla) lista.getObjetoHijoByIndex(0)).getObjetoHijoByIndex(0);
    }

    @Test
    public void quitarUnElementoDejaUnaFilaPorElemento() {
        // Removing through the list goes through the adapter's remove, which leaves items "b" and
        // "c", so exactly two rows must remain.
        lista.removeListItem(0);
        assertEquals(2, filas().getNumHijosDirectos());
    }

    @Test
    public void unToqueConUnPequenioMovimientoSelecciona() {
        Objeto fila = filas().getObjetoHijoByIndex(1);
        float x = fila.getCenterX(), y = fila.getCenterY();
        // Press at the centre of row 1, move 1 px diagonally, then release: a move this small must
        // still count as a tap and select position 1 exactly once.
        fila.touchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        fila.touchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + 1, y + 1, 0));
        fila.touchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 1, y + 1, 0));
        assertEquals(Arrays.asList(1), seleccionados);
    }
}
