/*
 * Resolves the class names of the ad activities and the download component. Each getter asks the
 * GDTADManager singleton for its registered name and falls back to a built-in decoded constant
 * when that name is null. The getters share no state and can be called in any order.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import stringguard.runtime.codec.text.decode.StringDecoder;
import stringguard.runtime.codec.text.decode.TextDecoder;

public class AdActivityClasses {
    /**
     * Only null triggers the fallback; a registered name is returned as is, with no emptiness
     * check.
     */
    public static String getAdActivityClass() {
        String clsName = GDTADManager.getInstance().getADActivityClazz();
        if (clsName == null) {
            return StringDecoder.decode(new byte[0], 11);
        }
        return clsName;
    }

    public static String getPortraitAdActivityClass() {
        String clsName = GDTADManager.getInstance().getPortraitADActivityClazz();
        if (clsName == null) {
            return StringDecoder.decode(new byte[0], 104);
        }
        return clsName;
    }

    public static String getLandscapeAdActivityClass() {
        String clsName = GDTADManager.getInstance().getLandscapeADActivityClazz();
        if (clsName == null) {
            return TextDecoder.decode(new byte[0], 224);
        }
        return clsName;
    }

    public static String getRewardvideoPortraitAdActivityClass() {
        String clsName = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
        if (clsName == null) {
            return TextDecoder.decode(new byte[0], 76);
        }
        return clsName;
    }

    public static String getRewardvideoLandscapeAdActivityClass() {
        String clsName = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
        if (clsName == null) {
            return StringDecoder.decode(new byte[0], 142);
        }
        return clsName;
    }

    /**
     * Follows the same rule as the activity getters: the registered download class name wins
     * whenever it is non-null.
     */
    public static String getDownloadClass() {
        String clsName = GDTADManager.getInstance().getDownLoadClazz();
        if (clsName == null) {
            return TextDecoder.decode(new byte[0], 56);
        }
        return clsName;
    }
}
