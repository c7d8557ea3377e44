// Stand-in for Google Play Games Services real-time rooms: a room as one relay EVENT described it
// to this copy; nothing is fetched.
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps participants in the order they were added, keyed by id, so adding an id again replaces its
 * seat without moving it. connectedPeers lists connected participants except ownId. without builds
 * a new view in which the listed ids become disconnected and leaves this one unchanged.
 */
final class RoomView implements Room {
    private static final class Seat implements Participant {
        private final String id;
        private final boolean connected;

        Seat(String id, boolean connected) {
            this.id = id;
            this.connected = connected;
        }

        @Override
        public String getParticipantId() {
            return id;
        }

        @Override
        public boolean isConnectedToRoom() {
            return connected;
        }
    }

    private final String roomId;
    private final String creatorId;
    /** This copy's own participant id. */
    final String ownId;
    private final Map<String, Participant> participants = new LinkedHashMap<>();

    RoomView(String roomId, String creatorId, String ownId) {
        this.roomId = roomId;
        this.creatorId = creatorId;
        this.ownId = ownId;
    }

    void add(String participantId, boolean connected) {
        participants.put(participantId, new Seat(participantId, connected));
    }

    /** The connected participants other than this copy. */
    List<String> connectedPeers() {
        List<String> peers = new ArrayList<>();
        for (Participant p : participants.values()) {
            if (p.isConnectedToRoom() && !p.getParticipantId().equals(ownId)) {
                peers.add(p.getParticipantId());
            }
        }
        return peers;
    }

    /** The same room with these participants no longer connected. */
    RoomView without(List<String> gone) {
        RoomView after = new RoomView(roomId, creatorId, ownId);
        for (Participant p : participants.values()) {
            String id = p.getParticipantId();
            after.add(id, p.isConnectedToRoom() && !gone.contains(id));
        }
        return after;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public String getCreatorId() {
        return creatorId;
    }

    @Override
    public ArrayList<String> getParticipantIds() {
        return new ArrayList<>(participants.keySet());
    }

    @Override
    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(participants.values());
    }

    @Override
    public Participant getParticipant(String participantId) {
        return participants.get(participantId);
    }
}
