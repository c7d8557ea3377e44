// Stand-in for Google Play Games Services: one player's place in a relayed room; nothing is
// fetched.
package com.google.android.gms.games.multiplayer;

public interface Participant {
    String getParticipantId();

    boolean isConnectedToRoom();
}
