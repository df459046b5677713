// Stand-in for the AdMob entry point: b(Context) initialises, a(Context) gives the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

public class o {
    public static void b(Context context) {
    }

    public static com.google.android.gms.ads.b0.c_2 a(Context context) {
        return new com.google.android.gms.ads.b0.c_2();
    }
}
