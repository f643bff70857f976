/*
 * Reads integer switches from GDTADManager's getSM() config. handleAdClick acts unless its switch
 * is 0. The three isFeatureDisabled checks return true whenever their switch is 0, which is also
 * the default when the switch is unset.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import stringguard.util.codec.text.impl.StringDecoder;
import stringguard.util.codec.text.impl.UsageTracker;

public class SwitchUtil {
    // 0 关闭，1 开启，默认开启
    public static void handleAdClick(String url) {
        // A null or empty url does nothing. Otherwise b on the object from a() receives the app
        // context and a configured string first, and then a GET is sent to the url that a returns
        // for this url.
        if (GDTADManager.getInstance().getSM().getInteger(UsageTracker.decodeBytes(new byte[]{}, 161), 1) != 0 && !TextUtils.isEmpty(url)) {
            com.tencent.ams.a.a.a.a.a().b(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(StringDecoder.pageConfig(new byte[]{}, 243)));
            GetRequestSender.sendGet(com.tencent.ams.a.a.a.a.a().a(url));
        }
    }

    // 0 关闭， 1 开启，
    public static boolean isFeatureDisabledA() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.pageConfig(new byte[]{}, 58), 0) == 0;
    }

    // 0 关闭， 1 开启，
    public static boolean isFeatureDisabledB() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.pageConfig(new byte[]{}, 22), 0) == 0;
    }

    // 0 关闭， 1 开启，
    public static boolean isFeatureDisabledC() {
        return GDTADManager.getInstance().getSM().getInteger(UsageTracker.decodeBytes(new byte[]{}, 187), 0) == 0;
    }
}
