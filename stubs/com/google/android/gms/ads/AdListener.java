// Stand-in for the AdMob interstitial listener: onAdClosed() is called when an ad closes.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
