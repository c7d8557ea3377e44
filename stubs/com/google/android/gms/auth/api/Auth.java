// Stand-in for Google Sign-In: reads the answer of the stand-in sign-in Intent; nothing is fetched.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = GoogleSignIn::resultFromIntent;

    private Auth() {
    }
}
