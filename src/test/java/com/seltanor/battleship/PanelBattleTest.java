/*
 * Checks PanelBattle's board rules under Robolectric: random fleets for each board size, placement
 * checks against a fixed fleet read from XML, shot results and sinks through an Oponente and its
 * observers, Oponente serialization, and fleets carried through files and bytes. Tests write XML
 * into the app's files directory with escribe, which needs the FWCONFIG.context that setUp fills
 * before each test. celdasBarco turns a board into a set of "x,y" strings, so two fleets compare
 * equal whatever order their ships were built in.
 */
package com.seltanor.battleship;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Vibrator;

import com.seltanor.Panel.Cuadro;
import com.seltanor.Panel.TipoVector;
import com.seltanor.battleship.Enums.TipoBarco;
import com.seltanor.battleship.Enums.TipoResultado;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;

/** Board rules of PanelBattle: fleets, placement, shots, files and fleet bytes; a serialized opponent. */
@RunWith(RobolectricTestRunner.class)
public class PanelBattleTest {

    /** A 10x10 fleet in the program's file format: L3 across (2..4, 6), L2 down (9, 0..1). */
    static final String FLOTA = "<HarokoBattle><PanelBattle Alto=\"10\" Ancho=\"10\" id=\"1\"><Barcos>"
            + "<Barco Id=\"1\" Longitud=\"3\"><Cuadro x=\"2\" y=\"6\" Tocado=\"false\"/><Cuadro x=\"3\" y=\"6\" Tocado=\"false\"/>"
            + "<Cuadro x=\"4\" y=\"6\" Tocado=\"false\"/></Barco><Barco Id=\"2\" Longitud=\"2\"><Cuadro x=\"9\" y=\"0\" Tocado=\"false\"/>"
            + "<Cuadro x=\"9\" y=\"1\" Tocado=\"false\"/></Barco></Barcos></PanelBattle></HarokoBattle>";

    @Before
    public void setUp() {
        // Fills the static FWCONFIG fields with the Robolectric application and its Vibrator
        // service; escribe and the board's file methods both resolve the files directory through
        // this context.
        FWCONFIG.context = RuntimeEnvironment.getApplication();
        FWCONFIG.vibrator = FWCONFIG.context.getSystemService(Vibrator.class);
    }

    /**
     * FileWriter without append replaces any earlier content, so a name reused across tests, such
     * as flota.xml, always holds exactly the given text.
     */
    static void escribe(String archivo, String texto) throws IOException {
        try (FileWriter w = new FileWriter(new File(FWCONFIG.context.getFilesDir(), archivo))) {
            w.write(texto);
        }
    }

    /** The ship cells as the board reports them through getCuadro(x, y), as "x,y". */
    static Set<String> celdasBarco(PanelBattle p) {
        Set<String> res = new HashSet<>();
        // Scans the static ANCHO x ALTO area; the first test checks that ANCHO equals
        // getDimensionActual of the board just built, so this reads the whole board of the size
        // last constructed.
        for (int x = 0; x < PanelBattle.ANCHO; x++)
            for (int y = 0; y < PanelBattle.ALTO; y++)
                if (p.getCuadro(x, y) instanceof CuadroBarco) res.add(x + "," + y);
        return res;
    }

    @Test
    public void randomFleetHasTheSizesShipsApartOnTheBoard() {
        // Sorted ship lengths per Dimensiones value, indexed by values() order. The rows hold 8,
        // 10 and 15 ships, matching the board side checked on the last assertion; the middle row
        // totals 1*4 + 2*3 + 3*2 + 4 = 20 cells.
        int[][] esperado = {{1, 1, 1, 2, 2, 3, 3, 4}, {1, 1, 1, 1, 2, 2, 2, 3, 3, 4}, {1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 5}};
        PanelBattle.Dimensiones[] tamanios = PanelBattle.Dimensiones.values();
        for (int t = 0; t < tamanios.length; t++) {
            // Placement is random, so each size is dealt 30 fresh boards to catch layouts that
            // only fail sometimes.
            for (int vez = 0; vez < 30; vez++) {
                PanelBattle p = new PanelBattle(tamanios[t]);
                p.inicializaPanelconBarcosRandom();
                int n = p.getDimensionActual();
                assertEquals(n, PanelBattle.ANCHO);
                List<Barco> barcos = new ArrayList<>();
                for (int x = 0; x < n; x++)
                    for (int y = 0; y < n; y++) {
                        Cuadro c = p.getCuadro(x, y);
                        // A freshly dealt board has only game cells and none of them has been shot
                        // yet.
                        assertTrue(c instanceof CuadroJuego && !((CuadroJuego) c).lanzado());
                        if (!(c instanceof CuadroBarco)) continue;
                        Barco b = ((CuadroBarco) c).getBarco();
                        // Ships are collected by the cells they own; a ship of length k is met k
                        // times but listed once.
                        if (!barcos.contains(b)) barcos.add(b);
                        // No cell around a ship cell, corners included, holds another ship.
                        for (int dx = -1; dx <= 1; dx++)
                            for (int dy = -1; dy <= 1; dy++) {
                                int vx = x + dx, vy = y + dy;
                                // The 3x3 window includes the cell itself, which passes because it
                                // belongs to the same ship; neighbours outside the board are
                                // skipped.
                                if (vx < 0 || vy < 0 || vx >= n || vy >= n) continue;
                                Cuadro v = p.getCuadro(vx, vy);
                                // A neighbour that is neither water nor ship would throw
                                // ClassCastException and fail the test as well.
                                assertTrue(v instanceof CuadroAgua || ((CuadroBarco) v).getBarco() == b);
                            }
                    }
                int[] longitudes = new int[barcos.size()];
                for (int i = 0; i < longitudes.length; i++) {
                    Barco b = barcos.get(i);
                    longitudes[i] = b.getComponentes().size();
                    // Each ship is a straight run of cells, and the board holds it where the ship says.
                    for (int k = 0; k < longitudes[i]; k++) {
                        // Cell k must lie k steps from the first cell along the ship's direction:
                        // for a horizontal ship starting at (2, 6), k = 2 expects (4, 6). For a
                        // length-1 ship only k = 0 runs, so its direction is never tested.
                        CuadroBarco c = b.getComponentes().get(k), c0 = b.getComponentes().get(0);
                        assertEquals(b.getDireccion() == TipoVector.HORIZONTAL ? c0.x + k : c0.x, c.x);
                        assertEquals(b.getDireccion() == TipoVector.VERTICAL ? c0.y + k : c0.y, c.y);
                        // assertSame requires the board to hold the very CuadroBarco object in the
                        // ship's list, not an equal copy.
                        assertSame(c, p.getCuadro(c.x, c.y));
                    }
                }
                Arrays.sort(longitudes);
                // The size's name becomes the failure message, which shows which board size broke.
                assertArrayEquals(tamanios[t].name(), esperado[t], longitudes);
                // The ship count equals the board side: 8, 10 or 15.
                assertEquals(n, p.getNumerobarcosActuales());
            }
        }
    }

    @Test
    public void placementKeepsShipsOnTheBoardAndApart() throws IOException {
        escribe("flota.xml", FLOTA);
        PanelBattle p = new PanelBattle(PanelBattle.Dimensiones.CLASICO);
        // Loading the file replaces the fleet; only the five cells written in FLOTA hold ships
        // afterwards.
        p.cargaContenidoDeArchivo("flota.xml");
        assertEquals(new HashSet<>(Arrays.asList("2,6", "3,6", "4,6", "9,0", "9,1")), celdasBarco(p));
        TipoVector h = TipoVector.HORIZONTAL, v = TipoVector.VERTICAL;
        // The expected results imply LANCHA has length 1 and ACORAZADO length 4: from (4, 9)
        // across it ends at column 7, and from (0, 6) down it ends at row 9.
        TipoBarco l1 = TipoBarco.LANCHA, l4 = TipoBarco.ACORAZADO;
        assertTrue(p.esUbicacionValidaBarco(6, 6, h, l1));   // one water cell past the bow
        assertTrue(p.esUbicacionValidaBarco(3, 8, h, l1));   // one water row below
        assertTrue(p.esUbicacionValidaBarco(6, 3, h, l1));   // the L3's mirror image across the diagonal
        assertTrue(p.esUbicacionValidaBarco(0, 6, v, l4));   // along the edge down to the last row
        assertTrue(p.esUbicacionValidaBarco(4, 9, h, l4));   // in the last row, ending at column 7
        assertFalse(p.esUbicacionValidaBarco(5, 6, h, l1));  // touching the bow
        assertFalse(p.esUbicacionValidaBarco(3, 7, h, l1));  // touching the side
        assertFalse(p.esUbicacionValidaBarco(5, 7, h, l1));  // touching a corner
        assertFalse(p.esUbicacionValidaBarco(8, 2, h, l1));  // touching the L2's stern at a corner
        assertFalse(p.esUbicacionValidaBarco(3, 3, v, l4));  // its stern touches the L3
        assertFalse(p.esUbicacionValidaBarco(0, 7, v, l4));  // sticks out at the bottom
        assertFalse(p.esUbicacionValidaBarco(7, 9, h, l4));  // sticks out at the right
        assertFalse(p.esUbicacionValidaBarco(-1, 3, h, l1)); // off the board
        assertFalse(p.esUbicacionValidaBarco(3, 10, h, l1));
    }

    @Test
    public void shotsGiveWaterHitAndSunkAndTheLastSinkEndsTheGame() throws IOException {
        escribe("flota.xml", FLOTA);
        PanelBattle p = new PanelBattle(PanelBattle.Dimensiones.CLASICO);
        p.setID(1);
        p.cargaContenidoDeArchivo("flota.xml");
        final List<List<Point>> envolventes = new ArrayList<>();
        // Records every list of points the board reports; the assertions below find one list per
        // sunk ship.
        p.setPanelInformationListener(envolventes::add);
        final List<String> respuestas = new ArrayList<>();
        final List<Oponente> perdedores = new ArrayList<>();
        // setPanelBattle returns the Oponente itself, so creating and linking happen in one
        // expression.
        Oponente o = Oponente.getNewDefaultHumanInstance().setPanelBattle(p);
        o.addObserver(p);
        o.addObserver(new Oponente.RespuestaOponenteObserver() {
            public void onRespuestaOponenteObserver(int x, int y, TipoResultado r, int panel, Oponente.EstadoPartida e) {
                respuestas.add(x + "," + y + " " + r + " " + e);
            }

            public void onPartidaCanceladaObserver(Oponente op) {
            }
        });
        o.setFinaldePartidaListener(perdedores::add);
        // Puts the opponent into ENJUEGO, as the serialization test confirms; the answers below
        // carry that state until the last sink.
        o.prepareToPlay();
        // Eight shots are fired: water at (6, 2), a repeat of (3, 6), and (9, 2) after the last
        // ship has sunk.
        for (int[] s : new int[][]{{6, 2}, {2, 6}, {3, 6}, {3, 6}, {4, 6}, {9, 0}, {9, 1}, {9, 2}}) o.lanzaEnPanelAsync(s[0], s[1]);
        // The repeated shot at (3,6) and the shot after the end are not answered.
        assertEquals(Arrays.asList("6,2 AGUA ENJUEGO", "2,6 TOCADO ENJUEGO", "3,6 TOCADO ENJUEGO",
                "4,6 TOCADOYHUNDIDO ENJUEGO", "9,0 TOCADO ENJUEGO", "9,1 TOCADOYHUNDIDO FINALIZADA"), respuestas);
        // The opponent whose fleet was sunk is the one passed to the end-of-game listener.
        assertEquals(Arrays.asList(o), perdedores);
        // Each sink reports the ring of cells around the ship and marks those on the board as shot.
        assertEquals(2, envolventes.size());
        Set<String> anillo = new HashSet<>();
        for (Point q : envolventes.get(0)) anillo.add(q.x + "," + q.y);
        // The ring of the L3 at (2..4, 6) is the 5x3 box x 1..5, y 5..7 minus the three ship
        // cells, so 15 - 3 = 12 points.
        assertEquals(new HashSet<>(Arrays.asList("1,5", "1,6", "1,7", "2,5", "2,7", "3,5", "3,7", "4,5", "4,7", "5,5", "5,6", "5,7")), anillo);
        for (int x = 0; x < 10; x++)
            for (int y = 0; y < 10; y++) {
                // Expected shot cells: the L3's box, the L2's box clipped at the right edge (x
                // 8..9, y 0..2), and the water shot at (6, 2). The late shot at (9, 2) already
                // lies inside the L2's ring.
                boolean tirada = (x >= 1 && x <= 5 && y >= 5 && y <= 7) || (x >= 8 && y <= 2) || (x == 6 && y == 2);
                assertEquals(x + "," + y, tirada, o.celdaUsada(x, y));
            }
        assertEquals(2, p.getNumeroBarcosHundidos());
    }

    @Test
    public void anOpponentSerializesAndItsCopyStillPlays() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // setNombre returns the Oponente, so the instance is written with its name already
            // set.
            out.writeObject(Oponente.getNewDefaultHumanInstance().setNombre("Ana"));
        }
        Oponente copia = (Oponente) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Ana", copia.getNombre());
        // The copy can still be prepared to play, so the state that prepareToPlay needs comes back
        // after deserialization.
        copia.prepareToPlay();
        assertEquals(Oponente.EstadoPartida.ENJUEGO, copia.getEstadoPartida());
    }

    @Test
    public void fleetSurvivesFileAndBytesAndABadFileGivesARandomFleet() throws IOException {
        PanelBattle a = new PanelBattle(PanelBattle.Dimensiones.EXTENDIDO);
        a.inicializaPanelconBarcosRandom();
        Set<String> flota = celdasBarco(a);
        a.guardaContenidoEnArchivo("transitj1.xml");
        PanelBattle b = new PanelBattle(PanelBattle.Dimensiones.EXTENDIDO);
        // b is dealt its own random fleet first, so the equal sets below show that loading
        // replaced that fleet instead of adding to it.
        b.inicializaPanelconBarcosRandom();
        b.cargaContenidoDeArchivo("transitj1.xml");
        assertEquals(flota, celdasBarco(b));
        assertEquals(15, b.getNumerobarcosActuales());
        PanelBattle c = new PanelBattle(PanelBattle.Dimensiones.EXTENDIDO);
        // The 15-ship fleet goes from a to bytes and back into a third board without passing
        // through a file.
        c.inicializaPanelConBarcos(c.getBarcosFromBytes(a.getBytesFromBarcos()));
        assertEquals(flota, celdasBarco(c));
        assertEquals(15, c.getNumerobarcosActuales());
        // Hits survive the file: the L3 sunk, the L2 hit at its head only.
        escribe("flota.xml", FLOTA);
        a.cargaContenidoDeArchivo("flota.xml");
        // lanza fires on the board directly, with no Oponente; the three L3 shots sink it and (9,
        // 0) hits the L2 once.
        for (int[] s : new int[][]{{2, 6}, {3, 6}, {4, 6}, {9, 0}}) a.lanza(s[0], s[1]);
        a.guardaContenidoEnArchivo("danios.xml");
        // Loading into b replaces its 15-ship random fleet with a's two damaged ships, so only the
        // L3 counts as sunk.
        b.cargaContenidoDeArchivo("danios.xml");
        assertEquals(1, b.getNumeroBarcosHundidos());
        assertTrue(((CuadroJuego) b.getCuadro(9, 0)).lanzado());
        // Only the L2's head was shot; its second cell stays unshot after the file round trip.
        assertFalse(((CuadroJuego) b.getCuadro(9, 1)).lanzado());
        // A missing or unreadable file deals a complete random fleet instead.
        escribe("roto.xml", "<HarokoBattle><PanelBattle Alto=\"x\"");
        // falta.xml is never written, so it tests a missing file; roto.xml tests unreadable
        // content.
        for (String archivo : new String[]{"falta.xml", "roto.xml"}) {
            PanelBattle d = new PanelBattle(PanelBattle.Dimensiones.CLASICO);
            d.cargaContenidoDeArchivo(archivo);
            assertEquals(10, d.getNumerobarcosActuales());
            // A full CLASICO fleet: 10 ships covering 1*4 + 2*3 + 3*2 + 4*1 = 20 cells.
            assertEquals(20, celdasBarco(d).size());
        }
    }
}
