// Stand-in for Google Sign-In: an account is this device's Play Games player (id and display
// name); nothing is fetched.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;

    GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** The player id (the stand-ins use it as the Play Games player id). */
    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
