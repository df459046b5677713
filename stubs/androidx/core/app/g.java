// Stand-in for an obfuscated androidx.core helper that no served package holds. Its callers call
// e(Activity) on a back press, to close the screen.
package androidx.core.app;

import android.app.Activity;

public class g {
    public static void e(Activity activity) {
        activity.finish();
    }
}
