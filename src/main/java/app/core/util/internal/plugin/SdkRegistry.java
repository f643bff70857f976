/*
 * Static slots for the modules that the start fans out to, filled by load from SingletonBase
 * lookups keyed by each service interface. Callers read the fields directly, so they must check
 * for null before use.
 */
package app.core.util.internal.plugin;

import app.core.util.internal.api.lifecycle.AdService;
import app.core.util.internal.module.api.LifecycleHook;
import app.core.util.internal.plugin.module.LifecycleCallbacks;
import app.core.util.internal.plugin.module.ModuleInitializer;
import app.core.util.internal.plugin.module.ActivityResultModule;
import app.core.util.internal.plugin.module.SdkModule;
import app.core.util.internal.service.analytics.AnalyticsContract;
import app.sdk.common.base.module.api.CachedPayload;
import app.singleton.registry.SingletonBase;

/** The modules the start fans out to; a slot whose service the app doesn't hold stays null. */
public final class SdkRegistry {

    public static SdkModule adSdk;
    public static SdkModule analyticsSdk;
    public static SdkModule crashSdk;
    public static ActivityResultModule pushSdk;
    public static LifecycleCallbacks statsSdk;
    public static SdkModule loginSdk;
    public static SdkModule shareSdk;
    public static ModuleInitializer moduleInitializer;

    private SdkRegistry() {
    }

    /** Fills the slots from the service tables. */
    public static void load() {
        // Only five slots are set here; crashSdk, pushSdk and statsSdk stay null unless assigned
        // elsewhere. Each call reassigns all five and replaces their earlier values.
        adSdk = (SdkModule) SingletonBase.getInstance(AdService.class);
        analyticsSdk = (SdkModule) SingletonBase.getInstance(AnalyticsContract.class);
        // The login slot is looked up by CachedPayload.
        loginSdk = (SdkModule) SingletonBase.getInstance(CachedPayload.class);
        shareSdk = (SdkModule) SingletonBase.getInstance(LifecycleHook.class);
        moduleInitializer = (ModuleInitializer) SingletonBase.getInstance(ModuleInitializer.class);
    }
}
