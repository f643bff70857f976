/*
 * Carries the parameters of an agreement (withholding) payment and turns them into a string map
 * for the request. check gates the required fields; uid is the only field with a setter here and
 * can be filled in after the rest.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** 签约（代扣）支付信息。 */
public class SignPayInfo {
    private String appId;
    private String cpAgreementNo;
    private String uid;
    private String signature;

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** 必填项是否齐全。 */
    public boolean check() {
        // uid is not checked, so an object with no uid still passes. TextUtils.isEmpty is true
        // only for null or zero length, so a value of " " counts as present.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(signature);
    }

    public Map<String, String> toMapParams() {
        // Unset fields are put in as null values, and HashMap accepts them; for example, uid stays
        // null until setUid is called.
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        map.put("signature", signature);
        return map;
    }

    @Override
    public String toString() {
        // Lists appId, cpAgreementNo and uid only; signature is not printed.
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + ", uid=" + uid + "}";
    }
}
