// Stand-in for the AdMob ad request (no network); a_2 is its builder.
package com.google.android.gms.ads;

public class e {
    public static class a_2 {
        public a_2 c(String testDevice) {
            return this;
        }

        public e d() {
            return new e();
        }
    }
}
