/*
 * queryOaid starts the MSA SDK with a listener and waits up to one second on a one-slot queue for
 * its answer. No support, a null supplier, a null OAID, a timeout and an interruption all end as
 * "". The call runs on IdProvider.getOaid's executor, so the caller's own limit applies on top of
 * this wait.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A maker's OAID, read through the maker's device-id service (reached by the MSA SDK). The other VendorProviders
 * are this reader for their makers.
 */
public class VendorProviderA extends IdProvider {
    private final Context context;

    public VendorProviderA(Context context) {
        this.context = context;
    }

    @Override
    public final String queryOaid() {
        // Capacity 1 with offer rather than put means a repeated listener call never blocks the
        // SDK's thread; any answer after the first is dropped.
        final LinkedBlockingQueue<String> ids = new LinkedBlockingQueue<>(1);
        MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
                ids.offer(oaid == null ? "" : oaid);
            }
        });
        try {
            String id = ids.poll(1, TimeUnit.SECONDS);
            return id == null ? "" : id;
        } catch (InterruptedException e) {
            return "";
        }
    }
}
