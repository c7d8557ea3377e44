// Stand-in for Google Play Games Services: a room as the loopback relay last described it to this
// copy; nothing is fetched.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public interface Room {
    String getRoomId();

    String getCreatorId();

    /** The same order on every copy: index 0 is the first creator or the inviter. */
    ArrayList<String> getParticipantIds();

    ArrayList<Participant> getParticipants();

    Participant getParticipant(String participantId);
}
