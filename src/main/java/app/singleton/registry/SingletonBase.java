package app.singleton.registry;

import android.util.Log;
import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import account.callback.StringResultCallback;

import app.sdk.core.util.registry.ServiceProviderTable;

/**
 * One instance per class. For a service interface the instance comes from the service tables
 * (the classes marked {@code @ServiceImpl}); any other class is created once with its no-argument constructor.
 */
public class SingletonBase {

    /** The service tables, one per module. A table that is not in the app is skipped. */
    public static final String[] TABLES = {
            "com.nortatro.ServiceRegistry",
            "com.seltalor.ServiceRegistry",
            "com.welnofen.ServiceRegistry",
    };

    private static final HashMap<Class, Object> instances = new HashMap<>();
    private static HashMap<Class, SparseArray<Object>> providers;

    /** The callbacks handed in through {@link #register}, waiting for a string result. */
    private final CopyOnWriteArrayList<StringResultCallback> callbacks = new CopyOnWriteArrayList<>();

    /** The locator's own instance. */
    public static SingletonBase getInstance() {
        // The locator itself is created and cached like any other class.
        return (SingletonBase) getInstance(SingletonBase.class);
    }

    /** Keeps the callback (once) among those waiting for a string result. */
    public void register(StringResultCallback callback) {
        // A callback that is already kept is not added twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Lookup order is: cached instance, then the first service-table provider, then a new instance
     * of a concrete class. An interface with no provider returns null and is not cached, so later
     * calls look again.
     */
    public static Object getInstance(Class clazz) {
        // One lock covers lookup and creation, so each class gets a single instance. A constructor
        // that calls getInstance on the same thread re-enters the lock.
        synchronized (instances) {
            Object instance = instances.get(clazz);
            if (instance == null) {
                instance = findProvider(clazz);
                if (instance == null && !clazz.isInterface()) {
                    instance = create(clazz);
                }
                if (instance != null) {
                    instances.put(clazz, instance);
                }
            }
            return instance;
        }
    }

    private static Object findProvider(Class clazz) {
        // The tables load once, on the first lookup. For the same interface, a later table's entry
        // replaces an earlier one.
        if (providers == null) {
            providers = new HashMap<>();
            for (String name : TABLES) {
                try {
                    ServiceProviderTable table = (ServiceProviderTable) Class.forName(name).newInstance();
                    providers.putAll(table.getProviders());
                } catch (Throwable t) {
                    // Any Throwable, such as a missing class or a failing constructor, only skips
                    // that one table.
                    Log.w("SingletonBase", "service table " + name + " not loaded: " + t);
                }
            }
        }
        SparseArray<Object> impls = providers.get(clazz);
        // An empty provider array counts the same as none.
        return impls == null || impls.size() == 0 ? null : impls.valueAt(0);
    }

    private static Object create(Class clazz) {
        try {
            Constructor constructor = clazz.getDeclaredConstructor();
            // Allows private no-argument constructors to be used.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Failing to create a class throws, whereas a missing interface provider just yields
            // null.
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
