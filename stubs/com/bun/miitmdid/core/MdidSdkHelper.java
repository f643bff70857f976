// Stand-in for the MSA OAID SDK (a device-id service of the phone maker, not present here): it reports through
// the caller's listener that no id is supported, and returns -1 (not supported).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return -1;
    }
}
