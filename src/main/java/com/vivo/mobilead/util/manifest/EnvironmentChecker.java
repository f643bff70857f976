/*
 * Checks at runtime that the host app's manifest meets the SDK's requirements, throwing
 * IllegalStateException when one is unmet. A lazily created singleton exposes runAllChecks. It
 * first has ManifestChecker confirm the required permissions are requested. It then confirms a
 * specific activity resolves in the app's package, and finally compares an integer meta-data entry
 * with 6100. Each step throws on failure, so a later check runs only if the earlier ones pass.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import obfuscation.strings.runtime.decoder.cipher.StringDecoder;
import obfuscation.strings.runtime.decoder.cipher.TextDecoder;

public class EnvironmentChecker {
    private EnvironmentChecker() {
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static EnvironmentChecker instance;

    public static EnvironmentChecker getInstance() {
        if (instance == null) {
            synchronized (EnvironmentChecker.class) {
                if (instance == null) {
                    instance = new EnvironmentChecker();
                }
            }
        }
        return instance;
    }

    private void checkMetaData(Context context) {
        boolean errorOccurred = false;
        int data = -1;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // getInt falls back to 0 when the key is absent, so a manifest without the entry fails
            // the comparison below; a null metaData bundle throws here instead and lands in the
            // catch.
            data = bundle.getInt(StringDecoder.decode(new byte[]{}, 15), 0);
            LogUtil.logDebug(TextDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 43) + data);
        } catch (Exception e) {
            errorOccurred = true;
            LogUtil.logDebug(TextDecoder.decode(new byte[]{}, 3), TextDecoder.decode(new byte[]{}, 22));
        }

        // Only a successfully read meta-data value other than 6100 is rejected
        if (!errorOccurred && data != 6100) {
            LogUtil.logDebug(TextDecoder.decode(new byte[]{}, 240), TextDecoder.decode(new byte[]{}, 21));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 62));
        }
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkManifest(context);
    }

    public void runAllChecks(Context context) {
        checkPermissions(context);
        verifyActivityDeclared(context);
        checkMetaData(context);
    }

    public boolean verifyActivityDeclared(Context context) {
        // Returns true or throws, never false, because isActivityDeclared throws when the activity
        // does not resolve.
        return ManifestChecker.isActivityDeclared(context, TextDecoder.decode(new byte[]{}, 249));
    }
}
