/*
 * Holds the package's registered activities, receivers, services and providers in maps keyed by
 * component name, plus a single meta-data Bundle. Registering a second component with the same
 * name replaces the first. Getters return the live maps, so callers see later registrations and
 * can change the contents.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.check.ComponentBase;
import com.vivo.unionsdk.check.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 安装包里实际注册的组件（自检时与清单要求比对）。
 */
public class ComponentRegistry {
    private Bundle bundle;
    private final Map<String, ComponentInfo> activities = new HashMap<>();
    private final Map<String, ComponentInfo> receivers = new HashMap<>();
    private final Map<String, ComponentBase> services = new HashMap<>();
    private final Map<String, ComponentBase> providers = new HashMap<>();

    public void registerBundle(Bundle meta) {
        // Replaces any earlier bundle and keeps the reference that was passed in.
        bundle = meta;
    }

    public void registerActivity(ComponentInfo info) {
        // getName() becomes the key, and HashMap allows a null name as a key.
        activities.put(info.getName(), info);
    }

    public void registerReceiver(ComponentInfo info) {
        receivers.put(info.getName(), info);
    }

    public void registerService(ComponentBase info) {
        services.put(info.getName(), info);
    }

    /**
     * This method fills the providers map.
     */
    public void registerCategory(ComponentBase info) {
        providers.put(info.getName(), info);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Map<String, ComponentInfo> getActivities() {
        return activities;
    }

    public Map<String, ComponentInfo> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentBase> getServices() {
        return services;
    }

    public Map<String, ComponentBase> getProviders() {
        return providers;
    }
}
