/*
 * Inspects the app's own package through PackageManager to confirm manifest declarations.
 * isActivityDeclared resolves an explicit intent for a class in the app's package and throws if
 * nothing matches. checkManifest walks PermissionList.PERMISSIONS, using hasRequestedPermission
 * for the manifest lookup. It throws for a name missing from the requested permissions and only
 * logs one that is denied on API 23 or later.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import obfuscation.strings.runtime.decoder.cipher.StringDecoder;
import obfuscation.strings.runtime.decoder.cipher.TextDecoder;

public class ManifestChecker {
    private static String TAG = "CheckManifestUtils";

    public static boolean isActivityDeclared(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        // A null result means no activity of that class resolves in this package; the method
        // throws rather than return false.
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.i(TAG, activityName + TextDecoder.decode(new byte[]{}, 51));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 18) +
                    activityName + TextDecoder.decode(new byte[]{}, 139));
        }
        return true;
    }

    public static void checkManifest(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        for (String permName : PermissionList.PERMISSIONS) {
            // The first undeclared name stops the loop with an exception, so later entries are not
            // examined.
            if (!hasRequestedPermission(permName, context)) {
                LogUtil.logDebug(TAG, StringDecoder.decode(new byte[]{}, 90));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 165) + permName + StringDecoder.decode(new byte[]{}, 217));
            }
            // A declared but currently denied permission is only logged, since runtime grants can
            // change after install.
            if (Build.VERSION.SDK_INT >= 23 && PackageManager.PERMISSION_DENIED == pm.checkPermission(permName, packageName)) {
                LogUtil.logDebug(TAG, TextDecoder.decode(new byte[]{}, 146) + permName);
            }
        }
    }

    public static boolean hasRequestedPermission(String permName, Context context) {
        try {
            String pkName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String permission : permissions) {
                    // Names must match exactly, including case.
                    if (permission.equals(permName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup failure is swallowed and reported as not requested, which makes
            // checkManifest throw for that permission.
            e.printStackTrace();
        }
        return false;
    }
}
