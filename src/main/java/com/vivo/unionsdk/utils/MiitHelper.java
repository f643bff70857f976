/*
 * Checks whether the MSA identifier library is on the classpath and, if it is, asks the library
 * for device identifiers, caching the first result in a static field. initMiitLibrary must run
 * first. Until it does, getDeviceIds returns null without calling the library.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 移动安全联盟（MSA）设备标识：加载库并取 OAID/VAID/AAID。
 */
public class MiitHelper {

    /**
     * Written only by initMiitLibrary; false until that method runs.
     */
    private static boolean libraryLoaded;
    /**
     * Cache shared by all callers; it stays null until the library reports support with a
     * supplier.
     */
    private static DeviceIds deviceIds;

    /** 设备标识。 */
    public static class DeviceIds {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public DeviceIds(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }

    public static void initMiitLibrary() {
        try {
            // Class.forName also initializes the class. Catching Throwable covers errors such as
            // NoClassDefFoundError as well as ClassNotFoundException.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
        }
    }

    /** MSA 库是否在包内。 */
    public static boolean isOutward() {
        return libraryLoaded;
    }

    public static synchronized DeviceIds getDeviceIds(Context context) {
        // Once ids are cached they are returned as they are. Without the library or a context, the
        // current value is returned, which is null if nothing has been cached yet.
        if (deviceIds != null || !libraryLoaded || context == null) {
            return deviceIds;
        }
        // If OnSupport is invoked only after InitSdk returns, this call returns null and the ids
        // appear on a later call.
        MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // When support is missing, nothing is cached, so every later call asks the library
                // again.
                if (isSupport && supplier != null) {
                    // Ids cached here always carry a null AAID, whatever the supplier offers.
                    deviceIds = new DeviceIds(supplier.getOAID(), supplier.getVAID(), null);
                }
            }
        });
        return deviceIds;
    }
}
