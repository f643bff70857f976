// Stand-in for the Pangle (ByteDance) ad SDK's manager interface: only what the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    String getSDKVersion();

    TTAdNative createAdNative(Context context);
}
