package com.seltanor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Vibrator;

import com.seltanor.IABattle;
import com.seltanor.Panel.TipoVector;
import com.seltanor.battleship.Enums.TipoBarco;
import com.seltanor.battleship.Enums.TipoResultado;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;

/**
 * The CPU player (com.seltanor.IABattle with its Bolsa of untried cells) against a fixed fleet,
 * wired as BattleScreen wires it. It lives here because Oponente's board is only set from this
 * package.
 */
@RunWith(RobolectricTestRunner.class)
public class IABattleTest {

    /**
     * No ship of two or more cells shares a row or a column with another ship, so a hunt along
     * the lines of its first hit can only meet the hunted ship.
     */
    private static final int[][][] BARCOS = {{{1, 1}, {2, 1}, {3, 1}, {4, 1}}, {{7, 3}, {7, 4}, {7, 5}},
            {{5, 8}, {6, 8}}, {{0, 6}}, {{9, 9}}, {{9, 0}}};
    private final int pausa = CodeHelper.PAUSA_IA;

    @Before
    public void setUp() {
        FWCONFIG.context = RuntimeEnvironment.getApplication();
        FWCONFIG.vibrator = FWCONFIG.context.getSystemService(Vibrator.class);
        CodeHelper.PAUSA_IA = 0;
    }

    @After
    public void tearDown() {
        CodeHelper.PAUSA_IA = pausa;
    }

    private static int barcoEn(int x, int y) {
        for (int b = 0; b < BARCOS.length; b++)
            for (int[] c : BARCOS[b]) if (c[0] == x && c[1] == y) return b;
        return -1;
    }

    @Test
    public void cpuHuntsAHitShipToItsEndNeverRepeatsAndSparesTheRingOfASunkShip() throws Exception {
        StringBuilder xml = new StringBuilder("<HarokoBattle><PanelBattle Alto=\"10\" Ancho=\"10\" id=\"1\"><Barcos>");
        for (int b = 0; b < BARCOS.length; b++) {
            xml.append("<Barco Id=\"").append(b + 1).append("\">");
            for (int[] c : BARCOS[b]) xml.append("<Cuadro x=\"").append(c[0]).append("\" y=\"").append(c[1]).append("\"/>");
            xml.append("</Barco>");
        }
        PanelBattleTest.escribe("transitj1.xml", xml.append("</Barcos></PanelBattle></HarokoBattle>").toString());
        PanelBattle panel = new PanelBattle(PanelBattle.Dimensiones.CLASICO);
        panel.setID(1);
        panel.cargaContenidoDeArchivo("transitj1.xml");
        Oponente jugador1 = Oponente.getNewDefaultHumanInstance().setPanelBattle(panel);
        final BlockingQueue<Point> intentos = new LinkedBlockingQueue<>();
        final BlockingQueue<Object[]> tiros = new LinkedBlockingQueue<>();
        jugador1.setLanzamientoListener((x, y, id) -> intentos.add(new Point(x, y)));
        // Observers are told last-added first: the CPU learns each result before the recorder.
        jugador1.addObserver(new Oponente.RespuestaOponenteObserver() {
            public void onRespuestaOponenteObserver(int x, int y, TipoResultado r, int id, Oponente.EstadoPartida e) {
                tiros.add(new Object[]{r, e});
            }

            public void onPartidaCanceladaObserver(Oponente o) {
            }
        });
        jugador1.addObserver(panel);
        IABattle cpu = new IABattle(jugador1);
        jugador1.addObserver(cpu);
        panel.setPanelInformationListener(cpu);
        jugador1.prepareToPlay();

        Set<Point> tirados = new HashSet<>(), anillos = new HashSet<>();
        Point primerTocado = null;
        int cazado = -1, hundidos = 0;
        boolean primeroTrasTocado = false;
        while (true) {
            // The CPU moves again after each answer: after a hit, or when its turn comes back.
            cpu.turnoCPUExecAsync();
            Point p = intentos.poll(10, TimeUnit.SECONDS);
            assertNotNull("the CPU did not shoot", p);
            assertTrue("shot twice at " + p, tirados.add(p));
            assertFalse("shot next to a sunk ship at " + p, anillos.contains(p));
            Object[] tiro = tiros.poll(10, TimeUnit.SECONDS);
            if (cazado >= 0) {
                // While a ship is damaged, shots stay in the row or column of its first hit,
                // the first one right next to it, and no other ship is hit meanwhile.
                assertTrue(p.x == primerTocado.x || p.y == primerTocado.y);
                if (primeroTrasTocado) assertEquals(1, Math.abs(p.x - primerTocado.x) + Math.abs(p.y - primerTocado.y));
                assertTrue(barcoEn(p.x, p.y) == -1 || barcoEn(p.x, p.y) == cazado);
            }
            primeroTrasTocado = false;
            if (tiro[0] == TipoResultado.TOCADO && cazado < 0) {
                cazado = barcoEn(p.x, p.y);
                primerTocado = p;
                primeroTrasTocado = true;
            } else if (tiro[0] == TipoResultado.TOCADOYHUNDIDO) {
                hundidos++;
                cazado = -1;
                for (int[] c : BARCOS[barcoEn(p.x, p.y)])
                    for (int dx = -1; dx <= 1; dx++)
                        for (int dy = -1; dy <= 1; dy++) anillos.add(new Point(c[0] + dx, c[1] + dy));
            }
            if (tiro[1] == Oponente.EstadoPartida.FINALIZADA) break;
        }
        assertEquals(BARCOS.length, hundidos);
        assertTrue(tirados.size() < 100);
    }

    /** A player with at most one ship; each shot aimed at it goes to disparos, each answer to respuestas. */
    private static Oponente jugador(int x, int y, TipoVector v, TipoBarco barco, BlockingQueue<Point> disparos,
                                    BlockingQueue<TipoResultado> respuestas) {
        PanelBattle panel = new PanelBattle(PanelBattle.Dimensiones.CLASICO);
        panel.inicializaPanelNaked();
        if (barco != null) panel.creayPosicionaBarco(x, y, v, barco);
        Oponente jugador = Oponente.getNewDefaultHumanInstance().setPanelBattle(panel);
        jugador.setLanzamientoListener((px, py, id) -> disparos.add(new Point(px, py)));
        jugador.addObserver(new Oponente.RespuestaOponenteObserver() {
            public void onRespuestaOponenteObserver(int px, int py, TipoResultado r, int id, Oponente.EstadoPartida e) {
                respuestas.add(r);
            }

            public void onPartidaCanceladaObserver(Oponente o) {
            }
        });
        jugador.prepareToPlay();
        return jugador;
    }

    @Test
    public void afterAResetEachCellIsShotOnce() throws Exception {
        BlockingQueue<Point> disparos = new LinkedBlockingQueue<>();
        IABattle cpu = new IABattle(jugador(0, 0, null, null, disparos, new LinkedBlockingQueue<>()));
        cpu.reset();
        Set<Point> tirados = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            cpu.turnoCPUExecAsync();
            Point p = disparos.poll(10, TimeUnit.SECONDS);
            assertNotNull("the CPU did not shoot", p);
            assertTrue("shot twice at " + p, tirados.add(p));
        }
    }

    @Test
    public void aHuntGoesOnlyOneStepPastItsHitsAlongTheShip() throws Exception {
        // {ship x, ship y, first hit x, first hit y}: an L4 across (3..6, 5) first hit at its left
        // end, and one down (5, 3..6) first hit at its bottom end. Only the cells of the ship's
        // row or column are left untried.
        int[][] casos = {{3, 5, 3, 5}, {5, 3, 5, 6}};
        for (int[] c : casos) {
            boolean horizontal = c[1] == c[3];
            BlockingQueue<Point> disparos = new LinkedBlockingQueue<>();
            BlockingQueue<TipoResultado> respuestas = new LinkedBlockingQueue<>();
            Oponente jugador = jugador(c[0], c[1], horizontal ? TipoVector.HORIZONTAL : TipoVector.VERTICAL,
                    TipoBarco.ACORAZADO, disparos, respuestas);
            IABattle cpu = new IABattle(jugador);
            jugador.addObserver(cpu);
            List<Point> fuera = new ArrayList<>();
            for (int x = 0; x < 10; x++)
                for (int y = 0; y < 10; y++)
                    if ((horizontal ? y != c[1] : x != c[0]) || (x == c[2] && y == c[3])) fuera.add(new Point(x, y));
            cpu.onInvalidarContiguasAtocadoyHundido(fuera);
            jugador.lanzaEnPanelAsync(c[2], c[3]);
            disparos.clear();
            TipoResultado r = respuestas.poll();
            while (r != TipoResultado.TOCADOYHUNDIDO) {
                cpu.turnoCPUExecAsync();
                Point p = disparos.poll(10, TimeUnit.SECONDS);
                assertNotNull("the CPU did not shoot", p);
                // Within one cell of the ship: never past a miss at either end.
                int a = horizontal ? p.x : p.y, inicio = horizontal ? c[0] : c[1];
                assertTrue("shot at " + p, a >= inicio - 1 && a <= inicio + 4);
                r = respuestas.poll(10, TimeUnit.SECONDS);
            }
        }
    }
}
