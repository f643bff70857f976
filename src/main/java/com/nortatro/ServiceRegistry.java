package com.nortatro;

import android.util.SparseArray;

import java.util.HashMap;

import app.bootstrap.LifecycleServiceImpl;
import app.core.util.internal.module.api.LifecycleHook;
import app.core.util.internal.plugin.module.ModuleInitializer;
import app.loader.ModuleInitializerImpl;
import app.sdk.common.base.module.api.CachedPayload;
import app.sdk.core.util.registry.ServiceProviderTable;
import app.service.AdData;

public final class ServiceRegistry implements ServiceProviderTable {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> sa = new SparseArray<>();
        sa.put(0, new AdData());
        providers.put(CachedPayload.class, sa);

        SparseArray<Object> social = new SparseArray<>();
        social.put(0, new LifecycleServiceImpl());
        providers.put(LifecycleHook.class, social);

        SparseArray<Object> loader = new SparseArray<>();
        loader.put(0, new ModuleInitializerImpl());
        providers.put(ModuleInitializer.class, loader);

        SparseArray<Object> ad = new SparseArray<>();
        ad.put(0, new app.ad.service.VideoAdServiceImpl());
        providers.put(app.core.util.internal.api.lifecycle.AdService.class, ad);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
