/*
 * When the config cache finishes loading, reads the setting stored under settingKey and saves a
 * boolean under the same key in the channel preferences. The value is true only when the setting
 * is non-empty and contains either a fixed marker string or the current channel.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.utils.ChannelUtils;

import util.text.codec.strings.runtime.UsageTracker;

public class ConfigLoadCallback implements ConfigCache.LoadListener {

    public final Context context;
    public final String settingKey;
    public final SdkInitializer manager;

    public ConfigLoadCallback(SdkInitializer manager, String settingKey, Context context) {
        this.manager = manager;
        this.settingKey = settingKey;
        this.context = context;
    }

    @Override
    public void onLoaded() {
        String setting = ConfigCache.getInstance().getSetting(settingKey, "");
        // A missing setting falls back to the default "", which yields false before either
        // contains check runs.
        boolean enabled = !TextUtils.isEmpty(setting)
                && (setting.contains(UsageTracker.decode(new byte[]{}, 164)) || setting.contains(ChannelUtils.getChannel()));
        ChannelPreferences.getInstance(context).setBoolean(settingKey, enabled);
    }
}
