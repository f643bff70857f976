// Stand-in for the GDT (Tencent) ad SDK's device-id provider: no device id is read here, so ids are empty.
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

public class IdProvider {
    public String getId(Context context) {
        return "";
    }
}
