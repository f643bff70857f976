/*
 * Holds one ad's data (ids, session, display text, image and landing URLs, package name, type,
 * flag, position and request tokens) as plain mutable fields with getters and setters. The
 * constructor fixes the creation time and the starting status, count and duration. Every other
 * field keeps its Java default until its setter runs. toString joins most fields into one text,
 * and the static replaceParams fills URL parameters through ReportManager.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

import util.strings.codec.runtime.decoder.StringDecoder;
import util.strings.codec.runtime.decoder.StringDecoder2;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.report.AdEventType;

public class AdInfo {
    private String adId;
    private AdEventType model;
    private String sessionId;
    private long createTime;
    private int status;
    private int count;
    private String title;
    private String desc;
    private String imageUrl;
    private String source;
    private String landingUrl;
    private String packageName;
    private int adType;
    /**
     * Explicitly 0, the same as the int default, and changed only through setFlag.
     */
    private int flag = 0;
    /**
     * Left uninitialised here; the constructor sets it to -1, not 0, and it stays -1 until
     * setDuration runs.
     */
    private long duration;
    private int position;

    /**
     * Stamps createTime with the wall clock in milliseconds since the epoch, so it records when
     * this object was built. Status starts at 1 and count at 0. Neither id is checked, so null is
     * stored as given.
     */
    public AdInfo(String adId, String sessionId) {
        this.adId = adId;
        this.sessionId = sessionId;
        this.createTime = System.currentTimeMillis();
        this.status = 1;
        this.count = 0;
        this.duration = -1;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public AdEventType getModel() {
        return model;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getCount() {
        return this.count;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getDesc() {
        // A null or empty desc both come back as "", so this getter never returns null, unlike
        // getTitle and the other text getters.
        if (TextUtils.isEmpty(this.desc)) {
            return "";
        }
        return this.desc;
    }

    public String getAdId() {
        return adId;
    }

    @Override
    public String toString() {
        // Joins field values between label fragments decoded at runtime, wraps the text fields in
        // single quotes and ends with "'}". Null fields print as "null". The text leaves out
        // title, model, position, posId, adToken and reqId.
        return StringDecoder.pageConfig(new byte[]{}, 18) + duration
                + StringDecoder.pageConfig(new byte[]{}, 194)
                + adId + "'" + StringDecoder2.decodeBytes(new byte[]{}, 188) + createTime
                + StringDecoder.pageConfig(new byte[]{}, 3) + status + StringDecoder2.decodeBytes(new byte[]{}, 177) + count
                + StringDecoder.pageConfig(new byte[]{}, 51) + sessionId + "'"
                + StringDecoder.pageConfig(new byte[]{}, 100)
                + landingUrl + "'" + StringDecoder2.decodeBytes(new byte[]{}, 179) + imageUrl + "'"
                + StringDecoder.pageConfig(new byte[]{}, 49) + packageName + "'" + StringDecoder2.decodeBytes(new byte[]{}, 39) + adType
                + StringDecoder.pageConfig(new byte[]{}, 60) + flag
                + StringDecoder.pageConfig(new byte[]{}, 39) + source
                + "'" + StringDecoder.pageConfig(new byte[]{}, 182) + desc + "'}";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAdType() {
        return adType;
    }

    public void setModel(AdEventType model) {
        this.model = model;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getFlag() {
        return flag;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns url unchanged when replace is null or empty. Each entry with a non-empty value goes
     * to ReportManager.replaceParam in the map's iteration order, and each call receives the url
     * returned by the one before. Entries whose value is null or "" are skipped. For example,
     * {a:"1", b:""} applies only a.
     */
    public static String replaceParams(String url, Map<String, String> replace) {
        if (replace == null) {
            return url;
        }
        Collection<String> keys = replace.keySet();
        for (String key : keys) {
            String value = replace.get(key);
            if (!TextUtils.isEmpty(value)) {
                url = ReportManager.replaceParam(url, key, value);
            }
        }
        return url;
    }

    /**
     * Plain request fields kept outside toString, null until their setters run.
     */
    private String posId;
    private String adToken;
    private String reqId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public void setAdToken(String adToken) {
        this.adToken = adToken;
    }

    public String getAdToken() {
        return adToken;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getReqId() {
        return reqId;
    }
}
