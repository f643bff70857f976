// Stand-in for the GDT (Tencent) ad SDK's all-ids collector: no device id is read here.
package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

public class AllIdProvider extends IdProvider {
    public void collect(Context context, boolean force) {
    }
}
