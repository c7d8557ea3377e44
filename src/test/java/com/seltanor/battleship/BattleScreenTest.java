/*
 * Plays battles on screen 104 by tapping cell centres that celda computes, and checks turns, shot
 * counts, result overlay 108 and the statistics saved as XML files in the app's files directory.
 * aBatalla goes from consent through the fleet editor to the battle and takes both Oponente
 * objects by reflection. dato reads one attribute of a saved file, and tiros and celdas scan a
 * PanelBattle using the static ANCHO and ALTO. pasaTiempo advances the main looper's clock, so
 * countdowns run out without real waiting.
 */
package com.seltanor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seltanor.IABattle;
import com.seltanor.Panel.Cuadro;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;

/** Battles on screen 104 (J15-J17, J19-J21), driven by touch on a 1920x1080 device. */
public class BattleScreenTest extends AppTest {
    /**
     * Set by aBatalla; every test calls it first.
     */
    private BattleScreen batalla;
    private Oponente j1, j2;

    /** An attribute of a file the program saved, or null while there is none. */
    static String dato(String archivo, String atributo) {
        // A missing file makes readAllBytes throw, which gives null, so an await on dato waits
        // until the file is written.
        try {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), archivo);
            // The leading space anchors the name: with "Hundidos" the pattern would not match
            // inside barcosHundidos="8". Only the first match is returned.
            Matcher m = Pattern.compile(" " + atributo + "=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            return m.find() ? m.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Centre of a cell of board 1 (the left one, also the fleet editor's) or 2 (the right one). */
    static float[] celda(int tablero, int n, int columna, int fila) {
        // p is the board side and t one cell. For tablero 1, n 10, column 0, row 0: p 729.6, t
        // 68.58, x 64, y (540 - 364.8) * 1.6 = 280.32, giving a centre of 142.07, 358.39. Board 2
        // starts at x 1107.2.
        float p = 0.38f * 1920, t = 0.94f * p / n, x = tablero == 1 ? 64 : 1920 - 1.3f * 64 - p, y = (540 - p / 2) * 1.6f;
        return new float[]{x + 0.06f * p + (columna + 0.5f) * t, y + 0.06f * p + (fila + 0.5f) * t};
    }

    /** On through the fleet editor (both players' in hot seat) to the battle. */
    private void aBatalla(float tipoX, float tamanioX, boolean dosHumanos) {
        start();
        openFleetEditor(tipoX, tamanioX);
        // This tap leads on from the fleet editor: to player 2's editor in hot seat, otherwise
        // straight to the battle.
        device.tap(1667, 923);
        if (dosHumanos) {
            // Player 1's name in dataj1.xml marks that the first editor was confirmed before
            // player 2's is awaited.
            await("player 1 saved", () -> dato("dataj1.xml", "nombre") != null);
            // Player 2's editor is the same screen, added again from a thread of CentralManager's:
            // it can show on top a moment before its fade-in starts, so it is awaited once more.
            awaitScreen(102);
            device.pump(300);
            awaitScreen(102);
            device.tap(1667, 923);
        }
        batalla = (BattleScreen) awaitScreen(104);
        // Private fields, read by reflection.
        j1 = ReflectionHelpers.getField(batalla, "oponente1");
        j2 = ReflectionHelpers.getField(batalla, "oponente2");
    }

    /**
     * c holds {column, row}, as celdas returns them.
     */
    private void dispara(int tablero, int n, int[] c) {
        float[] xy = celda(tablero, n, c[0], c[1]);
        device.tap(xy[0], xy[1]);
    }

    static int tiros(PanelBattle p) {
        // Counts cells with lanzado() set, that is, the shots taken on this board. The bounds come
        // from the static size of the board built last, so p must have that size.
        int n = 0;
        for (int x = 0; x < PanelBattle.ANCHO; x++)
            for (int y = 0; y < PanelBattle.ALTO; y++) n += ((CuadroJuego) p.getCuadro(x, y)).lanzado() ? 1 : 0;
        return n;
    }

    /** Water cells (largo 0), or the cells of ships of at least largo cells. */
    static List<int[]> celdas(PanelBattle p, int largo) {
        // Row-major order, so get(0) is the top-left match; largo 1 gives every ship cell.
        // Distinct indexes such as get(7) pick water cells not shot before.
        List<int[]> res = new ArrayList<>();
        for (int y = 0; y < PanelBattle.ALTO; y++)
            for (int x = 0; x < PanelBattle.ANCHO; x++) {
                Cuadro c = p.getCuadro(x, y);
                if (largo == 0 ? c instanceof CuadroAgua : c instanceof CuadroBarco && ((CuadroBarco) c).getBarco().getComponentes().size() >= largo)
                    res.add(new int[]{x, y});
            }
        return res;
    }

    private void confirmaAbandono(float botonX) {
        // The top-left tap asks to abandon. The 400 ms pump lets the dialog settle before its
        // button row at y 778 is tapped: 1458 confirms, 1107 cancels.
        device.tap(84, 84);
        await("abandon dialog", () -> batalla.getPantallaModal() != null);
        device.pump(400);
        device.tap(botonX, 778);
    }

    private List<String> textosResultado() {
        List<String> res = new ArrayList<>();
        // Only direct children of overlay 108 that are UITexto; nested texts are not read.
        UIPantalla capa = (UIPantalla) batalla.getObjetoById(108);
        for (int i = 0; i < capa.getNumHijosDirectos(); i++) {
            Objeto o = capa.getObjetoHijoByIndex(i);
            if (o instanceof UITexto) res.add(((UITexto) o).getTexto());
        }
        return res;
    }

    private void pasaTiempo(int segundos) {
        // Advancing the looper's clock fires the timed work due in that span; the pump then gives
        // the game loop frames to act on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
        device.pump(100);
    }

    @Test
    public void anInfoBarOpensThatPlayersProfileAndItsAvatarClosesIt() {
        aBatalla(960, 413, false);
        device.tap(1297, 177); // J8: the info bar above board 2
        // The modal's first child is the profile screen, with the name in object 22 and the avatar
        // in object 23.
        await("profile 107", () -> batalla.getPantallaModal() != null);
        UIPantalla perfil = (UIPantalla) batalla.getPantallaModal().getObjetoHijoByIndex(0);
        assertEquals(107, perfil.getID());
        assertEquals(j2.getNombre(), ((UITexto) perfil.getObjetoById(22)).getTexto());
        // Taps act only on a settled screen, so the profile is given time to fade in.
        device.pump(400);
        android.graphics.RectF avatar = perfil.getObjetoById(23).getRect();
        device.tap(avatar.centerX(), avatar.centerY()); // the avatar closes it
        await("profile closed", () -> batalla.getObjetoById(107) == null);
        // Opening and closing the profile leaves the turn with player 1.
        assertTrue(j1.tieneElTurno());
    }

    @Test
    public void firingAtTheCpuHitKeepsTheTurnWaterPassesItAndTheCpuFiresBack() {
        aBatalla(960, 1507, false);
        PanelBattle p1 = j1.getPanelBattle(), p2 = j2.getPanelBattle();
        assertTrue(j1.tieneElTurno());
        dispara(1, 10, new int[]{4, 6}); // player 1's own board takes no shot
        // A cell of a ship of at least two cells, so one hit cannot sink it and end the match.
        int[] barco = celdas(p2, 2).get(0), agua = celdas(p2, 0).get(7);
        dispara(2, 10, barco);
        await("hit", () -> j2.celdaUsada(barco[0], barco[1]));
        dispara(2, 10, barco); // the same cell again does nothing
        device.pump(800);
        assertTrue(j1.tieneElTurno());
        // No shot on board 1 shows that the CPU did not fire while player 1 kept the turn after
        // the hit.
        assertEquals(0, tiros(p1));
        assertEquals(1, tiros(p2));
        dispara(2, 10, agua);
        await("the CPU's answer on board 1", () -> tiros(p1) > 0);
        // Up to 20 s for the CPU's shots to end and the turn to return.
        assertTrue(device.until(j1::tieneElTurno, 20000));
        // Two shots on board 2: the repeated tap on the hit cell was not counted.
        assertEquals(2, tiros(p2));

        // Abandoning against the CPU records nothing.
        confirmaAbandono(1458);
        awaitScreen(101);
        // The file keeps zero games played and lost after the abandon.
        assertEquals("0", dato("dataj1.xml", "partidasJugadas"));
        assertEquals("0", dato("dataj1.xml", "partidasPerdidas"));
        // the CPU, which watched player 1's board, no longer does
        assertTrue(ReflectionHelpers.<List<?>>getField(j1, "lObserver").stream().noneMatch(o -> o instanceof IABattle));
    }

    @Test
    public void hotSeatPassesTheTurnBetweenTheBoardsAndTheHolderLosesOnTimeout() {
        aBatalla(413, 413, true); // two humans, 8x8
        PanelBattle p1 = j1.getPanelBattle(), p2 = j2.getPanelBattle();
        // Fresh boards loaded from the transit files each player's editor saved; their ship cells
        // must equal those of the boards in play.
        PanelBattle f1 = new PanelBattle(PanelBattle.Dimensiones.REDUCIDO), f2 = new PanelBattle(PanelBattle.Dimensiones.REDUCIDO);
        f1.cargaContenidoDeArchivo("transitj1.xml");
        f2.cargaContenidoDeArchivo("transitj2.xml");
        assertEquals(PanelBattleTest.celdasBarco(f1), PanelBattleTest.celdasBarco(p1));
        assertEquals(PanelBattleTest.celdasBarco(f2), PanelBattleTest.celdasBarco(p2));
        assertEquals(8, p2.getNumerobarcosActuales());

        dispara(2, 8, celdas(p2, 0).get(0)); // player 1 misses
        await("player 2's turn", j2::tieneElTurno);
        device.pump(300);
        // This tap falls in player 2's turn and is ignored, as tiros(p2) still being 1 below
        // confirms.
        dispara(2, 8, celdas(p2, 0).get(5)); // no longer player 1's board
        int[] barco = celdas(p1, 2).get(0);
        dispara(1, 8, barco);               // player 2 hits and keeps the turn
        await("hit on board 1", () -> j1.celdaUsada(barco[0], barco[1]));
        device.pump(800);
        assertTrue(j2.tieneElTurno());
        assertEquals(1, tiros(p2));
        dispara(1, 8, celdas(p1, 0).get(3)); // player 2 misses: back to player 1
        await("player 1's turn", j1::tieneElTurno);
        assertEquals(2, tiros(p1));

        // Player 1 misses again and player 2 lets the countdown run out: player 2 loses.
        device.pump(300);
        // Index 9 is another water cell, not shot before.
        dispara(2, 8, celdas(p2, 0).get(9));
        await("player 2's turn", j2::tieneElTurno);
        // 31 s goes past the countdown, which the timeout test shows ends between 29 and 31 s.
        pasaTiempo(31);
        await("result overlay", () -> batalla.getObjetoById(108) != null);
        // The overlay names player 1 as winner.
        assertTrue(textosResultado().containsAll(Arrays.asList(j1.getNombre(), device.activity.getString(R.string.ganador))));
        assertEquals("1", dato("dataj1.xml", "partidasGanadas"));
        assertEquals("1", dato("dataj2.xml", "partidasPerdidas"));
    }

    @Test
    public void abandonAsksFirstThenCountsALossForPlayerOneAndTheNextMatchPointsAtPlayerOne() {
        aBatalla(413, 1507, true);
        confirmaAbandono(1107); // cancel: the battle goes on
        await("dialog closed", () -> batalla.getPantallaModal() == null);
        assertEquals(104, device.screen());
        assertTrue(j1.tieneElTurno());
        dispara(2, 10, celdas(j2.getPanelBattle(), 0).get(0)); // a miss turns the arrow to player 2
        await("player 2's turn", j2::tieneElTurno);
        confirmaAbandono(1458); // OK
        awaitScreen(101);
        // The abandon counts against player 1 even though player 2 held the turn: a loss, a
        // cancelled game and a game played.
        assertEquals("1", dato("dataj1.xml", "partidasPerdidas"));
        assertEquals("1", dato("dataj1.xml", "partidasCanceladas"));
        assertEquals("1", dato("dataj1.xml", "partidasJugadas"));
        assertEquals("1", dato("dataj2.xml", "partidasGanadas"));
        // The winner's tramo goes to 1.
        assertEquals("1", dato("dataj2.xml", "tramo"));

        // From screen 101 the vs CPU type, then a 10x10 board and the fleet as placed.
        device.tap(960, 790); // a CPU match, which player 1 starts
        awaitScreen(114);
        device.tap(1507, 790);
        awaitScreen(102);
        device.tap(1667, 923);
        awaitScreen(104);
        assertTrue(ReflectionHelpers.<Oponente>getField(batalla, "oponente1").tieneElTurno());
        // A rotation that is a whole multiple of 360 is the arrow's heading toward player 1.
        assertEquals(0, ReflectionHelpers.<UIBitmap>getField(batalla, "arrowBitmap").getGradosRotacion() % 360, 0);
    }

    @Test
    public void theTurnHolderLosesWhenTheCountdownEnds() {
        aBatalla(960, 413, false);
        // After 29 s the countdown has not ended and there is no overlay; 2 s more, 31 in all,
        // ends it.
        pasaTiempo(29);
        assertNull(batalla.getObjetoById(108));
        pasaTiempo(2);
        await("result overlay", () -> batalla.getObjetoById(108) != null);
        assertTrue(textosResultado().contains(device.activity.getString(R.string.perdedor)));
        assertEquals(device.activity.getString(R.string.timeout), ShadowToast.getTextOfLatestToast());
        assertEquals("1", dato("dataj1.xml", "partidasPerdidas"));
        assertEquals("1", dato("dataj1.xml", "partidasJugadas"));
        // The CPU's statistics go to their own file, datajIA1.xml.
        assertEquals("1", dato("datajIA1.xml", "partidasGanadas"));
        assertEquals("1", dato("datajIA1.xml", "tramo"));
    }

    @Test
    public void sinkingTheLastShipShowsTheResultSavesTheStatisticsAndGoesBack() {
        aBatalla(960, 413, false);
        // largo 1 lists every ship cell. Each shot is awaited before the next, so no tap lands
        // during the previous shot's handling.
        for (int[] c : celdas(j2.getPanelBattle(), 1)) {
            dispara(2, 8, c);
            await("shot at " + c[0] + "," + c[1], () -> j2.celdaUsada(c[0], c[1]));
        }
        await("result overlay", () -> batalla.getObjetoById(108) != null);
        assertTrue(textosResultado().contains(device.activity.getString(R.string.ganador)));
        assertEquals("1", dato("dataj1.xml", "partidasJugadas"));
        assertEquals("1", dato("dataj1.xml", "partidasGanadas"));
        assertEquals("0", dato("dataj1.xml", "partidasPerdidas"));
        // All 8 ships of the 8x8 board are counted as sunk.
        assertEquals("8", dato("dataj1.xml", "barcosHundidos"));
        assertEquals("1", dato("dataj1.xml", "tramo"));
        assertEquals("1", dato("datajIA1.xml", "partidasPerdidas"));
        device.pump(400);
        // Once the overlay has had time to settle, the top-left tap goes back to screen 101.
        device.tap(84, 84);
        awaitScreen(101);
    }
}
