// Stand-in for the AppLovin MAX interstitial: loading succeeds at once and is reported; showing
// logs one line, then reports the ad displayed and hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String unitId;
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String unitId, Activity activity) {
        this.unitId = unitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("AppLovin", "interstitial shown: " + unitId);
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
