// Stand-in for Google Play Games Services: the signed-in account's player; nothing is fetched.
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();

    String getDisplayName();
}
