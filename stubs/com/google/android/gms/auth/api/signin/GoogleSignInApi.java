// Stand-in for Google Sign-In: see GoogleSignIn; nothing is fetched.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    /** Never null: a failed result for null (cancelled) or foreign data. */
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
