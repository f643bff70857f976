/*
 * Holds the metadata of one available update, read from a string map of fields, along with flags
 * that the prompt dialog sets as it runs. The constructor looks up each field under a decoded key
 * and uses a default when the key is absent. It parses three of the values as integers. The
 * downloaded and canRetry flags start false and change only through their setters. isCheckPassed
 * reports the same flag as isDownloaded.
 */
package app.update.dialog;

import java.util.HashMap;

import app.base.text.codec.decoder.StringDecoder;
import app.base.text.codec.decoder.StringDecoder2;

public class UpdateInfo {
    public String url;
    public String fileName;
    public String description;
    public String updateType;
    public int minVersion;
    public String apkName;

    public String getUpdateType() {
        return updateType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public String getApkName() {
        return apkName;
    }

    /**
     * A null map returns at once, so every field keeps its Java default: null strings and zero
     * ints. Integer.parseInt throws NumberFormatException when the stored text or its default is
     * not a decimal integer. The same happens when a present key maps to null.
     */
    public UpdateInfo(HashMap<String, String> fields) {
        if (fields == null) {
            return;
        }

        this.url = getString(fields, StringDecoder.decode(new byte[]{}, 78), "");
        this.fileName = getString(fields, StringDecoder2.decodeBytes(new byte[]{}, 77), "");
        this.description = getString(fields, StringDecoder2.decodeBytes(new byte[]{}, 141), "");
        this.updateType = getString(fields, StringDecoder2.decodeBytes(new byte[]{}, 248), "");
        this.apkName = getString(fields, StringDecoder2.decodeBytes(new byte[]{}, 124), "");
        this.versionCode = Integer.parseInt(getString(fields, StringDecoder.decode(new byte[]{}, 69), StringDecoder2.decodeBytes(new byte[]{}, 4)));
        this.maxVersion = Integer.parseInt(getString(fields, StringDecoder2.decodeBytes(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 122)));
        this.minVersion = Integer.parseInt(getString(fields, StringDecoder2.decodeBytes(new byte[]{}, 108), StringDecoder2.decodeBytes(new byte[]{}, 89)));
    }

    /**
     * Because of the containsKey test, a key that is present with a null value returns null and
     * not the default.
     */
    public final String getString(HashMap<String, String> fields, String key, String defaultValue) {
        return fields.containsKey(key) ? fields.get(key) : defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public boolean canRetry;

    public boolean canRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public boolean downloaded;

    public int versionCode;
    public int maxVersion;

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownloadUrl() {
        return url;
    }

    public int actionType;

    public int getActionType() {
        return actionType;
    }

    /**
     * Reads the same flag as isDownloaded, so it is true only after setDownloaded(true).
     */
    public boolean isCheckPassed() {
        return downloaded;
    }

    public void setDelay(long delay) {
    }
}
