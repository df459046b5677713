// Stand-in for the AdMob rewarded video listener.
package com.google.android.gms.ads.b0;

public interface d {
    void k1();

    void z0();

    void M();

    void f1();

    void l1(b_2 reward);

    void d1();

    void q0(int errorCode);

    void onRewardedVideoCompleted();
}
