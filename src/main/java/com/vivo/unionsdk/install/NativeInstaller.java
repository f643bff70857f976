/*
 * Connects to the service app by binding its service with the SERVICE_ACTION intent, limited to
 * SERVICE_PACKAGE. The AIDL interface from the binder is kept for later use. install starts the
 * bind, and failures are posted to a main-looper handler so they always arrive after install
 * returns. A success is delivered from onServiceConnected. deliver sends each result to whichever
 * of the two listener kinds is set, and cancel clears both listeners and unbinds if a bind
 * succeeded.
 */
package com.vivo.unionsdk.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.install.listener.ConnectionListener;
import com.vivo.unionsdk.utils.Logger;

/**
 * 经 AIDL 绑定服务应用的接入方式。
 */
public class NativeInstaller extends InstallStrategy implements ServiceConnection {
    private static final String TAG = "NativeInstaller";

    /**
     * The application context lets the binding outlive the activity that created the installer.
     */
    private final Context context;
    private final String name;
    private final int sdkVersion;
    /**
     * Used only in the log line in deliver. setAppType can change it after construction.
     */
    private int appType;
    private ResultListener resultListener;
    private ConnectionListener connectionListener;
    /**
     * All posted results run on the main thread through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until onServiceConnected gives a usable binder, and reset to null when the service
     * disconnects.
     */
    private ExecuteServiceAIDL service;
    /**
     * True only after bindService returned true. cancel checks it so unbindService is never called
     * for a connection that was not bound, since that call would throw.
     */
    private boolean bound;
    /**
     * Set when the service disconnects and cleared again when it reconnects.
     */
    private boolean disconnected;

    public NativeInstaller(Context context, String name, int type, int sdkVersion, ResultListener listener) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.appType = type;
        this.sdkVersion = sdkVersion;
        this.resultListener = listener;
    }

    public NativeInstaller(Context context, String name, int type, int sdkVersion, ConnectionListener listener) {
        // The cast picks the ResultListener constructor with no listener, and the connection
        // listener is then set on its own.
        this(context, name, type, sdkVersion, (ResultListener) null);
        this.connectionListener = listener;
    }

    /**
     * Static access to the main-looper handler, so other classes can post to the thread that
     * results arrive on.
     */
    public static Handler getHandler(NativeInstaller installer) {
        return installer.handler;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /** 曾连上的服务应用已断开。 */
    public boolean isInstalled() {
        return disconnected;
    }

    /** 服务应用是否要求强制实名。 */
    public boolean isRealNameRequired() {
        // Both a live service and a "forceRealName" ability reported through CommandClient are
        // needed for true.
        return service != null && CommandClient.getInstance().checkApkAbility("forceRealName");
    }

    public void start() {
        install();
    }

    @Override
    public void install() {
        // With no service package set or a negative SDK version, no bind is tried and the result
        // is 3.
        if (TextUtils.isEmpty(Constants.SERVICE_PACKAGE) || sdkVersion < 0) {
            post(RESULT_NOT_INSTALLED);
            return;
        }
        Intent intent = new Intent(Constants.SERVICE_ACTION);
        intent.setPackage(Constants.SERVICE_PACKAGE);
        try {
            // bindService can throw, for example a SecurityException. That case is logged and
            // treated like a false return.
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.w(TAG, "bind " + name + " failed: " + e);
            bound = false;
        }
        // Only failure is reported here, as 4. Success is reported later from onServiceConnected.
        if (!bound) {
            post(RESULT_BIND_FAILED);
        }
    }

    @Override
    public void cancel() {
        // Listeners are cleared first, so a result that was already posted finds no receiver when
        // it runs, because deliver checks for null.
        resultListener = null;
        connectionListener = null;
        if (bound) {
            // The flag is reset before unbinding, so a second cancel does nothing.
            bound = false;
            try {
                context.unbindService(this);
            } catch (Exception e) {
                Logger.w(TAG, "unbind failed: " + e);
            }
        }
    }

    /** 与绑定一样，结果在 install 返回之后送达。 */
    private void post(final int result) {
        // Posting, even when already on the main thread, keeps the order fixed: install returns
        // first and the listener hears afterwards.
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    private void deliver(int result) {
        // Every result is logged, even when no listener is left to receive it.
        Logger.i(TAG, "app " + name + " type " + appType + " result " + result);
        if (resultListener != null) {
            resultListener.onResult(result);
        }
        if (connectionListener != null) {
            connectionListener.onConnectionResult(result);
        }
    }

    @Override
    public void onServiceConnected(ComponentName component, IBinder binder) {
        // asInterface returns null for a null binder. That case is reported as 4 instead of 0.
        service = ExecuteServiceAIDL.Stub.asInterface(binder);
        // A reconnect clears the flag that an earlier disconnect had set.
        disconnected = false;
        deliver(service == null ? RESULT_BIND_FAILED : RESULT_OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName component) {
        // No result is delivered on a disconnect. Later calls see a null service, so
        // isRealNameRequired returns false.
        service = null;
        disconnected = true;
    }
}
