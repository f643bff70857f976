package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.analytics.AnalyticsImpl;
import app.core.util.internal.analytics.UsageTracker;
import app.core.util.internal.analytics.callback.AnalyticsCallback;

/**
 * 实现类注册器
 *
 */
public final class ServiceRegistry implements UsageTracker {

    /**
     * 注册表
     */
    private final static HashMap<Class, SparseArray<Object>> registry;
    static {
        registry = new HashMap<>();
        {
            SparseArray<Object> map = new SparseArray<>();
            map.put(0, new AnalyticsImpl());
            registry.put(AnalyticsCallback.class, map);
        }

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getRegistry() {
        return registry;
    }
}
