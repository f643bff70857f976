/*
 * Checks only whether the service app is installed, by reading its version code. It reports the
 * result to the listener at once, before install returns, unlike the bind-based NativeInstaller.
 */
package com.vivo.unionsdk.install;

import android.content.Context;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

/**
 * 旧版服务应用（无 AIDL 服务）的接入：只看服务应用是否安装。
 */
public class PlainInstaller extends InstallStrategy {
    private final Context context;
    private final String name;
    private final int type;
    private ResultListener listener;

    public PlainInstaller(Context context, String name, int type, ResultListener listener) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void install() {
        int version = DeviceUtils.getVersionCode(context, Constants.SERVICE_PACKAGE);
        // Any version code of 0 or more gives 0, and a negative one gives 3. No other result is
        // possible here.
        int result = version >= 0 ? RESULT_OK : RESULT_NOT_INSTALLED;
        Logger.i("PlainInstaller", "app " + name + " type " + type + " service version " + version + " result " + result);
        // After cancel the listener is null, so a later install logs but reports nothing.
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public void cancel() {
        listener = null;
    }
}
