// Stand-in for Google Play Games Services: the current player is the signed-in account's player;
// nothing is fetched.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.forResult(new Player() {
            @Override
            public String getPlayerId() {
                return account.getId();
            }

            @Override
            public String getDisplayName() {
                return account.getDisplayName();
            }
        });
    }
}
