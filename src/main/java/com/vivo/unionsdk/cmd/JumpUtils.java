/*
 * Opens pages in the service app with an ACTION_VIEW intent built from a URL and its extra
 * parameters. Every public method ends in jumpToClientActivity, which reports by its boolean
 * result whether an activity was started. The type-based overload writes the page type into the
 * caller's map before the jump.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.Map;

/**
 * 打开服务应用或游戏中心里的页面。
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    /** 以 url 打开服务应用的页面；打不开时返回 false。 */
    public static boolean jumpToClientActivity(Activity activity, String url, String callerPkg, Map params) {
        // Nothing starts without an activity to launch from and a non-empty URL, and no exception
        // is thrown in that case.
        if (activity == null || TextUtils.isEmpty(url)) {
            Logger.w(TAG, "jump skipped, no activity or page");
            return false;
        }
        try {
            // MapUtils.appendParams merges the parameters into the URL before it is parsed, so
            // they reach the page as part of the URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MapUtils.appendParams(url, params)));
            // The caller's package travels as the intent extra "callerPkg" beside the URI.
            intent.putExtra("callerPkg", callerPkg);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.w(TAG, "jump failed: " + e);
            return false;
        }
    }

    public static boolean jumpTo(Activity activity, String url, String callerPkg, Map params) {
        return jumpToClientActivity(activity, url, callerPkg, params);
    }

    /** 按页面类型跳转：类型作为参数带给服务应用的首页。 */
    public static boolean jumpTo(Activity activity, int type, String callerPkg, Map params) {
        // "jumpType" is written into the caller's own map, and only when a map is given. With a
        // null map the type is not sent anywhere.
        if (params != null) {
            params.put("jumpType", String.valueOf(type));
        }
        return jumpToClientActivity(activity, null, callerPkg, params);
    }

    public static boolean jumpToGameCenter(Activity activity, String url, String callerPkg, Map params) {
        return jumpToClientActivity(activity, url, callerPkg, params);
    }
}
