/*
 * Callbacks for Google Play Games real-time multiplayer: incoming messages, sign-in changes, and
 * room events such as creation, joining, connection and disconnection, plus peers joining, leaving
 * or connecting, which also pass the affected participant IDs.
 */
package com.seltanor.battleship;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;

import java.util.List;

interface GameRemoteEventsListener {

    public void onRealTimeMessageReceived(RealTimeMessage mensaje);
	
    public void signedIn();
    public void signedOut();

    public void onRoomCreated(Room sala);
    public void onJoinedRoom(Room sala);
    public void onDisconnectedFromRoom(Room sala);
    public void onRoomConnected(Room sala, RoomConfig config);
    public void onPeerJoined(Room sala, List<String> IDs);
    public void onPeerLeft(Room sala, List<String> IDs);
    public void onPeersConnected(Room sala, List<String> IDs);
}
