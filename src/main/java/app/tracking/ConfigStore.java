package app.tracking;

import app.cache.asset.util.common.Prefs;

/**
 * Stored analytics settings (such as the name of the tracker config assets).
 */
public class ConfigStore {
    public static ConfigStore instance;

    /**
     * Created on first call and kept for the life of the process.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public String getString(String key) {
        // A key that was never stored reads as "", never null.
        return Prefs.getString(key, "");
    }
}
