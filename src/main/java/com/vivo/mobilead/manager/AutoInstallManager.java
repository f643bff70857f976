package com.vivo.mobilead.manager;

import android.content.SharedPreferences;

/**
 * Whether a downloaded promoted app is installed at once, a switch kept in the SDK's settings (on by default).
 */
public class AutoInstallManager {

    private static final String KEY_AUTO_INSTALL = "auto_install";
    private static final AutoInstallManager INSTANCE = new AutoInstallManager();

    public static AutoInstallManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInstallEnabled() {
        SharedPreferences sp = SettingsManager.getSettings();
        // With no settings store yet, or no stored key, auto install stays on.
        return sp == null || sp.getBoolean(KEY_AUTO_INSTALL, true);
    }
}
