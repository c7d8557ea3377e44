// Stand-in for Google Play Games Services: receives relayed messages; nothing is fetched.
package com.google.android.gms.games.multiplayer.realtime;

public interface OnRealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
