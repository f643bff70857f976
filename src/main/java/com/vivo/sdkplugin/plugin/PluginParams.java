/*
 * Holds plugin settings on top of PluginConfig and converts them to and from a raw Map. fromMap
 * reads an enabled flag and a token, then lets the two-argument PluginConfig overload fill the
 * inherited fields. toMap writes the flag as "1" or "0", writes the token only when it is
 * non-empty, and then adds the inherited fields. Several account-style getters read inherited
 * fields such as title, summary, parentPackage and versionCode. Changing those fields therefore
 * also changes what the account getters return.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import guard.strings.codec.runtime.decoders.StringDecoder;
import guard.strings.codec.runtime.decoders.TextDecoder;

public class PluginParams extends PluginConfig {
    public boolean enabled = false;
    private String token;

    /**
     * 构建PluginParams实例
     */
    public static PluginParams fromMap(Map params) {

        // A null or empty map yields null rather than a default instance.
        if (params == null || params.size() <= 0) {
            Logger.log(TextDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 170));
            return null;
        }

        PluginParams appData = new PluginParams();

        // The cast throws ClassCastException if the map holds a non-String value under this key.
        String enabled = (String) params.get(StringDecoder.decode(new byte[]{}, 122));
        // A missing or empty value keeps the default false. Only the exact string "1" enables the
        // plugin; any other value, such as "true", sets it to false.
        if (!TextUtils.isEmpty(enabled)) {
            String estr = String.valueOf(1);
            boolean isEanbled = estr.equals(enabled);
            appData.setEnabled(isEanbled);
        }

        String token = (String) params.get(TextDecoder.decode(new byte[]{}, 192));
        if (!TextUtils.isEmpty(token)) {
            // splitTags only stores the whole token string.
            appData.splitTags(token);
        }

        // This is the two-argument overload, not a recursive call, and it runs after the two local
        // fields are set.
        fromMap(params, appData);

        return appData;
    }

    public void splitTags(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The detailed text is built only while Logger.enabled is set; otherwise the superclass's
        // toString is used.
        if (Logger.enabled) {
            return StringDecoder.decode(new byte[]{}, 250) + packageName
                    + StringDecoder.decode(new byte[]{}, 78) + parentPackage
                    + TextDecoder.decode(new byte[]{}, 169) + displayName
                    + TextDecoder.decode(new byte[]{}, 209) + enabled
                    + StringDecoder.decode(new byte[]{}, 140) + maxVersion
                    + TextDecoder.decode(new byte[]{}, 202);
        } else {
            return super.toString();
        }
    }

    public String getDisplayName2() {
        // Falls back to packageName when parentPackage is null or empty; for example,
        // parentPackage "" with packageName "a.b" returns "a.b".
        return !TextUtils.isEmpty(parentPackage) ? parentPackage : packageName;
    }

    public boolean hasName() {
        return !TextUtils.isEmpty(parentPackage);
    }

    /**
     * 打包
     */
    public Map toMap() {
        Map map = new HashMap();

        // true is written as "1" and false as "0".
        String plugEnabled = String.valueOf(enabled ? 1 : 0);
        map.put(TextDecoder.decode(new byte[]{}, 88), plugEnabled);

        if (!TextUtils.isEmpty(token)) {
            map.put(TextDecoder.decode(new byte[]{}, 252), token);
        }

        // The inherited fields are put after the local entries, so if the superclass writes the
        // same key its value replaces the local one.
        toMap(map);

        return map;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // 账号信息：昵称记在 title，openid 记在 summary（见 WebCookieUtils.createAccountInfo），账号 id 即 getDisplayName2
    private String accountName;
    private String userName;
    private String extUid;
    private String phone;
    private String sign;
    private String extra;
    private String appId;

    public String getNickname() {
        return title;
    }

    public String getOpenId() {
        return summary;
    }

    public String getAccountId() {
        return getDisplayName2();
    }

    /**
     * getToken and getAuthToken return the same stored token.
     */
    public String getToken() {
        return token;
    }

    public String getAuthToken() {
        return token;
    }

    /**
     * getVersion and getVersionName both return versionCode.
     */
    public String getVersion() {
        return versionCode;
    }

    public String getVersionName() {
        return versionCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Writes parentPackage, which getDisplayName2, getAccountId, hasName and the detailed toString
     * all read.
     */
    public void setDisplayName2(String name) {
        this.parentPackage = name;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getPhone() {
        return phone;
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }

    public String getAppId() {
        return appId;
    }
}
