// Stand-in for Google Play Games Services real-time rooms: the loopback relay that pairs two
// running copies of the program and carries their messages; nothing is fetched.
//
// Where: system properties battleship.relay.host (default "localhost") and battleship.relay.port
// (default 47321). The first copy that finds nothing listening there starts this relay in its own
// process (daemon threads, bound on loopback); every copy, that one included, connects to it as a
// client (RelayLink).
//
// Wire protocol: one TCP connection per copy; each frame is a java.io.DataOutputStream sequence
// starting with its name (writeUTF); str = writeUTF, int = writeInt, long = writeLong,
// bool = writeBoolean, bytes = int length then the bytes. The relay answers requests in order.
//   copy -> relay
//     HELLO str playerId                    first frame; again when the copy's player changes
//     AUTO long exclusiveBitMask            quick game (1 opponent): waits for, or pairs with,
//                                           another AUTO of the same mask
//     INVITE str playerId                   new room with an invitation held for that player
//     JOIN str invitationId
//     LEAVE str roomId                      unknown or old rooms are ignored
//     SEND str roomId, str toParticipantId, int token, bytes data
//     SELECT                                -> OPPONENT str playerId ("" when nobody else is online)
//     INBOX                                 -> INVITATION str invitationId, str inviterPlayerId
//                                              ("", "" when none is held for this player)
//   relay -> copy
//     EVENT str callback, int status, str roomId, str creatorId, str ownParticipantId,
//           int n, n x (str participantId, bool connected), int m, m x str participantId
//       callback is the name of the RoomUpdateCallback / RoomStatusUpdateCallback method to call
//       with that room (roomId "" = no room) and the m ids as its list argument.
//     MESSAGE str roomId, str fromParticipantId, bytes data
//     SENT int token, str toParticipantId, int status     (status 0 = delivered)
// Participant ids are "p1" (the first creator or the inviter) and "p2". AUTO, INVITE and JOIN get
// exactly one onRoomCreated / onJoinedRoom EVENT (non-zero status and no room on failure). Once a
// room holds both players, each gets onRoomConnecting, onPeerJoined [other], onConnectedToRoom,
// onPeersConnected [other], onRoomConnected. When a player leaves (LEAVE or connection closed),
// the other gets onPeerLeft [leaver] then onPeersDisconnected [leaver], the leaver still listed
// but not connected.
package com.google.android.gms.games;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Relay {
    static final int DEFAULT_PORT = 47321;
    static final int FAILED = 1;
    private static final String[] CONNECTED_SEQUENCE = {"onRoomConnecting", "onPeerJoined",
            "onConnectedToRoom", "onPeersConnected", "onRoomConnected"};
    private static final List<String> NONE = Collections.emptyList();

    /** One frame, written whole. */
    interface Frame {
        void writeTo(DataOutputStream out) throws IOException;
    }

    private static final class Client {
        final DataOutputStream out;
        String playerId = "";

        Client(OutputStream out) {
            this.out = new DataOutputStream(new BufferedOutputStream(out));
        }
    }

    private static final class Seat {
        final String participantId;
        Client client; // null: not (or no longer) in the room
        boolean connected;

        Seat(String participantId, Client client) {
            this.participantId = participantId;
            this.client = client;
        }
    }

    private static final class Table {
        final String id;
        final List<Seat> seats = new ArrayList<>();
        boolean waitingForAutoMatch;
        long mask;

        Table(String id) {
            this.id = id;
        }

        Seat seat(Client client) {
            Seat seat = new Seat("p" + (seats.size() + 1), client);
            seats.add(seat);
            return seat;
        }

        Seat of(Client client) {
            for (Seat s : seats) {
                if (s.client == client) {
                    return s;
                }
            }
            return null;
        }

        List<String> othersThan(Seat seat) {
            List<String> ids = new ArrayList<>();
            for (Seat s : seats) {
                if (s != seat) {
                    ids.add(s.participantId);
                }
            }
            return ids;
        }
    }

    private static final class Invite {
        final String id;
        final String roomId;
        final String forPlayerId;
        final Client inviter;

        Invite(String id, String roomId, String forPlayerId, Client inviter) {
            this.id = id;
            this.roomId = roomId;
            this.forPlayerId = forPlayerId;
            this.inviter = inviter;
        }
    }

    private final List<Client> online = new ArrayList<>();
    private final Map<String, Table> rooms = new LinkedHashMap<>();
    private final Map<String, Invite> invites = new LinkedHashMap<>();
    private int lastId;

    /** Starts a relay on the port unless something already listens there. */
    static void start(int port) {
        final ServerSocket server;
        try {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException taken) {
            return;
        }
        Relay relay = new Relay();
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    daemon(() -> relay.serve(socket), "relay-client").start();
                }
            } catch (IOException ignored) {
                // the server socket is gone: so is the relay
            }
        }, "relay").start();
        Log.i("Relay", "relay listening on loopback port " + port);
    }

    static Thread daemon(Runnable body, String name) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        return thread;
    }

    private void serve(Socket socket) {
        Client c = null;
        try {
            c = new Client(socket.getOutputStream());
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            synchronized (this) {
                online.add(c);
            }
            while (true) {
                String frame = in.readUTF();
                switch (frame) {
                    case "HELLO": hello(c, in.readUTF()); break;
                    case "AUTO": auto(c, in.readLong()); break;
                    case "INVITE": invite(c, in.readUTF()); break;
                    case "JOIN": join(c, in.readUTF()); break;
                    case "LEAVE": leave(c, in.readUTF()); break;
                    case "SEND": {
                        String roomId = in.readUTF();
                        String to = in.readUTF();
                        int token = in.readInt();
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        send(c, roomId, to, token, data);
                        break;
                    }
                    case "SELECT": select(c); break;
                    case "INBOX": inbox(c); break;
                    default: throw new IOException("unknown frame " + frame);
                }
            }
        } catch (IOException closed) {
            // the copy stopped or broke the protocol: it leaves every room
        } finally {
            gone(c);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private synchronized void hello(Client c, String playerId) {
        c.playerId = playerId;
    }

    private synchronized void auto(Client c, long mask) {
        rooms.values().removeIf(t -> t.waitingForAutoMatch && t.seats.get(0).client == c);
        Table table = null;
        for (Table t : rooms.values()) {
            if (t.waitingForAutoMatch && t.mask == mask) {
                table = t;
                break;
            }
        }
        if (table == null) {
            table = newTable();
            table.waitingForAutoMatch = true;
            table.mask = mask;
        }
        Seat seat = table.seat(c);
        // Each side's own onRoomCreated names itself as the creator.
        event(c, "onRoomCreated", 0, table, seat.participantId, seat, NONE);
        if (table.seats.size() == 2) {
            table.waitingForAutoMatch = false;
            connect(table);
        }
    }

    private synchronized void invite(Client c, String playerId) {
        if (playerId.isEmpty()) {
            event(c, "onRoomCreated", FAILED, null, "", null, NONE);
            return;
        }
        Table table = newTable();
        Seat seat = table.seat(c);
        table.seat(null); // the invitee's seat, taken on JOIN
        Invite invite = new Invite("invitation-" + ++lastId, table.id, playerId, c);
        invites.put(invite.id, invite);
        event(c, "onRoomCreated", 0, table, seat.participantId, seat, NONE);
    }

    private synchronized void join(Client c, String invitationId) {
        Invite invite = invites.remove(invitationId);
        Table table = invite == null ? null : rooms.get(invite.roomId);
        if (table == null) {
            event(c, "onJoinedRoom", FAILED, null, "", null, NONE);
            return;
        }
        Seat seat = table.seats.get(1);
        seat.client = c;
        event(c, "onJoinedRoom", 0, table, table.seats.get(0).participantId, seat, NONE);
        connect(table);
    }

    private void connect(Table table) {
        for (Seat s : table.seats) {
            s.connected = true;
        }
        String creator = table.seats.get(0).participantId;
        for (Seat s : table.seats) {
            for (String callback : CONNECTED_SEQUENCE) {
                List<String> peers = callback.startsWith("onPeer") ? table.othersThan(s) : NONE;
                event(s.client, callback, 0, table, creator, s, peers);
            }
        }
    }

    private synchronized void leave(Client c, String roomId) {
        Table table = rooms.get(roomId);
        Seat leaver = table == null ? null : table.of(c);
        if (leaver == null) {
            return;
        }
        leaver.client = null;
        leaver.connected = false;
        List<String> left = Collections.singletonList(leaver.participantId);
        boolean anyoneLeft = false;
        for (Seat s : table.seats) {
            if (s.client != null) {
                anyoneLeft = true;
                String creator = table.seats.get(0).participantId;
                event(s.client, "onPeerLeft", 0, table, creator, s, left);
                event(s.client, "onPeersDisconnected", 0, table, creator, s, left);
            }
        }
        if (!anyoneLeft) {
            rooms.remove(roomId);
            invites.values().removeIf(i -> i.roomId.equals(roomId));
        }
    }

    private synchronized void send(Client c, String roomId, String toId, int token, byte[] data) {
        Table table = rooms.get(roomId);
        Seat from = table == null ? null : table.of(c);
        Seat to = null;
        if (from != null) {
            for (Seat s : table.seats) {
                if (s != from && s.client != null && s.participantId.equals(toId)) {
                    to = s;
                }
            }
        }
        if (to != null) {
            String fromId = from.participantId;
            write(to.client, out -> {
                out.writeUTF("MESSAGE");
                out.writeUTF(roomId);
                out.writeUTF(fromId);
                out.writeInt(data.length);
                out.write(data);
            });
        }
        int status = to != null ? 0 : FAILED;
        write(c, out -> {
            out.writeUTF("SENT");
            out.writeInt(token);
            out.writeUTF(toId);
            out.writeInt(status);
        });
    }

    private synchronized void select(Client c) {
        String opponent = "";
        for (Client o : online) {
            if (o != c && !o.playerId.isEmpty()) {
                opponent = o.playerId; // the latest one to come online
            }
        }
        String answer = opponent;
        write(c, out -> {
            out.writeUTF("OPPONENT");
            out.writeUTF(answer);
        });
    }

    private synchronized void inbox(Client c) {
        Invite found = null;
        for (Invite i : invites.values()) {
            if (i.forPlayerId.equals(c.playerId) && i.inviter != c) {
                found = i;
            }
        }
        String id = found == null ? "" : found.id;
        String inviter = found == null ? "" : found.inviter.playerId;
        write(c, out -> {
            out.writeUTF("INVITATION");
            out.writeUTF(id);
            out.writeUTF(inviter);
        });
    }

    private synchronized void gone(Client c) {
        if (c == null) {
            return;
        }
        online.remove(c);
        for (String roomId : new ArrayList<>(rooms.keySet())) {
            leave(c, roomId);
        }
    }

    private Table newTable() {
        Table table = new Table("room-" + ++lastId);
        rooms.put(table.id, table);
        return table;
    }

    private void event(Client to, String callback, int status, Table table, String creatorId,
                       Seat own, List<String> peers) {
        write(to, out -> {
            out.writeUTF("EVENT");
            out.writeUTF(callback);
            out.writeInt(status);
            out.writeUTF(table == null ? "" : table.id);
            out.writeUTF(creatorId);
            out.writeUTF(own == null ? "" : own.participantId);
            List<Seat> seats = table == null ? Collections.<Seat>emptyList() : table.seats;
            out.writeInt(seats.size());
            for (Seat s : seats) {
                out.writeUTF(s.participantId);
                out.writeBoolean(s.connected);
            }
            out.writeInt(peers.size());
            for (String p : peers) {
                out.writeUTF(p);
            }
        });
    }

    private static void write(Client to, Frame frame) {
        if (to == null) {
            return;
        }
        try {
            frame.writeTo(to.out);
            to.out.flush();
        } catch (IOException ignored) {
            // that copy is gone; its own thread notices and makes it leave
        }
    }
}
