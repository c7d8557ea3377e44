/*
 * Callbacks reporting the user's EU membership and AdMob rewarded-video events.
 */
package com.seltanor.battleship;

import com.google.android.gms.ads.reward.RewardItem;

public interface GDPRListener 
{
	void userInUE(boolean inUE);
	void onAdmobRewardtoUser(RewardItem item);
	void onAdmobRewardedVideoAdClosed();
}
