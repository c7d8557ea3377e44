/*
 * These tests drive the app only through the shared device host, at pixel points on its 1920x1080
 * screen. Each test starts the app and waits for the menu, screen 100, before it taps. A tap is
 * taken by the game loop on its own thread, so every visible effect is polled with await rather
 * than checked at once. Profile data must be saved before the stats button is tapped so the modal
 * can read it.
 */
package com.seltanor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seltanor.battleship.Enums.TipoRango;
import com.seltanor.battleship.Enums.TipoSexo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIProgressBar;
import prueba.com.harokolibs4.Framework.UI.UIRichText;
import prueba.com.harokolibs4.Framework.UI.UIScroll;
import prueba.com.harokolibs4.Framework.UI.UITexto;

/**
 * The main menu's jobs (jobs.md J1, J4-J7), driven by touch at the points a user taps on a
 * 1920x1080 screen.
 */
public class MainMenuTest extends AppTest {

    @Test
    public void startsOnTheMenuWithTheBackgroundMusic() {
        start();
        UIPantalla menu = awaitScreen(100);
        assertTrue(menu instanceof MenuPrincipal);
        await("background music playing", () -> playing(Assets.musicManagerFondo));
        assertFalse(playing(Assets.musicManagerJuego));
        assertTrue("sound effects on by default", soundPlays());
        assertTrue("vibration on by default", vibrates());
    }

    /**
     * All three switches are written together, and commit writes them before returning, so the
     * next start or resume already reads the new values.
     */
    private static void storeSwitches(boolean on) {
        preferences().edit().putBoolean(CodeHelper.Prefsmusica, on).putBoolean(CodeHelper.Prefssonido, on)
                .putBoolean(CodeHelper.Prefsvibracion, on).commit();
    }

    @Test
    public void appliesTheStoredSwitchesAtStartAndOnEachResume() {
        storeSwitches(false);
        start();
        awaitScreen(100);
        assertFalse(playing(Assets.musicManagerFondo));
        assertFalse(soundPlays());
        assertFalse(vibrates());

        // Preferences change only while the activity is paused, so the checks that follow can only
        // pass if resume reads the switches again rather than keeping the values read at start.
        device.controller.pause();
        storeSwitches(true);
        device.controller.resume();
        assertTrue(playing(Assets.musicManagerFondo));
        assertTrue(soundPlays());
        assertTrue(vibrates());

        // Music stops on pause even though the stored switch is now on.
        device.controller.pause();
        assertFalse("music paused with the app", playing(Assets.musicManagerFondo));
    }

    @Test
    public void backOnTheMenuFadesItOutAndFinishes() {
        start();
        UIPantalla menu = awaitScreen(100);
        // The host sends BACK down and then up, with time for the loop between them.
        device.back();
        await("the app finishes", () -> device.activity.isFinishing());
        // An alpha of 0 here shows the fade-out had finished by the time the activity was
        // finishing.
        assertEquals("finished once faded out", 0, menu.getAlpha());
    }

    @Test
    public void infoShowsTheCreditsUntilATapOutside() {
        start();
        awaitScreen(100);
        device.tap(480, 924);
        await("credits shown", () -> device.vista.getObjetoById(103) instanceof UIScroll);
        UIScroll credits = (UIScroll) device.vista.getObjetoById(103);
        UIPantalla panel = (UIPantalla) credits.getParent();
        // With a width of 1920, the panel starts at 384 px and is 1152 px wide; the delta of 1
        // absorbs float rounding.
        assertEquals(0.2f * 1920, panel.getX(), 1);
        assertEquals(0.6f * 1920, panel.getAncho(), 1);

        // A 400 px upward drag inside the panel, sent as 20 moves of 20 px each, must scroll the
        // credits without closing them.
        device.drag(960, 800, 960, 400);
        await("credits scrolled", () -> credits.getScrolled().y != 0);
        assertSame("a touch inside keeps them", credits, device.vista.getObjetoById(103));

        // x = 192 lies left of the panel's start at 384, so this tap lands outside it.
        device.tap(192, 108);
        await("credits closed", () -> device.vista.getObjetoById(103) == null);
        assertEquals(100, device.screen());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        start();
        awaitScreen(100);
        ShadowActivity shadow = shadowOf(device.activity);
        // Older started intents are dropped, so the next one peeked can only come from the share
        // tap.
        shadow.clearNextStartedActivities();
        device.tap(720, 924);
        await("an activity started", () -> shadow.peekNextStartedActivity() != null);

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(device.activity.getString(R.string.compartir), String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        // The chooser wraps the real SEND intent, which carries the text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(device.activity.getString(R.string.app_name)));
        assertTrue(text, text.contains(device.activity.getString(R.string.mensaje_share)));
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.seltanor.battleship"));
        assertEquals(100, device.screen());
    }

    /** Player 1's profile as a game would have saved it. */
    private static void savePlayerOne() {
        Oponente player = Oponente.getNewDefaultHumanInstance().setNombre("Marta").setSexo(TipoSexo.MUJER).setPais("FR")
                .setRango(TipoRango.SARGENTO).setPuntosTramo(7).setPartidasJugadas(12).setDerrotas(5).setVictorias(4)
                .setPartidasCanceladas(3).setBarcosHundidos(27);
        // The profile modal reads player 1 from this file when it opens.
        player.saveToXMLFile(CodeHelper.xml_Jugador1);
    }

    /** Taps the stats button and waits for the profile modal. */
    private PantallaInformacionUsuario openProfile() {
        device.tap(1373, 570);
        await("profile shown", () -> device.vista.getObjetoById(107) instanceof PantallaInformacionUsuario);
        PantallaInformacionUsuario profile = (PantallaInformacionUsuario) device.vista.getObjetoById(107);
        awaitSettled(profile);
        return profile;
    }

    private static String text(UIPantalla screen, int id) {
        Objeto objeto = screen.getObjetoById(id);
        return objeto instanceof UIRichText ? ((UIRichText) objeto).getTexto() : ((UITexto) objeto).getTexto();
    }

    @Test
    public void statsShowPlayerOnesSavedProfileUntilATapOutside() {
        start();
        awaitScreen(100);
        savePlayerOne();
        PantallaInformacionUsuario profile = openProfile();

        // Width 0.55 × 1920 = 1056 and x 0.225 × 1920 = 432, which leaves a 432 px margin on each
        // side, so the modal is centred.
        assertEquals(0.55f * 1920, profile.getAncho(), 1);
        assertEquals(0.225f * 1920, profile.getX(), 1);
        assertEquals("Marta", text(profile, 22));
        assertEquals("\uD83C\uDDEB\uD83C\uDDF7", text(profile, 21));
        assertSame(Assets.mujer.getImage(), ((UIBoton) profile.getObjetoById(23)).getBitmap());
        // Tags become spaces and runs of whitespace collapse, so phrases such as "Games played:
        // 12" match whatever markup separates them.
        String stats = text(profile, 20).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        for (String shown : new String[]{"SERGEANT", "Games played: 12", "Games lost: 5", "Games won: 4",
                "Games abandoned: 3", "Ships sunk: 27"}) {
            assertTrue(stats, stats.contains(shown));
        }
        // Bar 45 holds the rank's ordinal, and bar 46 holds the 7 points saved with
        // setPuntosTramo, shown as 7/10 in text 44.
        assertEquals(TipoRango.SARGENTO.ordinal(), ((UIProgressBar) profile.getObjetoById(45)).getProgressValue());
        assertEquals(7, ((UIProgressBar) profile.getObjetoById(46)).getProgressValue());
        assertEquals("Sergeant <-> Sergeant First (7/10)", text(profile, 44));

        // x = 192 is left of the modal's start at 432, so this tap counts as outside.
        device.tap(192, 540);
        await("profile closed", () -> device.vista.getObjetoById(107) == null);
        assertEquals(100, device.screen());
    }

    @Test
    public void aTapOnTheAvatarClosesTheProfileWithItsFadeAndCallsBack() {
        start();
        UIPantalla menu = awaitScreen(100);
        PantallaInformacionUsuario profile = openProfile();
        // The original listener is kept and wrapped, so the callback still reaches it and the
        // close goes on as usual while the calls are counted.
        final PantallaInformacionUsuario.PantallaInformacionUsuarioListener central = profile.getPantallaInformacionUsuarioListener();
        assertTrue(central instanceof CentralManager);
        final int[] calls = {0};
        profile.setPantallaInformacionUsuarioListener(() -> {
            calls[0]++;
            central.onPantallaInformacionUsuarioCallBack();
        });
        UIPantalla modal = (UIPantalla) profile.getParent();

        Objeto avatar = profile.getObjetoById(23);
        // The tap goes to the avatar's centre, so it is inside the modal and hits that button.
        device.tap(avatar.getCenterX(), avatar.getCenterY());
        await("listener called back", () -> calls[0] == 1);
        // The modal faded to alpha 0, was removed from the view, and was unhooked from the menu.
        assertEquals("closed by fading out", 0, modal.getAlpha());
        assertNull(device.vista.getObjetoById(107));
        assertNull(menu.getPantallaModal());
        assertEquals(100, device.screen());
    }
}
