package com.nortatro;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.base.util.registry.model.CachedPayload;
import app.core.base.util.registry.UsageTracker;
import app.core.data.AdData;

public final class ServiceRegistry implements UsageTracker {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    static {
        SparseArray<Object> sa = new SparseArray<>();
        sa.put(0, new AdData());
        providers.put(CachedPayload.class, sa);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> timer() {
        return providers;
    }
}
