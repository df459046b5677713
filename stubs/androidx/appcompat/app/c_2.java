// Stand-in for an obfuscated androidx.appcompat base activity that no served package holds.
// The app calls only android.app.Activity's members on it.
package androidx.appcompat.app;

import android.app.Activity;

public class c_2 extends Activity {
}
