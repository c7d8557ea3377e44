// Stand-in for the AdMob mediation adapter: only names whose network extras an AdRequest carries;
// no ad is fetched.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
