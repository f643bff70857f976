/*
 * A single instance that reads a manifest meta-data value by key through MetaDataUtil, using
 * SdkContext's current context on each call.
 */
package gamesdk.platform.base.runtime.config;

import gamesdk.platform.base.runtime.app.SdkContext;
import gamesdk.platform.base.util.tools.MetaDataUtil;

/**
 * SDK 设置：取自应用 meta-data，没有时为 ""。
 */
public class SdkConfig {

    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // If that context is null, the result is "" rather than an exception.
        return MetaDataUtil.getString(SdkContext.getInstance().getContext(), key);
    }
}
