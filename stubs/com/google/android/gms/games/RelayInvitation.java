// Stand-in for Google Play Games Services: an invitation the loopback relay holds for this copy's
// player; nothing is fetched.
package com.google.android.gms.games;

import android.os.Parcel;

import com.google.android.gms.games.multiplayer.Invitation;

/**
 * Carries only the invitation id through a Parcel, without the inviter, game or timestamp that a
 * real Play Games invitation exposes.
 */
public final class RelayInvitation implements Invitation {
    public static final Creator<RelayInvitation> CREATOR = new Creator<RelayInvitation>() {
        @Override
        public RelayInvitation createFromParcel(Parcel in) {
            return new RelayInvitation(in.readString());
        }

        @Override
        public RelayInvitation[] newArray(int size) {
            return new RelayInvitation[size];
        }
    };

    private final String invitationId;

    RelayInvitation(String invitationId) {
        this.invitationId = invitationId;
    }

    @Override
    public String getInvitationId() {
        return invitationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(invitationId);
    }
}
