// Stand-in for Google Play Games Services: an invitation held by the loopback relay; nothing is
// fetched.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable {
    String getInvitationId();
}
