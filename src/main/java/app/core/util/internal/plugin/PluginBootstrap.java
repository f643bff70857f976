/*
 * Keeps the Application on one shared instance, fills SdkRegistry's slots and then logs which
 * modules were found; an empty slot prints as null.
 */
package app.core.util.internal.plugin;

import android.app.Application;

import app.log.Logger;

/** Joins the app's modules to the Application when it attaches its base context. */
public final class PluginBootstrap {

    public static final PluginBootstrap handler = new PluginBootstrap();

    public Application application;

    public void attach(Application application) {
        this.application = application;
        // Must run before the log line, which reads the slots that load has just set.
        SdkRegistry.load();
        Logger.info("PluginBootstrap", "modules: ad=" + SdkRegistry.adSdk + " analytics=" + SdkRegistry.analyticsSdk
                + " login=" + SdkRegistry.loginSdk + " share=" + SdkRegistry.shareSdk
                + " moduleInitializer=" + SdkRegistry.moduleInitializer);
    }
}
