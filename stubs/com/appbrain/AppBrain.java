// Stand-in for the AppBrain entry point: init(Context) initialises; getAds() gives the service
// that shows an interstitial.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    private static final AdService ADS = new AdService();

    public static void init(Context context) {
    }

    public static AdService getAds() {
        return ADS;
    }
}
