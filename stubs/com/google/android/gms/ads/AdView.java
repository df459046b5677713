// Stand-in for the AdMob banner: an empty view whose load succeeds at once and logs one line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "banner loaded");
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
