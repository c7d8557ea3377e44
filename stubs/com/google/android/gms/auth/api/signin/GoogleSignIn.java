// Stand-in for Google Sign-In: the signed-in account is kept in this device's SharedPreferences
// file "google_sign_in_stand_in"; nothing is fetched.
//
// This device's player is set with Java system properties:
//   battleship.player.id    player id; default: a random "player-<hex>" made once per device and
//                           kept in the same file
//   battleship.player.name  display name; default "Player"
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.Scope;

import java.util.Random;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "battleship.standin.SIGN_IN";
    static final String EXTRA_PLAYER_ID = "player_id";
    static final String EXTRA_PLAYER_NAME = "player_name";
    private static final String PREFS = "google_sign_in_stand_in";

    /** The application of the last call, where a sign-in read from an Intent is stored. */
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("account_id", null);
        return id == null ? null : new GoogleSignInAccount(id, prefs.getString("account_name", ""));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        prefs(activity);
        return new GoogleSignInClient(activity);
    }

    /** Stand-in plumbing: this device's player, from the system properties above. */
    public static GoogleSignInAccount configuredAccount(Context context) {
        String id = System.getProperty("battleship.player.id");
        if (id == null) {
            SharedPreferences prefs = prefs(context);
            id = prefs.getString("device_player_id", null);
            if (id == null) {
                id = "player-" + Integer.toHexString(new Random().nextInt());
                prefs.edit().putString("device_player_id", id).apply();
            }
        }
        return new GoogleSignInAccount(id, System.getProperty("battleship.player.name", "Player"));
    }

    /** Stand-in plumbing for Auth.GoogleSignInApi: accepts only a sign-in Intent of this device. */
    public static GoogleSignInResult resultFromIntent(Intent data) {
        if (data == null || !ACTION_SIGN_IN.equals(data.getAction())
                || data.getStringExtra(EXTRA_PLAYER_ID) == null || appContext == null) {
            return new GoogleSignInResult(null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(EXTRA_PLAYER_ID), data.getStringExtra(EXTRA_PLAYER_NAME));
        prefs(appContext).edit()
                .putString("account_id", account.getId())
                .putString("account_name", account.getDisplayName())
                .apply();
        return new GoogleSignInResult(account);
    }

    static void forget(Context context) {
        prefs(context).edit().remove("account_id").remove("account_name").apply();
    }

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
