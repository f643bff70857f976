package app.ui;

import android.content.Context;

/**
 * Holds the context that the pay manager hands in when it starts.
 */
public class ContextHolder {

    /**
     * Null until init is called; a later init replaces the earlier context.
     */
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
