// Stand-in for Google Play Games Services real-time rooms: this copy's connection to the loopback
// relay (address and wire protocol in Relay). Frames are written in call order on one thread;
// every callback and delivery is posted to the main looper. Nothing is fetched.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Replaces the Play Games server connection with one TCP socket to the loopback relay. The socket
 * is opened lazily on the single writer thread, which starts a relay first if nothing listens. A
 * daemon reader thread decodes relay frames and posts them to the main looper. Room events go to
 * the config queued by the matching create or join, and after that to the config keyed by room id.
 * SELECT and INBOX answers complete their queued tasks in request order. Once the link is lost it
 * stays dead: it fails the waiting tasks and reports connected peers as having left, and the next
 * get() builds a new link.
 */
final class RelayLink {
    private static RelayLink current;

    private final String host;
    private final int port;
    private final ExecutorService writer =
            Executors.newSingleThreadExecutor(r -> Relay.daemon(r, "relay-link-writer"));
    private Socket socket;
    private DataOutputStream out; // writer thread only
    private String helloId;
    private boolean dead;

    /** Configs of the creates and joins still waiting for their onRoomCreated / onJoinedRoom. */
    private final Queue<RoomConfig> pending = new ConcurrentLinkedQueue<>();
    private final Map<String, RoomConfig> configs = new ConcurrentHashMap<>();
    private final Map<String, RoomView> views = new ConcurrentHashMap<>();
    private final Map<Integer, RealTimeMultiplayerClient.ReliableMessageSentCallback> sentCallbacks =
            new ConcurrentHashMap<>();
    private final AtomicInteger lastToken = new AtomicInteger();
    /** Tasks of SELECT and INBOX, answered in order. */
    private final Queue<TaskCompletionSource<Intent>> answers = new ConcurrentLinkedQueue<>();

    private RelayLink(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The link to the configured relay, with this player announced on it; a lost link is made anew. */
    static synchronized RelayLink get(GoogleSignInAccount player) {
        if (current == null || current.isDead()) {
            current = new RelayLink(System.getProperty("battleship.relay.host", "localhost"),
                    Integer.getInteger("battleship.relay.port", Relay.DEFAULT_PORT));
        }
        if (!player.getId().equals(current.helloId)) {
            String id = player.getId();
            current.helloId = id;
            current.write(o -> {
                o.writeUTF("HELLO");
                o.writeUTF(id);
            });
        }
        return current;
    }

    void create(RoomConfig config) {
        pending.add(config);
        List<String> invitees = config.getInvitedPlayerIds();
        if (invitees.isEmpty() && config.getAutoMatchCriteria() != null) {
            long mask = config.getExclusiveBitMask();
            write(o -> {
                o.writeUTF("AUTO");
                o.writeLong(mask);
            });
        } else {
            String invitee = invitees.isEmpty() ? "" : invitees.get(0);
            write(o -> {
                o.writeUTF("INVITE");
                o.writeUTF(invitee);
            });
        }
    }

    void join(RoomConfig config) {
        pending.add(config);
        String invitationId = config.getInvitationId() == null ? "" : config.getInvitationId();
        write(o -> {
            o.writeUTF("JOIN");
            o.writeUTF(invitationId);
        });
    }

    void leave(RoomConfig config, String roomId) {
        RoomConfig bound = roomId == null ? null : configs.remove(roomId);
        if (roomId != null) {
            views.remove(roomId);
            write(o -> {
                o.writeUTF("LEAVE");
                o.writeUTF(roomId);
            });
        }
        RoomConfig told = bound != null ? bound : config;
        if (told != null) {
            post(() -> told.getRoomUpdateCallback().onLeftRoom(0, roomId));
        }
    }

    int send(byte[] data, String roomId, String toId,
             RealTimeMultiplayerClient.ReliableMessageSentCallback callback) {
        int token = lastToken.incrementAndGet();
        if (callback != null) {
            sentCallbacks.put(token, callback);
        }
        byte[] copy = data.clone();
        write(o -> {
            o.writeUTF("SEND");
            o.writeUTF(roomId);
            o.writeUTF(toId);
            o.writeInt(token);
            o.writeInt(copy.length);
            o.write(copy);
        });
        return token;
    }

    /** SELECT or INBOX: the Task of the Intent its answer fills. */
    Task<Intent> ask(String question) {
        TaskCompletionSource<Intent> answer = new TaskCompletionSource<>();
        answers.add(answer);
        write(o -> o.writeUTF(question));
        return answer.getTask();
    }

    private void write(Relay.Frame frame) {
        writer.execute(() -> {
            try {
                if (isDead()) {
                    return;
                }
                if (out == null) {
                    connect();
                }
                frame.writeTo(out);
                out.flush();
            } catch (IOException e) {
                lost();
            }
        });
    }

    private void connect() throws IOException {
        Socket s;
        try {
            s = new Socket(host, port);
        } catch (ConnectException nobodyListens) {
            Relay.start(port);
            s = new Socket(host, port);
        }
        synchronized (this) {
            socket = s;
        }
        out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        Relay.daemon(() -> read(in), "relay-link-reader").start();
    }

    private void read(DataInputStream in) {
        try {
            while (true) {
                String frame = in.readUTF();
                switch (frame) {
                    case "EVENT": readEvent(in); break;
                    case "MESSAGE": {
                        String roomId = in.readUTF();
                        in.readUTF(); // the sender's participant id
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        post(() -> deliver(roomId, new RealTimeMessage(data)));
                        break;
                    }
                    case "SENT": {
                        int token = in.readInt();
                        String to = in.readUTF();
                        int status = in.readInt();
                        post(() -> {
                            RealTimeMultiplayerClient.ReliableMessageSentCallback cb = sentCallbacks.remove(token);
                            if (cb != null) {
                                cb.onRealTimeMessageSent(status, token, to);
                            }
                        });
                        break;
                    }
                    case "OPPONENT": {
                        String playerId = in.readUTF();
                        Intent intent = new Intent("battleship.standin.SELECT_OPPONENTS");
                        if (!playerId.isEmpty()) {
                            intent.putStringArrayListExtra(Games.EXTRA_PLAYER_IDS,
                                    new ArrayList<>(Collections.singletonList(playerId)));
                        }
                        answer(intent);
                        break;
                    }
                    case "INVITATION": {
                        String invitationId = in.readUTF();
                        in.readUTF(); // the inviter's player id
                        Intent intent = new Intent("battleship.standin.INVITATION_INBOX").putExtras(new Bundle());
                        if (!invitationId.isEmpty()) {
                            intent.putExtra(Multiplayer.EXTRA_INVITATION, new RelayInvitation(invitationId));
                        }
                        answer(intent);
                        break;
                    }
                    default: throw new IOException("unknown frame " + frame);
                }
            }
        } catch (IOException e) {
            lost();
        }
    }

    private void readEvent(DataInputStream in) throws IOException {
        String callback = in.readUTF();
        int status = in.readInt();
        String roomId = in.readUTF();
        String creatorId = in.readUTF();
        String ownId = in.readUTF();
        RoomView view = roomId.isEmpty() ? null : new RoomView(roomId, creatorId, ownId);
        for (int n = in.readInt(); n > 0; n--) {
            String id = in.readUTF();
            boolean connected = in.readBoolean();
            if (view != null) {
                view.add(id, connected);
            }
        }
        List<String> peers = new ArrayList<>();
        for (int m = in.readInt(); m > 0; m--) {
            peers.add(in.readUTF());
        }
        post(() -> dispatch(callback, status, view, peers));
    }

    /** On the main looper: calls the callback of the config that created or joined the room. */
    private void dispatch(String callback, int status, RoomView view, List<String> peers) {
        RoomConfig config;
        if (callback.equals("onRoomCreated") || callback.equals("onJoinedRoom")) {
            config = pending.poll();
            if (config != null && view != null) {
                configs.put(view.getRoomId(), config);
            }
        } else {
            config = view == null ? null : configs.get(view.getRoomId());
        }
        if (config == null) {
            return; // left meanwhile
        }
        if (view != null) {
            views.put(view.getRoomId(), view);
        }
        RoomUpdateCallback update = config.getRoomUpdateCallback();
        RoomStatusUpdateCallback roomStatus = config.getRoomStatusUpdateCallback();
        switch (callback) {
            case "onRoomCreated": update.onRoomCreated(status, view); return;
            case "onJoinedRoom": update.onJoinedRoom(status, view); return;
            case "onRoomConnected": update.onRoomConnected(status, view); return;
            default: break;
        }
        if (roomStatus == null) {
            return;
        }
        switch (callback) {
            case "onRoomConnecting": roomStatus.onRoomConnecting(view); break;
            case "onConnectedToRoom": roomStatus.onConnectedToRoom(view); break;
            case "onPeerJoined": roomStatus.onPeerJoined(view, peers); break;
            case "onPeersConnected": roomStatus.onPeersConnected(view, peers); break;
            case "onPeerLeft": roomStatus.onPeerLeft(view, peers); break;
            case "onPeersDisconnected": roomStatus.onPeersDisconnected(view, peers); break;
            default: break;
        }
    }

    private void deliver(String roomId, RealTimeMessage message) {
        RoomConfig config = configs.get(roomId);
        OnRealTimeMessageReceivedListener listener = config == null ? null : config.getOnMessageReceivedListener();
        if (listener != null) {
            listener.onRealTimeMessageReceived(message);
        }
    }

    private void answer(Intent intent) {
        TaskCompletionSource<Intent> answer = answers.poll();
        if (answer != null) {
            answer.trySetResult(intent);
        }
    }

    private synchronized boolean isDead() {
        return dead;
    }

    /** The relay is gone: peers of every room this copy is in count as having left. */
    private synchronized void lost() {
        if (dead) {
            return;
        }
        dead = true;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        for (TaskCompletionSource<Intent> answer; (answer = answers.poll()) != null; ) {
            answer.trySetException(new IOException("relay connection lost"));
        }
        post(() -> {
            for (Map.Entry<String, RoomConfig> e : configs.entrySet()) {
                RoomView view = views.get(e.getKey());
                RoomStatusUpdateCallback callback = e.getValue().getRoomStatusUpdateCallback();
                List<String> gone = view == null ? Collections.<String>emptyList() : view.connectedPeers();
                if (callback != null && !gone.isEmpty()) {
                    RoomView after = view.without(gone);
                    callback.onPeerLeft(after, gone);
                    callback.onPeersDisconnected(after, gone);
                }
            }
            configs.clear();
            views.clear();
            pending.clear();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
