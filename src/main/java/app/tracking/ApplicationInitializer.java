/*
 * Base for an Application-level init step that reports success as a boolean.
 */
package app.tracking;

import android.app.Application;

public abstract class ApplicationInitializer {
    public abstract boolean init(Application app);
}
