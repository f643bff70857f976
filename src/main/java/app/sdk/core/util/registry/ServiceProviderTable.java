package app.sdk.core.util.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A table of service implementations: service interface to its instances by id. */
public interface ServiceProviderTable {
    /**
     * SingletonBase merges these maps and serves the first instance of each array.
     */
    HashMap<Class, SparseArray<Object>> getProviders();
}
