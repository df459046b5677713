// Stand-in for the AppLovin SDK: initialisation succeeds at once and is reported to its listener.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
