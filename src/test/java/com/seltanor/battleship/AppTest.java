package com.seltanor.battleship;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import prueba.com.harokolibs4.Framework.Sound.MusicManager;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;

/**
 * The program started on a DeviceHost, as a user meets it, and what a test hears and feels
 * besides the screens: the music players, the sound effects and the vibrator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public abstract class AppTest {

    DeviceHost device;

    /** Starts the program and, as a user on first launch, accepts the ad consent and stays signed out. */
    DeviceHost start() {
        device = new DeviceHost();
        await("consent dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        device.dialog("positive");
        device.answer(false);
        return device;
    }

    @After
    public void closeDevice() {
        if (device != null) {
            device.close();
        }
    }

    /**
     * Waits for the condition, looked at between two passes of the game loop (under the view's
     * lock, which its touch handling and update hold), so a change the loop makes, such as a turn
     * hand-over with its countdown restart, is seen whole.
     */
    void await(String what, BooleanSupplier condition) {
        assertTrue(what, device.until(() -> {
            synchronized (device.vista) {
                return condition.getAsBoolean();
            }
        }, 10000));
    }

    /** Waits for the next activity started for result (the game loop may start it) and answers it. */
    Intent answer(boolean ok) {
        await("activity started for result", () -> shadowOf(device.activity).peekNextStartedActivityForResult() != null);
        return device.answer(ok);
    }

    /** Waits until the screen's fade ended at full alpha: only then does a tap act on it. */
    void awaitSettled(UIPantalla screen) {
        await(screen.getName() + " faded in", () -> screen.getHObjectState() != 2 && screen.getAlpha() == 255);
    }

    /** Waits until screen id is the top screen and has faded in. */
    UIPantalla awaitScreen(int id) {
        await("screen " + id + " on top", () -> device.screen() == id);
        UIPantalla screen = device.vista.getLastScreen();
        awaitSettled(screen);
        return screen;
    }

    /**
     * From the main menu through Start and a game type (button centred at x: 413 two humans, 960
     * vs CPU) to the board sizes (screen 114), then the size whose button is centred at x: 413 for
     * 8x8, 960 for 15x15, 1507 for 10x10 (J12).
     */
    SelectorBarcosUsuario openFleetEditor(float gameTypeButtonX, float sizeButtonX) {
        awaitScreen(100);
        device.tap(960, 540);
        awaitScreen(101);
        device.tap(gameTypeButtonX, 790);
        awaitScreen(114);
        device.tap(sizeButtonX, 790);
        return (SelectorBarcosUsuario) awaitScreen(102);
    }

    /** The program's preferences file, where the switches are stored. */
    static SharedPreferences preferences() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The value stored under key, or null when none is. */
    static Boolean stored(String key) {
        return preferences().contains(key) ? preferences().getBoolean(key, false) : null;
    }

    static boolean playing(MusicManager music) {
        MediaPlayer player = ReflectionHelpers.getField(music, "mediaPlayer");
        return player != null && player.isPlaying();
    }

    /** Plays sound effect 0 (a hit) and tells whether the sound pool played it. */
    static boolean soundPlays() {
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(Assets.soundManager, "soundPool"));
        pool.clearPlayed();
        Assets.soundManager.playSound(0);
        return pool.wasResourcePlayed(R.raw.bomb_freesound_org);
    }

    private static int vibrationMs = 1000;

    /** Asks the framework for a vibration, each time of a new length, and tells whether the vibrator got it. */
    static boolean vibrates() {
        int ms = ++vibrationMs;
        FWCONFIG.vibra(ms);
        return shadowOf(FWCONFIG.vibrator).getMilliseconds() == ms;
    }
}
