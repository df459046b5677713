// Stand-in for the AdMob interstitial: loading succeeds at once; showing logs one line and
// reports the ad closed to its listener. No network, nothing drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AdMob", "interstitial shown: " + unitId);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
