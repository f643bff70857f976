package app.core.module.module.settings;

import app.share.model.AppBridge;
import app.singleton.registry.SingletonBase;
import app.cache.asset.TextStore;

public class UsageTracker extends SingletonBase {

    public TextStore textStore = null;

    public UsageTracker() {
        textStore = TextStore.getInstance(AppBridge.getCurrent().getContext());
    }

    /**
     * The cast holds only if SingletonBase returns an instance of the requested class.
     */
    public static UsageTracker getInstance() {
        return (UsageTracker) SingletonBase.getInstance(UsageTracker.class);
    }

    public String translate(String key) {
        // Reads the field once into a local so the null check and the call use the same reference
        // even if textStore is reassigned in between; a null store yields an empty string.
        TextStore store = textStore;
        if (store == null) return "";
        return store.translate(key);
    }

    public String storeValue(String key, String value) {
        TextStore store = textStore;
        if (store == null) return "";
        return store.putValue(key, value);
    }

    public String resolveKey(String key, boolean flag) {
        TextStore store = textStore;
        if (store == null) return "";
        return store.resolveKey(key, flag);
    }
    
}
