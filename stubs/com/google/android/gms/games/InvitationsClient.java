// Stand-in for Google Play Games Services: the invitation inbox asks the loopback relay (see
// Relay); nothing is fetched.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class InvitationsClient {
    private final RelayLink link;

    InvitationsClient(RelayLink link) {
        this.link = link;
    }

    /**
     * An Intent whose extra Multiplayer.EXTRA_INVITATION is the Invitation the relay holds for
     * this player (absent when none). Whoever plays the activity answers RESULT_OK with this same
     * Intent (with no invitation, nothing is joined) or RESULT_CANCELED.
     */
    public Task<Intent> getInvitationInboxIntent() {
        return link.ask("INBOX");
    }
}
