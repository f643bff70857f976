/*
 * Parses one JSON object into download and app details, on top of whatever the AdEvent constructor
 * reads first. The constructor pulls each value by a key string produced at runtime by a decoder
 * call, giving explicit defaults to some ints and the float, then builds the permission list entry
 * by entry. No field is reassigned after construction; the getters only return stored fields,
 * several of them under more than one name.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import protection.strings.codec.runtime.decoder.StringDecoder;
import protection.strings.codec.runtime.decoder.StringDecryptor;

public class DownloadConfig extends AdEvent {
    private String adId;
    private int defaultLaunchState;
    private String packageNames;
    private String name;
    private long appSize;
    private int type;
    private String description;
    private String source;
    private int mode;
    private float rating;
    private String url;
    private int size;
    private String tag;
    private int priority = -1;
    private int count;
    private int enabled;
    private String icon;
    private String action;
    private String link;
    private String packageName;
    private String versionName;
    private String token;
    private List<Permission> permissions;
    private int visible;

    /**
     * The mode parameter only selects the default for the mode field; because it shadows that
     * field, the assignment below must go through this.mode.
     */
    public DownloadConfig(JSONObject json, int mode) {
        super(json);
        name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 96),json);
        appSize = JsonParserUtil.getLong(StringDecryptor.decode(new byte[]{}, 78),json);
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 169),json);
        packageName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 80),json);
        description = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 200),json);
        icon = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 173),json);
        source = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 127),json);
        // Default mode is 0x1ff (511), or 0x7f (127) when the caller passes mode 2; it is handed
        // to getInt as its default argument.
        int defalutMode = 0x1ff;
        if(mode == 2){
            defalutMode = 0x7f;
        }
        this.mode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 66),json,defalutMode);
        rating = JsonParserUtil.getFloat(StringDecryptor.decode(new byte[]{}, 240),json, 0.0f);
        url = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 98),json);
        size = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 56),json);
        tag = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 56),json);
        // The default argument -1 matches the field initializer, so priority starts and falls back
        // at the same value.
        priority = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 136),json, -1);
        // With count and enabled both defaulting to 0, isEnabled is false unless a nonzero enabled
        // value is parsed.
        count = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 91),json, 0);
        enabled = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 6),json, 0);
        token = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 161),json);
        action = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 26),json);
        link = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 26),json);
        versionName = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 129),json);

        // The list is created before parsing, so getPermissions never returns null: with no array
        // it stays empty, and an entry whose getJSONObject call or Permission constructor throws
        // is dropped, leaving the list shorter than the array.
        permissions = new ArrayList<>();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 123),json);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try{
                    JSONObject permJson = jsonArray.getJSONObject(i);
                    permissions.add(new Permission(permJson));
                }catch (Exception e){
                    // skip entries that fail to parse
                }
            }
        }
        visible = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 61),json, 0);
        // These three use the two-argument getters, so no explicit default is given for them.
        defaultLaunchState = JsonParserUtil.getInt(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        packageNames = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
        adId = JsonParserUtil.getString(strcodec.text.runtime.decode.core.StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    /**
     * The event id reported through AdEvent is this object's link value.
     */
    @Override
    public String getEventId() {
        return link;
    }

    public String getTag() {
        return tag;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * getPackageName, getAppPackage and getPackageId all return the same packageName field.
     */
    public String getAppPackage() {
        return packageName;
    }

    public String getPackageId() {
        return packageName;
    }

    /**
     * Returns the size field read in the constructor.
     */
    public int getDuration() {
        return size;
    }

    public String getLink() {
        return link;
    }

    /**
     * getDownloadUrl, getUrl and getKey all return the same url field.
     */
    public String getDownloadUrl() {
        return url;
    }

    /**
     * getTitle and getName both return name.
     */
    public String getTitle() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public int getPriority() {
        return priority;
    }

    public int getMode() {
        return mode;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getToken() {
        return token;
    }

    public String getIcon() {
        return icon;
    }

    public float getRating() {
        return rating;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        // Joins runtime-decoded labels with most parsed fields and the superclass getExtra value;
        // packageName, icon, token, action, link, versionName and permissions are among the fields
        // left out.
        return StringDecoder.decode(new byte[]{}, 220) + name + '\'' +
                StringDecoder.decode(new byte[]{}, 80) + appSize +
                StringDecoder.decode(new byte[]{}, 5) + type +
                StringDecryptor.decode(new byte[]{}, 171) + description + '\'' +
                StringDecryptor.decode(new byte[]{}, 201) + source + '\'' +
                StringDecryptor.decode(new byte[]{}, 86) + mode +
                StringDecoder.decode(new byte[]{}, 183) + rating +
                StringDecryptor.decode(new byte[]{}, 198) + url +
                StringDecoder.decode(new byte[]{}, 6) + size +
                StringDecoder.decode(new byte[]{}, 217) + tag +
                StringDecryptor.decode(new byte[]{}, 20) + count +
                StringDecryptor.decode(new byte[]{}, 201) + getExtra() +
                '}';
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Any nonzero value counts as enabled, so a parsed 2 gives true here, while isVisible would
     * give false for the same 2.
     */
    public boolean isEnabled() {
        return enabled != 0;
    }

    /**
     * Only an exact 1 counts as visible; the default 0 and any other value give false.
     */
    public boolean isVisible() {
        return visible == 1 ? true : false;
    }

    public int getDefaultLaunchState() {
        return defaultLaunchState;
    }

    public String getPackageNames() {
        return packageNames;
    }

    /** The key the download state is kept under: the download url. */
    public String getKey() {
        return url;
    }

    public String getAdId() {
        return adId;
    }
}
