/*
 * A single instance that reads a manifest meta-data value by key through MetaDataUtil, using
 * SdkContext's current context on each call.
 */
package gamesdk.platform.base.runtime.channel;

import gamesdk.platform.base.runtime.app.SdkContext;
import gamesdk.platform.base.util.tools.MetaDataUtil;

/**
 * 渠道参数：取自应用 meta-data，没有时为 ""。
 */
public class ChannelConfig {

    private static final ChannelConfig INSTANCE = new ChannelConfig();

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        // If that context is null, MetaDataUtil returns "" instead of failing.
        return MetaDataUtil.getString(SdkContext.getInstance().getContext(), key);
    }
}
