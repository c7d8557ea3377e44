// Stand-in for Google Play Games Services: status codes of the room callbacks; nothing is fetched.
package com.google.android.gms.games;

public final class GamesCallbackStatusCodes {
    public static final int OK = 0;

    private GamesCallbackStatusCodes() {
    }
}
