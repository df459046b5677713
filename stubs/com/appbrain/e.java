// Stand-in for the AppBrain entry point: b(Context) initialises; a() gives the object whose
// a(Context) shows an interstitial, logging one line.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class e {
    private static final e INSTANCE = new e();

    public static void b(Context context) {
    }

    public static e a() {
        return INSTANCE;
    }

    public void a(Context context) {
        Log.i("AppBrain", "interstitial shown");
    }
}
