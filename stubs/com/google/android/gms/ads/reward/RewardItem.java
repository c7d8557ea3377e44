// Stand-in for AdMob rewarded video: a reward (never granted here); no ad is fetched.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
