/*
 * Base type the loader instantiates reflectively, so subclasses need a public no-argument
 * constructor.
 */
package app.loader;

import android.content.Context;

public abstract class ServiceBase {
    /**
     * Returning false makes the loader discard the instance.
     */
    public abstract boolean init(Context context);
}
