// Stand-in for the AdMob rewarded video ad: loading succeeds at once and is reported; showing
// logs one line, then reports it opened, started, completed, rewarded and closed.
package com.google.android.gms.ads.b0;

import android.util.Log;

import com.google.android.gms.ads.e;

public class c_2 {
    private d listener;
    private boolean loaded;

    public void b(d listener) {
        this.listener = listener;
    }

    public void a(String unitId, e request) {
        loaded = true;
        if (listener != null) {
            listener.k1();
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
        listener.M();
        listener.f1();
        listener.onRewardedVideoCompleted();
        listener.l1(new b_2());
        listener.d1();
    }
}
