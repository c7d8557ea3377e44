// Stand-in for the Consent SDK: the consent status is kept in this device's SharedPreferences file
// "consent_stand_in" (default UNKNOWN); nothing is fetched.
//
// The request's location is set with the Java system property battleship.consent.location:
// "eea", "outside" or "unknown" (default). Like an offline device, an unknown location counts as
// in the EEA, so by default the game asks for consent with its own dialog.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    private SharedPreferences prefs;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        instance.prefs = context.getApplicationContext()
                .getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
        return instance;
    }

    /** Answers on the main looper with the stored status. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return !"outside".equals(System.getProperty("battleship.consent.location", "unknown"));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString("status", status.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name()));
    }
}
