package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.util.registry.ServiceProviderTable;
import app.sdk.core.util.registry.callback.PayPrivilegeCallback;
import privilege.core.pay.callback.PayPrivilegeCallbackImpl;

/**
 * Serves a fixed table from interface class to a SparseArray of numeric id to implementation,
 * filled once at class load.
 */
public final class ServiceRegistry implements ServiceProviderTable {
    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();

        final SparseArray<Object> payPrivilegeCallbacks = new SparseArray<>();
        // Registers the only PayPrivilegeCallback implementation under id 0.
        payPrivilegeCallbacks.put(0/* id  */,
                new PayPrivilegeCallbackImpl()/* instance  */);

        providers.put(PayPrivilegeCallback.class,
                payPrivilegeCallbacks);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself, so any change a caller makes is visible to all
        // later callers.
        return providers;
    }

}
