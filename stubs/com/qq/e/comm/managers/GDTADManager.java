// Stand-in for the GDT (Tencent) ad SDK's manager: holds the app context and hands out the settings, plugin and device-status stand-ins; loads no ad.
package com.qq.e.comm.managers;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.comm.managers.setting.SM;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private volatile Context appContext;
    private final SM sm = new SM();
    private final PM pm = new PM();
    private final DeviceStatus deviceStatus = new DeviceStatus();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** What the SDK's host calls first: keeps the application context. */
    public boolean initWith(Context context, String appId) {
        if (context == null) {
            return false;
        }
        appContext = context.getApplicationContext();
        return true;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    // The SDK's activity class names: none is bundled.
    public String getADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    /** Plugin manager: no plugin is loaded, version 0. */
    public static class PM {
        public int getPluginVersion() {
            return 0;
        }
    }

    /** Device status read from Android. */
    public class DeviceStatus {
        public NetworkType getNetworkType() {
            Context c = appContext;
            if (c == null) {
                return NetworkType.UNKNOWN;
            }
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.UNKNOWN;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        }

        public String getScreenOrientation() {
            Context c = appContext;
            if (c == null) {
                return null;
            }
            return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
        }

        public boolean hasReadPhoneStatePermission() {
            Context c = appContext;
            return c != null && c.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
    }

    public enum NetworkType {
        UNKNOWN(0), WIFI(1), MOBILE(2);

        private final int connValue;

        NetworkType(int connValue) {
            this.connValue = connValue;
        }

        public int getConnValue() {
            return connValue;
        }
    }
}
