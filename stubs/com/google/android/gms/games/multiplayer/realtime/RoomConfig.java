// Stand-in for Google Play Games Services: what a create or join asks of the loopback relay and
// where its callbacks go; nothing is fetched.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * build copies the invitee list, so later addPlayersToInvite calls on the same builder leave an
 * already built config unchanged. Criteria made by createAutoMatchCriteria carry the exclusive bit
 * mask under EXTRA_EXCLUSIVE_BIT_MASK, and getExclusiveBitMask reads it back. For example,
 * createAutoMatchCriteria(1, 3, 0x4) gives 0x4, while a config with no criteria gives 0.
 */
public abstract class RoomConfig {
    static final String EXTRA_EXCLUSIVE_BIT_MASK = "exclusive_bit_mask";

    private final RoomUpdateCallback updateCallback;
    private final RoomStatusUpdateCallback statusCallback;
    private final OnRealTimeMessageReceivedListener messageListener;
    private final List<String> invitedPlayerIds;
    private final Bundle autoMatchCriteria;
    private final String invitationId;

    private RoomConfig(Builder b) {
        updateCallback = b.updateCallback;
        statusCallback = b.statusCallback;
        messageListener = b.messageListener;
        invitedPlayerIds = new ArrayList<>(b.invitedPlayerIds);
        autoMatchCriteria = b.autoMatchCriteria;
        invitationId = b.invitationId;
    }

    public static Builder builder(RoomUpdateCallback callback) {
        return new Builder(callback);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
                                                 long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateCallback getRoomUpdateCallback() {
        return updateCallback;
    }

    public RoomStatusUpdateCallback getRoomStatusUpdateCallback() {
        return statusCallback;
    }

    public OnRealTimeMessageReceivedListener getOnMessageReceivedListener() {
        return messageListener;
    }

    public List<String> getInvitedPlayerIds() {
        return invitedPlayerIds;
    }

    /** Null unless auto-match was asked for. */
    public Bundle getAutoMatchCriteria() {
        return autoMatchCriteria;
    }

    /** The exclusive bit mask of the auto-match criteria (0 when none). */
    public long getExclusiveBitMask() {
        return autoMatchCriteria == null ? 0 : autoMatchCriteria.getLong(EXTRA_EXCLUSIVE_BIT_MASK);
    }

    public String getInvitationId() {
        return invitationId;
    }

    public static final class Builder {
        private final RoomUpdateCallback updateCallback;
        private RoomStatusUpdateCallback statusCallback;
        private OnRealTimeMessageReceivedListener messageListener;
        private final List<String> invitedPlayerIds = new ArrayList<>();
        private Bundle autoMatchCriteria;
        private String invitationId;

        private Builder(RoomUpdateCallback updateCallback) {
            this.updateCallback = updateCallback;
        }

        public Builder setOnMessageReceivedListener(OnRealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateCallback(RoomStatusUpdateCallback callback) {
            statusCallback = callback;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            if (playerIds != null) {
                invitedPlayerIds.addAll(playerIds);
            }
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this) {
            };
        }
    }
}
