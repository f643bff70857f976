// Stand-in for AndroidX fragment's FragmentActivity: the callers use it as a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
