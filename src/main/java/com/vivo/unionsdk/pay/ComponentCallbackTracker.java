/*
 * Forwards configuration changes to SdkController's install helper; low-memory events are ignored.
 */
package com.vivo.unionsdk.pay;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/** 配置变化转给接入器。 */
public class ComponentCallbackTracker implements ComponentCallbacks {
    public final SdkController manager;

    public ComponentCallbackTracker(SdkController manager) {
        this.manager = manager;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The helper can be absent, and then the change is dropped.
        if (SdkController.getInstallHelper(manager) != null) {
            SdkController.getInstallHelper(manager).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
