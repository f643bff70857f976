/*
 * Recharge data with a transaction number set by its own setter; toMapParams sends transNo, uid
 * and extInfo.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** 充值信息。 */
public class VivoRechargeInfo {
    private String transNo;
    private String uid;
    private String extInfo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        // uid and extInfo have no setters in this class, so they go into the map as null unless
        // set by other means.
        HashMap<String, String> map = new HashMap<>();
        map.put("transNo", transNo);
        map.put("uid", uid);
        map.put("extInfo", extInfo);
        return map;
    }
}
