/*
 * Builds a table once, at class load, that maps AnalyticsContract.class to a SparseArray holding a
 * single AnalyticsServiceImpl under key 0. getProviders returns that same mutable map, so every
 * caller shares this one instance and sees any change another caller makes.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.tracking.AnalyticsServiceImpl;
import app.sdk.core.util.registry.ServiceProviderTable;
import app.core.util.internal.service.analytics.AnalyticsContract;

/**
 * 实现类注册器
 *
 */
public final class ServiceRegistry implements ServiceProviderTable {

    /**
     * 注册表
     */
    private final static HashMap<Class, SparseArray<Object>> registry;
    static {
        registry = new HashMap<>();
        {
            SparseArray<Object> map = new SparseArray<>();
            map.put(0, new AnalyticsServiceImpl());
            registry.put(AnalyticsContract.class, map);
        }

    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return registry;
    }
}
