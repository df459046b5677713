// Stand-in for the AdMob rewarded video ad: loading succeeds at once and is reported; showing
// logs one line, then reports it opened, started, completed, rewarded and closed.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String unitId, AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AdMob", "rewarded video shown");
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
