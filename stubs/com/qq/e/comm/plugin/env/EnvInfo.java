// Stand-in for the GDT (Tencent) ad SDK's environment info: the OS and device fields Android gives.
package com.qq.e.comm.plugin.env;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvInfo {
    public static JSONObject get() {
        JSONObject env = new JSONObject();
        try {
            env.put("os", "android");
            env.put("os_version", Build.VERSION.RELEASE);
            env.put("model", Build.MODEL);
        } catch (JSONException e) {
            // keys are plain strings: cannot fail
        }
        return env;
    }
}
