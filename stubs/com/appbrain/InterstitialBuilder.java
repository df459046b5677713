// Stand-in for the AppBrain interstitial: preloading succeeds at once; showing logs one line.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class InterstitialBuilder {
    private boolean loaded;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public void setAdId(AdId adId) {
    }

    public void preload(Context context) {
        loaded = true;
    }

    public boolean show(Context context) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("AppBrain", "interstitial shown");
        return true;
    }
}
