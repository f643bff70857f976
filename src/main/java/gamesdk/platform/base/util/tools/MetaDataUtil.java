/*
 * Looks up a value in the application's manifest meta-data and returns it as text, giving "" for a
 * null argument, a missing key or a failed lookup.
 */
package gamesdk.platform.base.util.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

    /**
     * 读取 AndroidManifest 中 application 的 meta-data，没有时返回 ""。
     */
    public static String getString(Context context, String name) {
        if (context == null || name == null) {
            return "";
        }
        try {
            // The lookup goes through PackageManager on every call; results are not cached.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Non-string values become text, so an integer 5 reads as "5" and a boolean true as
            // "true".
            if (metaData != null && metaData.get(name) != null) {
                return String.valueOf(metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("MetaDataUtil", e.getMessage());
        }
        return "";
    }
}
