// Stand-in for the AppBrain interstitial: preloading succeeds at once; showing logs one line.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class i {
    private boolean loaded;

    public static i f() {
        return new i();
    }

    public void j(b_2 adId) {
    }

    public void i(Context context) {
        loaded = true;
    }

    public boolean o(Context context) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("AppBrain", "interstitial shown");
        return true;
    }
}
