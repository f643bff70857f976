// Stand-in for the GDT (Tencent) ad SDK's device-id fields: no device id is read here, so each gives an empty value.
package com.qq.e.comm.plugin.device;

import android.content.Context;

public enum DeviceInfo {
    IMEI;

    public String getValue(Context context) {
        return "";
    }
}
