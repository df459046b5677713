package com.talvelor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenMetrics {

    static int screenWidthPx;
    static int screenHeightPx;

    /**
     * Also stores the pixel size in the static fields. Rounds up:
     * 1080x1920 at 480 dpi gives 2.25 by 4 inches, 4.59, so 5.
     */
    public static int getDiagonalInches (Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;

        float x = screenWidthPx / xdpi;
        float y = screenHeightPx / ydpi;
        double hypotenuse = Math.sqrt(x*x + y*y);
        int diagonal = (int) Math.ceil(hypotenuse);
        return diagonal;
    }

}
