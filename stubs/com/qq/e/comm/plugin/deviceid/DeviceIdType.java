// Stand-in for the GDT (Tencent) ad SDK's device-id kinds: each hands out a provider that reads no id.
package com.qq.e.comm.plugin.deviceid;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.deviceid.provider.IdProvider;

public enum DeviceIdType {
    AAID(new IdProvider()), IMEI(new IdProvider()), ALLID(new AllIdProvider());

    private final IdProvider provider;

    DeviceIdType(IdProvider provider) {
        this.provider = provider;
    }

    public void init(Context context) {
    }

    public IdProvider getProvider() {
        return provider;
    }
}
