package com.vivo.unionsdk.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.utils.ChannelUtils;

import util.text.codec.strings.runtime.UsageTracker;

public class ConfigLoadCallback implements ConfigCache.LoadListener {

    public final Context context;
    public final String str;
    public final SdkInitializer manager;

    public ConfigLoadCallback(SdkInitializer manager, String str, Context context) {
        this.manager = manager;
        this.str = str;
        this.context = context;
    }

    @Override
    public void onLoaded() {
        String str2 = ConfigCache.getInstance().getSetting(str, "");
        boolean z = !TextUtils.isEmpty(str2)
                && (str2.contains(UsageTracker.decode(new byte[]{}, 164)) || str2.contains(ChannelUtils.getChannel()));
        ChannelPreferences.getInstance(context).setBoolean(str, z);
    }
}
