/*
 * Payment order built by the game through Builder, then completed by the SDK through setters (uid,
 * token, extUid, withHoldPay, pushBySdk). toMapParams flattens it into a string map for the
 * request. getCallbackKey chooses the key that results are matched on. unitConvert rescales the
 * amount in place, so the value that toMapParams and OrderResultInfo.fromOrderResultInfo read
 * depends on whether it has already run.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/** 支付订单信息。 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String uid;
    private String token;
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Free-form extra parameters from Builder.appendExtParams. It is the base layer of
     * toMapParams, so fixed fields override it.
     */
    private final HashMap<String, String> extraMap = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public Map<String, String> getExtraMap() {
        // Returns the live map, not a copy; entries a caller adds here also go into the next
        // toMapParams result.
        return extraMap;
    }

    /** 代开方的副账号（第二个 openid）。 */
    public boolean hasSecondNum() {
        // True only when accessOpenid is non-null and non-empty.
        return !TextUtils.isEmpty(accessOpenid);
    }

    /** 结果回调所认的订单键：有交易号用交易号，否则用 CP 订单号。 */
    public String getCallbackKey() {
        // For example, transNo null and cpOrderNo "A1" gives "A1"; transNo "T9" gives "T9"
        // whatever cpOrderNo is.
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** 金额由分换成元（旧版客户端以元计）。 */
    public void unitConvert() {
        // A null or empty amount is left as it is.
        if (TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            // movePointLeft(2) divides by 100 and keeps the digits, so "1000" becomes "10.00" and
            // "5" becomes "0.05". Each call divides again: a second call turns "10.00" into
            // "0.1000", so this must run at most once for each order.
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (NumberFormatException e) {
            // 保留原值
        }
    }

    public Map<String, String> toMapParams() {
        // Copies extraMap first, so an extra key such as "appId" is overwritten by the fixed field
        // below. The caller gets a new map, and changing it leaves extraMap as it is.
        HashMap<String, String> map = new HashMap<>(extraMap);
        map.put("appId", appId);
        // Wire names can differ from the field names: cpOrderNo is sent as "cpOrderNumber" and
        // extUid as "extuid".
        map.put("cpOrderNumber", cpOrderNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extuid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("uid", uid);
        map.put("token", token);
        map.put("transNo", transNo);
        map.put("accessOpenid", accessOpenid);
        map.put("cpAgreementNo", cpAgreementNo);
        // Booleans are sent as the strings "true" or "false"; unset string fields go in as null
        // values.
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    @Override
    public String toString() {
        // Prints only the order number, product name and amount.
        return "VivoPayInfo{cpOrderNo=" + cpOrderNo + ", productName=" + productName + ", orderAmount=" + orderAmount + "}";
    }

    /**
     * Writes straight into one VivoPayInfo made when the Builder is created. Setters called after
     * build still change the returned object, and calling build twice returns the same instance.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A null or empty key is ignored; a null value is stored, and a repeated key replaces
            // the earlier value.
            if (!TextUtils.isEmpty(key)) {
                info.extraMap.put(key, value);
            }
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
