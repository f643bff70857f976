// Stand-in for AndroidX multidex: this platform loads every dex of the app itself, so there is nothing to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
