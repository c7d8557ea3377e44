package com.seltanor.battleship;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import prueba.com.harokolibs4.Framework.UI.UIEditText;

/** The fleet editor, screen 102 (J13, J14), driven by touch on a 1920x1080 device. */
public class SelectorBarcosUsuarioTest extends AppTest {
    private static final int TECLADO = -45678198;

    private void toca(int columna, int fila) {
        float[] c = BattleScreenTest.celda(1, 10, columna, fila);
        device.tap(c[0], c[1]);
    }

    private void arrastra(int columna, int fila, int aColumna) {
        float[] a = BattleScreenTest.celda(1, 10, columna, fila), b = BattleScreenTest.celda(1, 10, aColumna, fila);
        device.drag(a[0], a[1], b[0], b[1]);
    }

    private static String barco(int x, int y, int longitud, boolean horizontal) {
        StringBuilder s = new StringBuilder("<Barco Id=\"1\">");
        for (int i = 0; i < longitud; i++)
            s.append("<Cuadro x=\"").append(horizontal ? x + i : x).append("\" y=\"").append(horizontal ? y : y + i).append("\"/>");
        return s.append("</Barco>").toString();
    }

    @Test
    public void arrangeTheFleetAndPlay() throws Exception {
        start();
        PanelBattle tablero = ReflectionHelpers.getField(openFleetEditor(960, 1507), "panelBattle");
        Set<String> antes = PanelBattleTest.celdasBarco(tablero);
        device.tap(1135, 923); // random placement
        await("new fleet", () -> !PanelBattleTest.celdasBarco(tablero).equals(antes));
        assertEquals(10, tablero.getNumerobarcosActuales());

        // A known fleet, loaded with the program's own reader, to move ships by touch.
        PanelBattleTest.escribe("flota.xml", "<HarokoBattle><PanelBattle Alto=\"10\" Ancho=\"10\"><Barcos>"
                + barco(0, 0, 4, true) + barco(5, 0, 3, true) + barco(9, 2, 3, false) + barco(0, 2, 2, true) + barco(3, 2, 2, false)
                + barco(5, 2, 2, true) + barco(0, 9, 1, true) + barco(2, 9, 1, true) + barco(4, 9, 1, true) + barco(6, 9, 1, true)
                + "</Barcos></PanelBattle></HarokoBattle>");
        synchronized (device.vista) {
            tablero.cargaContenidoDeArchivo("flota.xml");
        }
        arrastra(6, 9, 8);      // to open water: moves
        arrastra(4, 9, 3);      // next to the boat at (2,9): snaps back
        toca(0, 2);             // picks the boat at (0..1,2)
        device.tap(1396, 923);  // rotated down from its head: it fits
        toca(6, 0);
        device.tap(1396, 923);  // (5..7,0) turned down would touch (5..6,2): stays
        Set<String> esperado = new HashSet<>(Arrays.asList("0,0", "1,0", "2,0", "3,0", "5,0", "6,0", "7,0", "9,2", "9,3", "9,4",
                "0,2", "0,3", "3,2", "3,3", "5,2", "6,2", "0,9", "2,9", "4,9", "8,9"));
        await("fleet as arranged", () -> esperado.equals(PanelBattleTest.celdasBarco(tablero)));

        device.tap(1667, 923); // play: the fleet is saved and the battle opens
        awaitScreen(104);
        PanelBattle guardado = new PanelBattle(PanelBattle.Dimensiones.CLASICO);
        guardado.cargaContenidoDeArchivo("transitj1.xml");
        assertEquals(esperado, PanelBattleTest.celdasBarco(guardado));
    }

    @Test
    public void nameFromTheKeyboardAndAvatarAreSaved() {
        start();
        SelectorBarcosUsuario editor = openFleetEditor(960, 1507);
        UIEditText nombre = (UIEditText) editor.getObjetoById(20);
        await("name shown", () -> "Player".equals(nombre.getText()));
        device.tap(1441, 376); // the name field opens the keyboard on the bottom half
        await("keyboard", () -> editor.getObjetoById(TECLADO) != null);
        float[][] teclas = {{96, 877}, {864, 1012}, {480, 1012}, {480, 877}, {480, 742}}; // A B C D E
        for (float[] t : teclas) device.tap(t[0], t[1]);
        await("ten characters at most", () -> "PlayerABCD".equals(nombre.getText()));
        device.tap(1824, 877); // delete
        await("one deleted", () -> "PlayerABC".equals(nombre.getText()));
        device.tap(1824, 1012); // close
        await("keyboard closed", () -> editor.getObjetoById(TECLADO) == null);

        // The avatar swaps man and woman and saves the profile at once.
        device.tap(1115, 376);
        await("woman saved", () -> "0".equals(BattleScreenTest.dato("dataj1.xml", "sexo")));
        device.tap(1115, 376);
        await("man saved", () -> "1".equals(BattleScreenTest.dato("dataj1.xml", "sexo")));
        device.tap(1115, 376);
        await("woman saved", () -> "0".equals(BattleScreenTest.dato("dataj1.xml", "sexo")));

        device.tap(1667, 923); // play saves the name
        awaitScreen(104);
        assertEquals("PlayerABC", BattleScreenTest.dato("dataj1.xml", "nombre"));
        assertEquals("0", BattleScreenTest.dato("dataj1.xml", "sexo"));
    }
}
