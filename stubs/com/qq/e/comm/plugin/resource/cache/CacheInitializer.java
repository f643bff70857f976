// Stand-in for the GDT (Tencent) ad SDK's resource-cache set-up: no resource cache is bundled.
package com.qq.e.comm.plugin.resource.cache;

import android.content.Context;

public class CacheInitializer {
    public static void init(Context context) {
    }
}
