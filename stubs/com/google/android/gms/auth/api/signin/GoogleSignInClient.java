// Stand-in for Google Sign-In: signs this device's configured player in and out (see
// GoogleSignIn); nothing is fetched.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** Succeeds only for the account that signed in before on this device. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        return Tasks.forResult(account);
    }

    /**
     * Carries this device's configured player. Whoever plays the sign-in activity answers
     * RESULT_OK with this same Intent as data (or RESULT_CANCELED with null data).
     */
    public Intent getSignInIntent() {
        GoogleSignInAccount player = GoogleSignIn.configuredAccount(context);
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_PLAYER_ID, player.getId())
                .putExtra(GoogleSignIn.EXTRA_PLAYER_NAME, player.getDisplayName());
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget(context);
        return Tasks.forResult(null);
    }
}
