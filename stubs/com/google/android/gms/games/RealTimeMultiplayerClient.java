// Stand-in for Google Play Games Services real-time rooms: rooms and reliable messages go through
// the loopback relay between running copies of the program (see Relay); nothing is fetched.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RealTimeMultiplayerClient {
    public interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
    }

    private final RelayLink link;

    RealTimeMultiplayerClient(RelayLink link) {
        this.link = link;
    }

    /** Invitees: a room with an invitation for the first one; else auto-match with 1 opponent. */
    public Task<Void> create(RoomConfig config) {
        link.create(config);
        return Tasks.forResult(null);
    }

    public Task<Void> join(RoomConfig config) {
        link.join(config);
        return Tasks.forResult(null);
    }

    /** Any room id, even unknown or already left; the config may be null. */
    public Task<Void> leave(RoomConfig config, String roomId) {
        link.leave(config, roomId);
        return Tasks.forResult(null);
    }

    /** The token also comes back in callback.onRealTimeMessageSent (status 0 when delivered). */
    public Task<Integer> sendReliableMessage(byte[] messageData, String roomId,
                                             String recipientParticipantId,
                                             ReliableMessageSentCallback callback) {
        return Tasks.forResult(link.send(messageData, roomId, recipientParticipantId, callback));
    }

    /**
     * No waiting room is shown: the game goes on at onRoomConnected by itself. Whoever plays the
     * activity may answer RESULT_OK once connected or RESULT_CANCELED to stop waiting.
     */
    public Task<Intent> getWaitingRoomIntent(Room room, int minParticipantsToStart) {
        return Tasks.forResult(new Intent("battleship.standin.WAITING_ROOM"));
    }

    /**
     * An Intent whose extra Games.EXTRA_PLAYER_IDS lists the other player online at the relay (no
     * extra when there is none). Whoever plays the activity answers RESULT_OK with this same Intent.
     */
    public Task<Intent> getSelectOpponentsIntent(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return link.ask("SELECT");
    }
}
