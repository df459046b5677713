// Stand-in for the AdMob entry point: initialize(Context) initialises,
// getRewardedVideoAdInstance(Context) gives the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
