// Stand-in for the AdMob interstitial listener: w() is called when an ad closes.
package com.google.android.gms.ads;

public class c_2 {
    public void w() {
    }
}
