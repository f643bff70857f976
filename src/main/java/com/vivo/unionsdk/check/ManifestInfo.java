/*
 * Collects the SDK's manifest requirements in nine lists. They hold activities, excluded
 * activities, receivers, services, providers and meta-data entries, plus drawable, layout and
 * string resource names. Java picks among the add, addItem and addValue overloads by the
 * argument's static type. So which list an item joins depends on both the method name and the type
 * of the argument. Getters return the live lists, and duplicate entries are kept.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/**
 * SDK 自带的清单要求：应有的组件、meta-data 与不得重名的资源。
 */
public class ManifestInfo {
    private final ArrayList<ComponentInfo> activities = new ArrayList<>();
    private final ArrayList<ComponentInfo> excludedActivities = new ArrayList<>();
    private final ArrayList<ComponentInfo> receivers = new ArrayList<>();
    private final ArrayList<ComponentBase> services = new ArrayList<>();
    private final ArrayList<ComponentBase> providers = new ArrayList<>();
    private final ArrayList<ExtraEntry> metaEntries = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> layoutNames = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();

    /**
     * A ComponentInfo passed to add goes to the activities list.
     */
    public void add(ComponentInfo activity) {
        activities.add(activity);
    }

    /**
     * A ComponentInfo passed to addItem goes to the excluded activities list.
     */
    public void addItem(ComponentInfo excludedActivity) {
        excludedActivities.add(excludedActivity);
    }

    /**
     * A ComponentInfo passed to addValue goes to the receivers list.
     */
    public void addValue(ComponentInfo receiver) {
        receivers.add(receiver);
    }

    /**
     * A ComponentBase passed to add goes to the services list.
     */
    public void add(ComponentBase service) {
        services.add(service);
    }

    /**
     * A ComponentBase passed to addItem goes to the providers list.
     */
    public void addItem(ComponentBase provider) {
        providers.add(provider);
    }

    public void add(ExtraEntry meta) {
        metaEntries.add(meta);
    }

    /**
     * A String passed to add goes to the drawable names list.
     */
    public void add(String drawable) {
        drawableNames.add(drawable);
    }

    /**
     * A String passed to addItem goes to the layout names list.
     */
    public void addItem(String layout) {
        layoutNames.add(layout);
    }

    /**
     * A String passed to addValue goes to the string names list.
     */
    public void addValue(String string) {
        stringNames.add(string);
    }

    public ArrayList<ComponentInfo> getActivities() {
        return activities;
    }

    public ArrayList<ComponentInfo> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ComponentInfo> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentBase> getServices() {
        return services;
    }

    public ArrayList<ComponentBase> getProviders() {
        return providers;
    }

    public ArrayList<ExtraEntry> getMetaEntries() {
        return metaEntries;
    }

    public ArrayList<String> getDrawableNames() {
        return drawableNames;
    }

    public ArrayList<String> getLayoutNames() {
        return layoutNames;
    }

    public ArrayList<String> getStringNames() {
        return stringNames;
    }
}
