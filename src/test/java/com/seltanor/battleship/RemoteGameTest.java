/*
 * Plays HUMANO_REMOTO games end to end, with the program running in a Robolectric DeviceHost and
 * Peer acting as the second device. Peer connects over a loopback socket to the relay, and a
 * daemon reader thread sorts incoming frames: room callbacks go into events, game payloads into
 * messages, and OPPONENT and invitation replies into answers. Test methods consume these through
 * until, received and answer, which pump the device for up to WAIT. remoteMatch drives both sides
 * from the menu to the battle screen by exchanging profile and fleet. The tests then trade
 * three-byte shots, let a turn expire, or close the socket to make the peer leave.
 */
package com.seltanor.battleship;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;

/**
 * HUMANO_REMOTO (J18) between this program and another device that the test plays: the test
 * speaks the room relay's wire protocol (see Relay) over a plain socket to the relay the program's
 * copy hosts, on the port surefire gives this JVM.
 */
public class RemoteGameTest extends AppTest {
    /**
     * Upper bound in milliseconds for every until, and for the relay to start accepting
     * connections.
     */
    private static final long WAIT = 30000;
    /** The other device's CLASSIC fleet, (x, y, ship) per cell: rows 0, 2 and 4 only. */
    private static final byte[] FLEET = fleet(0, 0, 4, 5, 0, 3, 0, 2, 3, 4, 2, 2, 7, 2, 2, 0, 4, 2,
            3, 4, 1, 5, 4, 1, 7, 4, 1, 9, 4, 1);

    /**
     * Created by remoteMatch or by a test itself; close shuts its socket after each test, which
     * also ends the reader thread.
     */
    private Peer peer;

    /** The other device at the relay. */
    private class Peer {
        final Socket socket;
        final DataOutputStream out;
        /**
         * Appended by the reader thread while the test thread calls contains and clear, so it
         * needs a thread-safe list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final BlockingQueue<byte[]> messages = new LinkedBlockingQueue<>();
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        /**
         * Written by the reader thread and read by the test thread, hence volatile.
         */
        volatile String room;
        volatile String me;

        /**
         * Retries the connection until WAIT runs out, pumping the device between tries so the
         * program gets time to open its relay. HELLO with the player id is the first frame sent.
         */
        Peer(String playerId) throws IOException {
            Socket s = null;
            for (long end = System.currentTimeMillis() + WAIT; s == null; ) {
                try {
                    // The port comes from the battleship.relay.port system property, or 47321 when
                    // it is unset.
                    s = new Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("battleship.relay.port", 47321));
                } catch (ConnectException notYet) {
                    assertTrue("relay up", System.currentTimeMillis() < end);
                    device.pump(200);
                }
            }
            socket = s;
            out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            // The reader is a daemon thread, so a socket that is never closed cannot keep the JVM
            // running.
            Thread reader = new Thread(() -> read(in));
            reader.setDaemon(true);
            reader.start();
            send("HELLO", playerId);
        }

        /**
         * Synchronized so that frames from the constructor and from test calls never interleave on
         * the stream. Each part is written by its runtime type: String as writeUTF, Long as
         * writeLong, Integer as writeInt; anything else is cast to byte[] and written
         * length-first. message therefore sends three UTF strings, an int 0, then an int length
         * followed by the data.
         */
        synchronized void send(Object... parts) throws IOException {
            for (Object p : parts) {
                if (p instanceof String) {
                    out.writeUTF((String) p);
                } else if (p instanceof Long) {
                    out.writeLong((Long) p);
                } else if (p instanceof Integer) {
                    out.writeInt((Integer) p);
                } else {
                    out.writeInt(((byte[]) p).length);
                    out.write((byte[]) p);
                }
            }
            out.flush();
        }

        /**
         * Addressed to whichever of p1 and p2 this peer is not. It needs room and me to have been
         * filled by an EVENT first; otherwise me is null and the call throws.
         */
        void message(byte[] data) throws IOException {
            send("SEND", room, me.equals("p1") ? "p2" : "p1", 0, data);
        }

        /**
         * Every field of a frame is read, including unused ones, so that the stream stays aligned
         * on the next frame type. EXOF or a closed socket raises an IOException, which ends the
         * loop.
         */
        private void read(DataInputStream in) {
            try {
                while (true) {
                    switch (in.readUTF()) {
                        case "EVENT": {
                            // Stored as the callback name and its int code, e.g. "onRoomConnected
                            // 0", which is the form the tests look for.
                            String callback = in.readUTF() + " " + in.readInt();
                            String roomId = in.readUTF();
                            in.readUTF();
                            String own = in.readUTF();
                            for (int n = in.readInt(); n > 0; n--) {
                                in.readUTF();
                                in.readBoolean();
                            }
                            for (int m = in.readInt(); m > 0; m--) {
                                in.readUTF();
                            }
                            // An event with an empty room id leaves the earlier room and
                            // participant id in place.
                            if (!roomId.isEmpty()) {
                                room = roomId;
                                me = own;
                            }
                            events.add(callback);
                            break;
                        }
                        case "MESSAGE": {
                            in.readUTF();
                            in.readUTF();
                            byte[] data = new byte[in.readInt()];
                            in.readFully(data);
                            messages.add(data);
                            break;
                        }
                        // Acknowledgements of SEND are read and discarded.
                        case "SENT": in.readInt(); in.readUTF(); in.readInt(); break;
                        case "OPPONENT": answers.add(in.readUTF()); break;
                        // Invitation frames carry two strings joined by a space; the friends test
                        // uses part 0 as the id to JOIN and checks part 1 against the program's
                        // account id.
                        default: answers.add(in.readUTF() + " " + in.readUTF()); break; // INVITATION
                    }
                }
            } catch (IOException closed) {
                // the test closed the socket
            }
        }
    }

    @Before
    public void signIn() {
        device = new DeviceHost();
        // Waits for the first alert dialog, accepts it, then answers the sign-in request with
        // success, so every test starts signed in.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        device.dialog("positive");
        answer(true);
    }

    @After
    public void close() throws IOException {
        // Tests that never open a Peer leave peer null.
        if (peer != null) {
            peer.socket.close();
        }
    }

    /** A quick game with the peer, up to the battle screen; returns this side's fleet as sent. */
    private byte[] remoteMatch() throws Exception {
        online();
        device.tap(413, 790); // quick game: this side asks first, so it is participant p1
        until(() -> started() != null && started().requestCode == 9007);
        device.answer(true); // waiting room
        peer = new Peer("peer-player");
        // The peer asks for an automatic match only after the program has requested one, which is
        // why it becomes p2.
        peer.send("AUTO", 0L);
        until(() -> device.screen() == 102 && peer.events.contains("onRoomConnected 0"));
        assertEquals("p2", peer.me);

        awaitScreen(102);
        device.tap(1667, 923); // Play
        // This side sends its profile first and then its fleet; received consumes them in arrival
        // order.
        byte[] profile = received();
        byte[] fleet = received();
        // The profile is 72 bytes and starts with the player's name, space-padded into the first
        // 18 bytes.
        assertEquals(72, profile.length);
        assertEquals("Player", new String(profile, 0, 18).trim());
        // 60 bytes are 20 cells of (x, y, ship), the same layout that fleet builds for the peer.
        assertEquals(60, fleet.length);
        UIPantalla waiting = awaitScreen(118); // the other device's Play comes after it showed

        byte[] remote = new Oponente().setNombre("Remote").setPais("ES")
                .setRango(com.seltanor.battleship.Enums.TipoRango.CABO)
                .setSexo(com.seltanor.battleship.Enums.TipoSexo.MUJER).toBytes();
        // The peer replies in the same order: its profile bytes, its fleet, then five zero bytes;
        // screen 104 is expected only after all three.
        peer.message(remote);
        peer.message(FLEET);
        peer.message(new byte[5]);
        awaitScreen(104);
        // The waiting screen must also leave the screen stack, not just sit beneath the battle
        // screen.
        until(() -> !device.vista.containsScreen(waiting));
        // The returned triples give this side's ship cells, which the tests use to aim the peer's
        // shots.
        return fleet;
    }

    @Test
    public void quickGameIsPlayedWithThePeerUntilItLeaves() throws Exception {
        byte[] fleet = remoteMatch();
        Oponente local = ReflectionHelpers.getField(device.vista.getLastScreen(), "oponente1");
        Oponente other = ReflectionHelpers.getField(device.vista.getLastScreen(), "oponente2");
        assertEquals("Remote", other.getNombre());
        assertTrue("the creator, p1, starts", local.tieneElTurno() && !other.tieneElTurno());

        shoot(0, 0); // a hit keeps the turn
        // A shot travels as the three bytes x, y, 0.
        assertArrayEquals(new byte[]{0, 0, 0}, received());
        // After 1.5 s of pumping the turn has still not passed, so a hit does not hand it over.
        device.pump(1500);
        assertTrue(local.tieneElTurno());
        shoot(9, 9); // water passes it
        assertArrayEquals(new byte[]{9, 9, 0}, received());
        until(() -> !local.tieneElTurno() && other.tieneElTurno());
        // A tap out of turn must send nothing; the queue is checked empty after a second of
        // pumping.
        shoot(9, 8); // not our turn
        device.pump(1000);
        assertTrue(peer.messages.isEmpty());

        // The first triple of this side's fleet is always a ship cell, so the peer's shot there is
        // a hit.
        int x = fleet[0], y = fleet[1];
        assertFalse(local.celdaUsada(x, y));
        peer.message(new byte[]{(byte) x, (byte) y, 0}); // the remote hits our ship
        until(() -> local.celdaUsada(x, y));
        device.pump(1500);
        assertTrue(other.tieneElTurno());
        int[] water = water(fleet);
        // A miss by the peer hands the turn back to this side.
        peer.message(new byte[]{(byte) water[0], (byte) water[1], 0});
        until(() -> local.tieneElTurno() && local.celdaUsada(water[0], water[1]));

        // Closing the socket makes the peer leave mid-match; this side gets the winner overlay and
        // the toast about the remote user leaving.
        peer.socket.close(); // the other device stops
        UIPantalla battle = device.vista.getLastScreen();
        until(() -> battle.getObjetoById(108) != null);
        assertEquals(device.activity.getString(R.string.ganador), texts((UIPantalla) battle.getObjetoById(108)));
        assertEquals(device.activity.getString(R.string.usuaroremotoseva), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPeerThatLeavesAfterTheMatchEndedChangesNoCount() throws Exception {
        remoteMatch();
        UIPantalla battle = device.vista.getLastScreen();
        Oponente local = ReflectionHelpers.getField(battle, "oponente1");
        // Advances the main looper by 31 s with no shot fired, which the test counts on to end the
        // match as a defeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // this side's turn runs out: a defeat
        until(() -> battle.getObjetoById(108) != null);
        peer.socket.close();
        until(() -> device.activity.getString(R.string.usuaroremotoseva).equals(ShadowToast.getTextOfLatestToast()));
        // The counts recorded at the defeat stay the same after the peer leaves: one played, one
        // lost, none won.
        assertEquals(1, local.getPartidasJugadas());
        assertEquals(1, local.getDerrotas());
        assertEquals(0, local.getVictorias());
    }

    @Test
    public void friendsAreInvitedAndInvitationsJoinedFromTheInbox() throws Exception {
        // The peer connects before the program goes online, so the opponent selection can offer
        // it.
        peer = new Peer("peer-player");
        String self = GoogleSignIn.getLastSignedInAccount(device.activity).getId();
        online();
        device.tap(960, 790); // friends: select opponents offers the other player online
        until(() -> started() != null && started().requestCode == 9010);
        Intent selected = device.answer(true);
        assertEquals(Collections.singletonList("peer-player"), selected.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS));
        until(() -> started() != null && started().requestCode == 9007);
        device.answer(true);
        // The program's invitation reaches the peer's inbox as an answer of id and sender.
        peer.send("INBOX");
        String[] invitation = answer().split(" ");
        assertEquals(self, invitation[1]);
        peer.send("JOIN", invitation[0]);
        until(() -> device.screen() == 102 && peer.events.contains("onRoomConnected 0"));
        assertEquals("p2", peer.me);

        awaitScreen(102);
        device.tap(84, 84); // back: confirm leaving the room
        device.pump(1000);
        // The second tap confirms leaving the room.
        device.tap(1458, 778);
        awaitScreen(101);
        // Clears events so that the later contains checks only see callbacks for the new room.
        peer.events.clear();
        connectionMenu();

        // The peer's opponent selection answers with the program's account id, which it then
        // invites.
        peer.send("SELECT");
        assertEquals(self, answer());
        peer.send("INVITE", self);
        until(() -> peer.events.contains("onRoomCreated 0"));
        device.tap(1507, 790); // invitations: the inbox holds the peer's, and joining connects
        until(() -> started() != null && started().requestCode == 9008);
        device.answer(true);
        until(() -> device.screen() == 102 && peer.events.contains("onRoomConnected 0"));
        // The peer created this room, so this time it is p1.
        assertEquals("p1", peer.me);
    }

    @Test
    public void aRoomMadeAfterTheConnectionScreenWasLeftLetsTheOtherPlayGamesScreensOpen() {
        awaitScreen(100);
        // Starts a quick game straight from the activity while the menu is showing, so no
        // connection screen is open when the room arrives.
        device.activity.startQuickGame(0); // the connection screen's quick game, that screen left at once
        until(() -> ReflectionHelpers.getField(device.activity, "mRoom") != null);
        device.pump(300);
        // started peeks without consuming, so null means no waiting room was launched at all.
        assertEquals(null, started()); // no waiting room over the menu
        device.tap(1200, 924);
        assertEquals("battleship.standin.ACHIEVEMENTS", answer(false).getAction());
        // Leaves the room through the real-time client, using the config and room id stored on the
        // activity.
        Games.getRealTimeMultiplayerClient(device.activity, GoogleSignIn.getLastSignedInAccount(device.activity)).leave(
                ReflectionHelpers.getField(device.activity, "mJoinedRoomConfig"),
                ReflectionHelpers.<com.google.android.gms.games.multiplayer.realtime.Room>getField(device.activity, "mRoom").getRoomId());
    }

    private void online() {
        awaitScreen(100);
        device.tap(960, 540); // Start
        awaitScreen(101);
        connectionMenu();
    }

    /** From screen 101, settled: Online, then waits for screen 116 to fade in. */
    private void connectionMenu() {
        // Online on screen 101; the test then waits for screen 116.
        device.tap(1507, 790);
        awaitScreen(116);
    }

    /** Fires at the right board's cell (x, y). */
    private void shoot(int x, int y) {
        // The screen point comes from BattleScreenTest.celda and is tapped like a user's touch.
        float[] c = BattleScreenTest.celda(2, 10, x, y);
        device.tap(c[0], c[1]);
    }

    private ShadowActivity.IntentForResult started() {
        return shadowOf(device.activity).peekNextStartedActivityForResult();
    }

    private void until(BooleanSupplier condition) {
        // On timeout the message shows the current screen and the peer's events, or "-" when there
        // is no peer.
        assertTrue("screen " + device.screen() + ", peer " + (peer == null ? "-" : peer.events),
                device.until(condition, WAIT));
    }

    private byte[] received() {
        // A one-element array lets the lambda store the polled value; poll removes it, so each
        // call consumes exactly one message.
        byte[][] box = new byte[1][];
        until(() -> (box[0] = peer.messages.poll()) != null);
        return box[0];
    }

    private String answer() {
        String[] box = new String[1];
        // Consumes one answer per call, in the order the reader thread queued them.
        until(() -> (box[0] = peer.answers.poll()) != null);
        return box[0];
    }

    /** A cell that none of the (x, y, ship) triples covers. */
    private static int[] water(byte[] fleet) {
        // Scans row by row, with no bound on y, until a free cell turns up; the third byte of each
        // triple is ignored. For FLEET, row 0 holds x 0..3 and 5..7, so the result is (4, 0).
        for (int y = 0; ; y++) {
            for (int x = 0; x < 10; x++) {
                boolean ship = false;
                for (int i = 0; i < fleet.length; i += 3) {
                    ship |= fleet[i] == x && fleet[i + 1] == y;
                }
                if (!ship) {
                    return new int[]{x, y};
                }
            }
        }
    }

    /** (x, y, length) per ship to (x, y, ship) per cell, the ships horizontal. */
    private static byte[] fleet(int... ships) {
        // The array is always 60 bytes, and a fleet of fewer than 20 cells leaves trailing (0, 0,
        // 0) triples. Tracing the first FLEET ship, (0, 0, 4) writes (0,0,1), (1,0,1), (2,0,1),
        // (3,0,1); ships are numbered from 1 as s / 3 + 1.
        byte[] bytes = new byte[60];
        int i = 0;
        for (int s = 0; s < ships.length; s += 3) {
            for (int c = 0; c < ships[s + 2]; c++) {
                bytes[i++] = (byte) (ships[s] + c);
                bytes[i++] = (byte) ships[s + 1];
                bytes[i++] = (byte) (s / 3 + 1);
            }
        }
        return bytes;
    }

    private static String texts(UIPantalla screen) {
        StringBuilder texts = new StringBuilder();
        // Only direct children are read; texts nested deeper and null texts are skipped.
        for (int i = 0; i < screen.getNumHijosDirectos(); i++) {
            Objeto child = screen.getObjetoHijoByIndex(i);
            if (child instanceof UITexto && ((UITexto) child).getTexto() != null) {
                texts.append(((UITexto) child).getTexto());
            }
        }
        return texts.toString();
    }
}
