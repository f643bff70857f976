/*
 * Calls back when a watched package is installed. Callers add a callback for a package name and
 * call register, which registers one receiver for ACTION_PACKAGE_ADDED on ContextManager's
 * Context. The receiver passes each broadcast to the callback stored for the package in the intent
 * data. unregister drops a package's callback and removes the receiver once none are left, so a
 * later addCallback needs register again before its callback fires.
 */
package com.vivo.mobilead.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.vivo.mobilead.manager.ContextManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches app installs: tells the callback registered for a package name when that package is added.
 */
public class InstallStateMonitor {

    /** Told when the watched package is installed. */
    public interface iconView {
        void onReceive(Context context, Intent intent);
    }

    private static final InstallStateMonitor INSTANCE = new InstallStateMonitor();

    private final ConcurrentHashMap<String, iconView> callbacks = new ConcurrentHashMap<>();
    /**
     * Guarded by the synchronized register and unregister, so the receiver is registered at most
     * once.
     */
    private boolean registered;

    /**
     * Registered with no Handler, so this runs on the main thread. PACKAGE_ADDED also arrives when
     * an installed app is updated, and the callback gets that too.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // The intent data has the form package:<name>; the part after the scheme is the
            // package name used as the map key.
            String pkg = data == null ? null : data.getSchemeSpecificPart();
            iconView callback = pkg == null ? null : callbacks.get(pkg);
            if (callback != null) {
                callback.onReceive(context, intent);
            }
        }
    };

    public static InstallStateMonitor getInstance() {
        return INSTANCE;
    }

    /** Starts listening for package installs (once). */
    public synchronized void register() {
        Context context = ContextManager.getInstance().getContext();
        // With no Context yet, nothing is registered and a later call can try again.
        if (registered || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    /**
     * A second callback for the same package replaces the first; null arguments are ignored.
     */
    public void addCallback(String pkg, iconView callback) {
        if (pkg != null && callback != null) {
            callbacks.put(pkg, callback);
        }
    }

    public void removeCallback(String pkg) {
        if (pkg != null) {
            callbacks.remove(pkg);
        }
    }

    /** Drops the package's callback and stops listening when no package is watched any more. */
    public synchronized void unregister(String pkg) {
        removeCallback(pkg);
        Context context = ContextManager.getInstance().getContext();
        // The receiver is removed only after the last watched package is dropped.
        if (registered && callbacks.isEmpty() && context != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered on this Context, and that case is ignored below.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            registered = false;
        }
    }
}
