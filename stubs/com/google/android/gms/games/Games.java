// Stand-in for Google Play Games Services: clients for the signed-in player of this copy of the
// program (each copy is one device). Achievements and leaderboards are kept on the device; rooms,
// invitations and the list of online players go through the loopback relay (see Relay). A copy
// goes online at the relay when the player is first looked up (getPlayersClient) or a multiplayer
// client is made. Nothing is fetched.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";

    private Games() {
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        GoogleSignInAccount player = player(activity, account);
        RelayLink.get(player);
        return new PlayersClient(player);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(activity, player(activity, account).getId());
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(activity, player(activity, account).getId());
    }

    public static InvitationsClient getInvitationsClient(Activity activity, GoogleSignInAccount account) {
        return new InvitationsClient(RelayLink.get(player(activity, account)));
    }

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Activity activity,
                                                                         GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(RelayLink.get(player(activity, account)));
    }

    /** The signed-in account, or this copy's configured player when there is none. */
    private static GoogleSignInAccount player(Activity activity, GoogleSignInAccount account) {
        return account != null ? account : GoogleSignIn.configuredAccount(activity);
    }
}
