/*
 * Hands one startup context to DeviceUtils and then to ChannelUtils, in that order.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

/**
 * 初始化时记下应用上下文，供无参的工具方法使用。
 */
public class InitHelper {

    public static void init(Context context) {
        DeviceUtils.keep(context);
        ChannelUtils.context(context);
    }
}
