// Stand-in for the GDT (Tencent) ad SDK's position formatter ("posId_adType").
package com.qq.e.comm.plugin.track;

import com.qq.e.comm.plugin.ad.AdPosition;

public class AdPosIdHelper {
    public static String format(AdPosition position) {
        if (position == null) {
            return "";
        }
        return position.getPosId() + "_" + (position.getAdType() == null ? 0 : position.getAdType().getValue());
    }
}
