/*
 * Gathers process and request details as key/value data for reporting. Two builders copy login and
 * request fields into ReportParams. getCurrentProcessName finds this process's name by matching
 * its pid in the running-process list, and buildThreadInfo and isMainProcess build on that lookup.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import strguard.core.codec.runtime.decode.StringDecoder;
import strguard.core.codec.runtime.decode.TextDecoder;

public class ProcessUtil {

    public static int getOne(){
        return 1;
    }

    /**
     * Returns null for null input, otherwise a ReportParams holding the login app id, login type,
     * openid and extra info.
     */
    public static ReportParams buildLoginParams(LoadAdParams loadAdParams) {
        if (loadAdParams == null) {
            return null;
        } else {
            return new ReportParams()
                    .put(StringDecoder.decode(new byte[]{28, 125}, 112), loadAdParams.getLoginAppId())
                    .put(StringDecoder.decode(new byte[]{}, 48), loadAdParams.getLoginType())
                    .put(TextDecoder.decode(new byte[]{}, 138), loadAdParams.getLoginOpenid())
                    .put(TextDecoder.decode(new byte[]{}, 119), loadAdParams.getExtraInfo());
        }
    }

    /**
     * Returns null for null input, otherwise the position id, ad type, ad count and request id of
     * the request.
     */
    public static ReportParams buildRequestParams(AdRequest adRequest) {
        if (adRequest == null) {
            return null;
        } else {
            return new ReportParams().put(StringDecoder.decode(new byte[]{-127, -32}, 237), adRequest.getPosId())
                    .put(TextDecoder.decode(new byte[]{}, 158), adRequest.getAdType())
                    .put(StringDecoder.decode(new byte[]{}, 8), adRequest.getAdCount())
                    .put(TextDecoder.decode(new byte[]{}, 160), adRequest.getRequestId());
        }
    }

    /**
     * Scans running processes for the entry whose pid equals Process.myPid(); a null list also
     * falls through to the fixed name below.
     */
    public static String getCurrentProcessName(Context context) {
        int currentPid = Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 204))).getRunningAppProcesses();
        if (runningAppProcesses != null){
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == currentPid) {
                    return runningAppProcessInfo.processName;
                }
            }
        }

        // Fallback when the current process is not listed
        return TextDecoder.decode(new byte[]{}, 91);
    }


    /**
     * The caller is recorded only by its hashCode and only when non-null; a JSONException stops
     * filling and the object built so far is returned.
     */
    public static JSONObject buildThreadInfo(Context context, Object caller) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(new byte[]{-69, -33}, 203), Process.myPid());
            json.put(TextDecoder.decode(new byte[]{}, 104), getCurrentProcessName(context));
            json.put(StringDecoder.decode(new byte[]{59, 95}, 79), Thread.currentThread().getId());
            json.put(StringDecoder.decode(new byte[]{-110, -4}, 230), Thread.currentThread().getName());
            if (caller != null) {
                json.put(TextDecoder.decode(new byte[]{}, 211), caller.hashCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * True when the process name equals the package name, which Android uses by default as the
     * name of an app's main process; TextUtils.equals keeps a null name from throwing.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getApplicationContext().getPackageName(), getCurrentProcessName(context));
    }
}
