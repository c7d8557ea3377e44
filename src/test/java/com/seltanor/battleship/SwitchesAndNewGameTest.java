package com.seltanor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seltanor.Panel.Panel;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UISwitch;

/**
 * The music, sound and vibration switches (jobs.md J11) on the settings screen and in battle,
 * and the way from Start to the fleet editor (J12). A switch counts as working only when its
 * effect shows: the music player pauses or plays, the sound pool plays or not, the vibrator
 * vibrates or not, and the preference is stored.
 */
public class SwitchesAndNewGameTest extends AppTest {

    private static final String[] KEYS = {CodeHelper.Prefsmusica, CodeHelper.Prefssonido, CodeHelper.Prefsvibracion};

    /** Waits until the preference is stored as on and the effect it rules shows the same. */
    private void awaitSwitch(String key, BooleanSupplier effect, boolean on) {
        await(key + " " + on, () -> Boolean.valueOf(on).equals(stored(key)) && effect.getAsBoolean() == on);
    }

    /** Opens the settings and returns its music, sound and vibration switches. */
    private UISwitch[] openSettings() {
        awaitScreen(100);
        device.tap(547, 570);
        UIPantalla settings = awaitScreen(112);
        return new UISwitch[]{(UISwitch) settings.getObjetoById(10), (UISwitch) settings.getObjetoById(20),
                (UISwitch) settings.getObjetoById(30)};
    }

    /** Taps each switch (centres at x 1219) and waits for its knob, its preference and its effect. */
    private void flipAll(UISwitch[] switches, boolean on) {
        BooleanSupplier[] effects = {() -> playing(Assets.musicManagerFondo), AppTest::soundPlays, AppTest::vibrates};
        float[] ys = {432, 594, 756};
        for (int i = 0; i < 3; i++) {
            UISwitch sw = switches[i];
            assertEquals(!on, sw.isOn());
            device.tap(1219, ys[i]);
            await("switch " + sw.getID() + " flipped", () -> sw.isOn() == on);
            awaitSwitch(KEYS[i], effects[i], on);
        }
    }

    @Test
    public void settingsSwitchesTurnMusicSoundAndVibrationOffAndOn() {
        start();
        UISwitch[] switches = openSettings();
        assertTrue(playing(Assets.musicManagerFondo));
        flipAll(switches, false);

        // Off stays off: the menu's music keeps silent, and the switches show what was stored.
        device.tap(84, 84);
        awaitScreen(100);
        assertFalse(playing(Assets.musicManagerFondo));
        flipAll(openSettings(), true);
        device.tap(84, 84);
        awaitScreen(100);
        assertTrue(playing(Assets.musicManagerFondo));
    }

    @Test
    public void battleTogglesTurnMusicSoundAndVibrationOffAndOn() {
        start();
        openFleetEditor(960, 413);
        device.tap(1667, 923);
        UIPantalla battle = awaitScreen(104);
        await("battle music", () -> playing(Assets.musicManagerJuego) && !playing(Assets.musicManagerFondo));

        // Music 111, sound 110 and vibration 109, right to left along the top.
        int[] ids = {111, 110, 109}, xs = {1792, 1697, 1602};
        BooleanSupplier[] effects = {() -> playing(Assets.musicManagerJuego), AppTest::soundPlays, AppTest::vibrates};
        UIBitmap[][] images = {{Assets.moff, Assets.mon}, {Assets.soff, Assets.son}, {Assets.voff, Assets.von}};
        for (int i = 0; i < 3; i++) {
            UIBoton toggle = (UIBoton) battle.getObjetoById(ids[i]);
            for (boolean on : new boolean[]{false, true}) {
                device.tap(xs[i], 63);
                awaitSwitch(KEYS[i], effects[i], on);
                assertSame(images[i][on ? 1 : 0].getImage(), toggle.getBitmap());
            }
        }
    }

    /** The board the editor edits, and the one its view draws, have n rows and columns and n ships. */
    private static void assertBoard(UIPantalla editor, int n) {
        PanelBattle board = ReflectionHelpers.getField(editor, "panelBattle");
        assertEquals(n, board.getDimensionActual());
        assertEquals(n, Panel.ANCHO);
        assertEquals(n, Panel.ALTO);
        assertEquals(n, board.getNumerobarcosActuales());
    }

    @Test
    public void eachBoardSizeOpensTheFleetEditorAndBackButtonsReturn() {
        start();
        assertBoard(openFleetEditor(960, 413), 8);
        device.tap(84, 84);
        awaitScreen(114);
        device.tap(960, 790);
        assertBoard(awaitScreen(102), 15);
        device.tap(84, 84);
        awaitScreen(114);
        device.tap(1507, 790);
        assertBoard(awaitScreen(102), 10);

        device.tap(84, 84);
        assertTrue(awaitScreen(114) instanceof ModoJuegoScreen);
        device.tap(84, 84);
        assertTrue(awaitScreen(101) instanceof MenuTipoJuego);
        device.tap(84, 84);
        awaitScreen(100);
        assertTrue(playing(Assets.musicManagerFondo));
    }
}
