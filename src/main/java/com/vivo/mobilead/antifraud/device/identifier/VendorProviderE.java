package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

/** The OAID reader of another maker (see VendorProviderA). */
public final class VendorProviderE extends VendorProviderA {
    public VendorProviderE(Context context) {
        // Behaves exactly as VendorProviderA, whose queryOaid is final.
        super(context);
    }
}
