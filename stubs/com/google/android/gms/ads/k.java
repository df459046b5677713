// Stand-in for the AdMob interstitial: loading succeeds at once; showing logs one line and
// reports the ad closed to its listener. No network, nothing drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class k {
    private String unitId;
    private c_2 listener;
    private boolean loaded;

    public k(Context context) {
    }

    public void f(String unitId) {
        this.unitId = unitId;
    }

    public void d(c_2 listener) {
        this.listener = listener;
    }

    public void c(e request) {
        loaded = true;
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AdMob", "interstitial shown: " + unitId);
        if (listener != null) {
            listener.w();
        }
    }
}
