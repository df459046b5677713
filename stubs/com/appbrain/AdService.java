// Stand-in for the AppBrain ad service: showInterstitial(Context) logs one line.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AdService {
    public void showInterstitial(Context context) {
        Log.i("AppBrain", "interstitial shown");
    }
}
