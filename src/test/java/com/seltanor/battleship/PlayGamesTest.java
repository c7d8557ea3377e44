package com.seltanor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.seltanor.battleship.Enums.TipoRango;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileWriter;
import java.util.Collections;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;

/**
 * J3 sign in / out, J9 achievements, J10 leaderboards, and what a finished battle hands to Play
 * Games (scores, the achievement of a promotion) with the level-up modal after a promotion.
 */
public class PlayGamesTest extends AppTest {
    private static final String SIGN_IN = "battleship.standin.SIGN_IN";

    @Before
    public void setUp() {
        System.setProperty("battleship.consent.location", "outside");
    }

    @After
    public void tearDown() {
        System.clearProperty("battleship.consent.location");
    }

    /** Starts the device, answers its automatic sign-in and waits for the menu. */
    private void start(boolean signIn) {
        device = new DeviceHost();
        assertEquals(SIGN_IN, answer(signIn).getAction());
        awaitScreen(100);
    }

    private void tapTo(float x, float y, int screen) {
        device.tap(x, y);
        awaitScreen(screen);
    }

    /** Stops and starts the activity again, as when the user comes back to the game. */
    private void restart() {
        device.controller.pause().stop().restart().resume();
        device.pump(300);
    }

    private boolean signedIn() {
        return GoogleSignIn.getLastSignedInAccount(device.activity) != null;
    }

    private boolean autoSignIn() {
        return preferences().getBoolean("prefs_iniciarPlayGames", true);
    }

    private String text(int id) {
        return ((UITexto) device.vista.getLastScreen().getObjetoById(id)).getTexto();
    }

    private String string(int id) {
        return device.activity.getString(id);
    }

    @Test
    public void signInScreenSignsInAndOutAndTheChoiceRulesLaterStarts() {
        start(false);
        assertFalse(signedIn());
        assertFalse(autoSignIn());
        restart();
        assertNull(shadowOf(device.activity).peekNextStartedActivityForResult());
        tapTo(960, 924, 129);
        assertEquals(string(R.string.pantallasignoutmens), text(10));
        device.tap(960, 865);
        assertEquals(SIGN_IN, answer(true).getAction());
        assertTrue(signedIn());
        assertTrue(autoSignIn());
        await("signed-in message", () -> text(10).equals(string(R.string.pantallasigninmens)));
        // a later start signs the same account in silently
        restart();
        assertNull(shadowOf(device.activity).peekNextStartedActivityForResult());
        assertTrue(signedIn());
        device.tap(960, 865);
        await("signed out", () -> !signedIn() && text(10).equals(string(R.string.pantallasignoutmens)));
    }

    @Test
    public void achievementsAndLeaderboardsAskForSignInFirst() {
        start(false);
        device.tap(1200, 924);
        assertEquals(SIGN_IN, answer(false).getAction());
        device.tap(1440, 924);
        assertEquals(SIGN_IN, answer(true).getAction());
        assertTrue(signedIn());
        device.tap(1200, 924);
        assertEquals("battleship.standin.ACHIEVEMENTS", answer(false).getAction());
        device.tap(1440, 924);
        assertEquals("battleship.standin.LEADERBOARDS", answer(false).getAction());
    }

    /** Player 1's profile: 3 battles (2 won, 1 lost), 25 ships sunk, one point short of CABO. */
    private void saveProfile() throws Exception {
        try (FileWriter out = new FileWriter(device.activity.getFilesDir() + "/dataj1.xml")) {
            out.write("<Oponente nombre=\"Ann\" rango=\"0\" sexo=\"0\" pais=\"US\" tipo=\"0\" partidasJugadas=\"3\""
                    + " partidasCanceladas=\"0\" partidasGanadas=\"2\" partidasPerdidas=\"1\" barcosHundidos=\"25\""
                    + " tiempoMedio=\"0\" tramo=\"" + (TipoRango.MARINERO.getValue() - 1) + "\"/>");
        }
    }

    /** Through the menus to a CPU battle on the classic board, then every ship of player n is hit. */
    private void battleSinkingFleetOf(int n) throws Exception {
        openFleetEditor(960, 1507);
        tapTo(1667, 923, 104);
        BattleScreen battle = (BattleScreen) device.vista.getLastScreen();
        PanelBattle panel = ReflectionHelpers.<Oponente>getField(battle, "oponente" + n).getPanelBattle();
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                if (panel.getCuadro(x, y) instanceof CuadroBarco) {
                    // as a shot of the game loop's touch handling
                    synchronized (device.vista) {
                        battle.onCeldaSeleccionada(x, y, n);
                    }
                }
            }
        }
        // the result overlay, then its back arrow to the game type screen
        await("result overlay", () -> battle.getObjetoById(108) != null);
        awaitScreen(104);
        tapTo(84, 84, 101);
    }

    /** The content of the top screen's modal, or null. */
    private UIPantalla modal() {
        Objeto window = device.vista.getLastScreen().getObjetoById(UIPantalla.VENTANAMODAL_ID);
        return window == null ? null : (UIPantalla) ((UIPantalla) window).getObjetoHijoByIndex(0);
    }

    /** Back to the menu; what Play Games keeps, as the achievements and leaderboards buttons show it. */
    private Bundle[] playGames() {
        tapTo(84, 84, 100);
        device.tap(1200, 924);
        Bundle achievements = answer(false).getExtras();
        device.tap(1440, 924);
        return new Bundle[]{achievements, answer(false).getBundleExtra("leaderboards")};
    }

    @Test
    public void promotedWinUnlocksTheRankSubmitsScoresAndShowsTheLevelUp() throws Exception {
        start(true);
        saveProfile();
        battleSinkingFleetOf(2);
        UIPantalla levelUp = modal();
        assertEquals(CodeHelper.IDPANTALLAPASORANGO, levelUp.getID());
        assertTrue(((UITexto) levelUp.getObjetoById(4)).getTexto().endsWith("Sailor"));
        assertEquals("Cape", ((UITexto) levelUp.getObjetoById(3)).getTexto());
        // a tap outside closes it and the game type screen works again
        device.tap(96, 540);
        await("level-up closed", () -> modal() == null);
        Bundle[] kept = playGames();
        assertEquals(Collections.singletonList(TipoRango.getAchievementStringbyOrdinal(device.activity, TipoRango.CABO.ordinal())),
                kept[0].getStringArrayList("achievements"));
        Bundle scores = kept[1];
        assertEquals(4, scores.getLong(string(R.string.leaderboard_battles)));
        assertEquals(3, scores.getLong(string(R.string.leaderboard_victories)));
        assertEquals(35, scores.getLong(string(R.string.leaderboard_sunken_ships)));
        assertFalse(scores.containsKey(string(R.string.leaderboard_defeats)));
    }

    @Test
    public void lostBattleSubmitsTheDefeatWithoutPromotion() throws Exception {
        start(true);
        saveProfile();
        battleSinkingFleetOf(1);
        device.pump(300);
        assertNull(modal());
        Bundle[] kept = playGames();
        assertTrue(kept[0].getStringArrayList("achievements").isEmpty());
        Bundle scores = kept[1];
        assertEquals(4, scores.getLong(string(R.string.leaderboard_battles)));
        assertEquals(2, scores.getLong(string(R.string.leaderboard_defeats)));
        assertEquals(25, scores.getLong(string(R.string.leaderboard_sunken_ships)));
        assertFalse(scores.containsKey(string(R.string.leaderboard_victories)));
    }
}
