// Stand-in for the AdMob reward given by a watched rewarded video.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
