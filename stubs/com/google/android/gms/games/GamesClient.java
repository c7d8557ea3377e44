// Stand-in for Google Play Games Services: keeps where popups would go; no popup is shown and
// nothing is fetched.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private int popupGravity;
    private View popupView;

    GamesClient() {
    }

    public void setGravityForPopups(int gravity) {
        popupGravity = gravity;
    }

    public void setViewForPopups(View view) {
        popupView = view;
    }
}
