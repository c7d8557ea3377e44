/*
 * Drives the ad-consent flow on a DeviceHost with dialog buttons, pause/resume cycles and taps. It
 * then checks three things: the status ConsentInformation stores, whether a new dialog is built on
 * the next resume, and how many interstitials were logged as shown. Each test begins with
 * start(asks), which leaves the player signed out, waits for menu screen 100, then waits for the
 * dialog to be showing or not. Two tests set the consent location property to "outside"; tearDown
 * clears it.
 */
package com.seltanor.battleship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** J2: the ad-consent dialog at start, the stored choice, and the interstitial on the game-type screen. */
public class AdConsentTest extends AppTest {
    /**
     * System properties live for the whole JVM, so a value left set would reach the tests that run
     * later.
     */
    @After
    public void tearDown() {
        System.clearProperty("battleship.consent.location");
    }

    /** Starts the device, staying signed out, and waits for the consent dialog when one is due. */
    private void start(boolean asks) {
        device = new DeviceHost();
        // Unlike AppTest.start, the consent dialog is left unanswered here; this only answers the
        // activity started for result, with not ok.
        answer(false);
        awaitScreen(100);
        // With asks false this holds once no dialog is showing, so it does not prove that one
        // never appears later.
        await("consent dialog " + (asks ? "shown" : "not shown"), () -> asks == asking());
    }

    private boolean asking() {
        // The latest dialog may already be dismissed, hence the isShowing check; it is null while
        // none was built.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing();
    }

    private ConsentStatus consent() {
        return ConsentInformation.getInstance(device.activity).getConsentStatus();
    }

    private long interstitials() {
        // The count covers the whole test, so a second show makes it 2, not a fresh 1.
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("shown")).count();
    }

    /** Menu Start, then the game type screen is up. */
    private void toGameType() {
        device.tap(960, 540);
        awaitScreen(101);
    }

    @Test
    public void acceptingKeepsPersonalizedAdsAndTheInterstitialShowsOncePerMinute() {
        start(true);
        device.dialog("positive");
        assertEquals(ConsentStatus.PERSONALIZED, consent());
        // Keeping the instance lets the later assertSame prove that the resume built no new
        // dialog, which a showing check alone could miss.
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        device.controller.pause().resume();
        device.pump(300);
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(asking());
        toGameType();
        // Polled, because the interstitial is shown after the screen change, not within the tap.
        await("interstitial shown", () -> interstitials() == 1);
        // back to the menu and in again within the minute: no second show
        device.tap(84, 84);
        awaitScreen(100);
        toGameType();
        device.pump(300);
        // After a 300 ms pump the count still stands at the 1 reached before going back.
        assertEquals(1, interstitials());
    }

    @Test
    public void untickedBoxStoresNonPersonalizedAndTheNextResumeDoesNotAsk() {
        start(true);
        device.dialog("check");
        device.dialog("positive");
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent());
        // Storing a choice leaves the game running, unlike the negative button.
        assertFalse(device.activity.isFinishing());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        device.controller.pause().resume();
        device.pump(300);
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void seeDetailsAsksAgainOnReturnAndDoNotContinueClosesTheGame() {
        start(true);
        device.dialog("neutral");
        Intent details = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        assertEquals("https://policies.google.com/technologies/partner-sites", details.getDataString());
        // Opening the details stores no choice.
        assertEquals(ConsentStatus.UNKNOWN, consent());
        // back from the browser: asked again
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        device.controller.pause().resume();
        // Only a different dialog instance counts, so the one left over from before the browser
        // does not pass.
        await("consent asked again", () -> asking() && ShadowAlertDialog.getLatestAlertDialog() != asked);
        device.dialog("negative");
        assertEquals(ConsentStatus.UNKNOWN, consent());
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void outsideTheEeaNoDialogYetAdsAreSetUp() {
        System.setProperty("battleship.consent.location", "outside");
        start(false);
        assertEquals(ConsentStatus.UNKNOWN, consent());
        toGameType();
        await("interstitial shown", () -> interstitials() == 1);
        // Null, not merely hidden: no alert dialog was built at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void testModeKeepsTheTestAdUnitsSoItsBannerIsPlaced() {
        System.setProperty("battleship.consent.location", "outside");
        start(false);
        GDPR gdpr = device.activity.getGDPR();
        // Test mode is set before publiSetup(true), and the banner is then expected as the first
        // child of the publi layout.
        gdpr.setTestMode();
        gdpr.publiSetup(true);
        assertTrue(((LinearLayout) device.activity.findViewById(R.id.publi)).getChildAt(0) instanceof AdView);
    }
}
