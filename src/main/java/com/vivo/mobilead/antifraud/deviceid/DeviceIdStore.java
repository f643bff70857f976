/*
 * Keeps one device identifier in several places at once: app SharedPreferences files and files
 * under the external storage root, each wrapped as an IdSource. init builds the six sources from
 * an app id and an imei. save pushes a new id into two of them, while getAnyId, fillInfo and the
 * getters read values back. Every read and write goes through BaseIdSource, which gives each
 * source its own fair read-write lock and swallows failures, so a missing context, file or
 * permission shows up as an empty or null value rather than an exception. Until init runs, the
 * getters return emptyValue.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.IoUtils;
import com.vivo.mobilead.request.DigestUtil;
import com.vivo.mobilead.antifraud.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import obfuscated.strings.runtime.decoder.impl.StringDecoder;
import obfuscated.strings.runtime.decoder.impl.StringDecoder2;

public class DeviceIdStore {

    /**
     * Value handed back by the store and by several sources whenever no id can be found.
     */
    private static   String emptyValue = "";

    /**
     * Each source stays null until init runs; the getters check for null, so calls made before
     * init fall back to emptyValue.
     */
    private IdSource packageSource;
    private IdSource fileSource;
    private IdSource providerSource;
    private IdSource singleFileSource;
    private IdSource packageSettingsSource;
    private IdSource searchPathSource;
    private static DeviceIdStore instance = null;

    private DeviceIdStore() {
    }

    /**
     * Builds the instance lazily. The second null check, inside the class lock, stops two threads
     * that both saw null from each creating an instance.
     */
    public static DeviceIdStore getInstance() {
        if (instance == null) {
            synchronized (DeviceIdStore.class) {
                if (instance == null) {
                    instance = new DeviceIdStore();
                }
            }
        }
        return instance;
    }

    /**
     * Tries the sources in list order and returns the first non-empty value. A source that throws
     * is skipped like an empty one, and an empty or all-blank list yields emptyValue.
     */
    private static String firstNonEmpty(List<IdSource> list) {
        for (IdSource source : list) {
            try {
                String value = source.getValue();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable ignored) {
            }
        }
        return emptyValue;
    }

    /**
     * Replaces all six sources, so a later call discards the earlier ones. If a constructor
     * throws, the exception is dropped and the fields after it keep their previous values, which
     * are null on the first call.
     */
    public final synchronized void init(String appId, String imei) {
        try {
            packageSource = new PackageKeyPrefsSource(imei);
            fileSource = new FileWriteSource(imei, appId);
            providerSource = new ProviderPrefsSource();
            singleFileSource = new SingleFileSource();
            packageSettingsSource = new PackageSettingsSource();
            searchPathSource = new SearchPathFileSource(appId);
        } catch (Exception ignored) {
            return;
        }
    }

    /**
     * Copies each source's current value into the collector, then adds the fallback id from
     * getAnyId. Unlike the getters, it reads the fields without null checks, so init must have run
     * first.
     */
    public final void fillInfo(DeviceDataCollector idCallback) {
        idCallback.setPackageId(packageSource.getValue());
        idCallback.setFileId(fileSource.getValue());
        idCallback.setProviderId(providerSource.getValue());
        idCallback.setSingleFileId(singleFileSource.getValue());
        idCallback.setPackageSettingsId(packageSettingsSource.getValue());
        idCallback.setSearchPathId(searchPathSource.getValue());
        idCallback.setAnyId(getAnyId());
    }

    public final synchronized String getPackageId() {
        return null == packageSource ? emptyValue : packageSource.getValue();
    }

    public final synchronized String getFileId() {
        return null == fileSource ? emptyValue : fileSource.getValue();
    }

    /**
     * Checks in a fixed priority order: package-key prefs, then package-settings prefs, then
     * provider prefs; file sources are never consulted. For example, if the package-key prefs hold
     * "" and the package-settings prefs hold "abc", the result is "abc".
     */
    public final synchronized String getAnyId() {
        List<IdSource> sources = new ArrayList();
        if (null != packageSource) {
            sources.add(packageSource);
        }
        if (null != packageSettingsSource) {
            sources.add(packageSettingsSource);
        }
        if (null != providerSource) {
            sources.add(providerSource);
        }
        for (IdSource source : sources) {
            String value = source.getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return emptyValue;
    }

    /**
     * Only the package-key prefs and the file-write source are written; the other sources are only
     * read here. Empty ids are dropped later by BaseIdSource.setValue.
     */
    public final void save(String id) {
        if (null != packageSource) {
            packageSource.setValue(id);
        }
        if (null != fileSource) {
            fileSource.setValue(id);
        }
    }

    /**
     * Base for every source. Subclasses supply loadValue and storeValue, and this class wraps them
     * in one fair lock per instance, so readers may overlap while a writer has sole access.
     */
    public abstract static class BaseIdSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private BaseIdSource() {
        }

        public abstract String loadValue();

        public abstract void storeValue(String value);

        @Override
        public final String getValue() {
            try {
                // Waits at most 50 ms for the read lock. If a write holds the lock longer, or the
                // wait is interrupted, the read gives up and returns "" instead of blocking the
                // caller.
                if (lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return loadValue();
                    } finally {
                        lock.readLock().unlock();
                    }
                }
            } catch (Exception ignored) {
            }
            return "";
        }

        @Override
        public void setValue(String value) {
            // Null or empty ids are never stored, so a blank value can't overwrite one already
            // saved.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                lock.writeLock().lock();
                storeValue(value);
            } catch (Exception ignored) {
            } finally {
                // Runs even when storeValue throws, so a failed write never leaves the lock held
                // and later reads don't time out.
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * Source backed by a single SharedPreferences entry whose file and key the subclass names. If
     * either name is empty, loads return null and stores do nothing.
     */
    public abstract static class PrefsStore extends BaseIdSource {
        private PrefsStore() {
        }

        public abstract String prefsName();

        public abstract String keyName();

        @Override
        public String loadValue() {
            try {
                String prefsName = prefsName();
                String keyName = keyName();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                    return null;
                }
                SharedPreferences prefs = openPrefs(prefsName);
                if (null == prefs) {
                    return null;
                }
                // A key that was never written reads as "".
                return prefs.getString(keyName, "");
            } catch (Exception ignored) {
                return emptyValue;
            }
        }

        @Override
        public final void storeValue(String value) {
            try {
                String prefsName = prefsName();
                String keyName = keyName();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                    return;
                }
                SharedPreferences prefs = openPrefs(prefsName);
                if (null == prefs) {
                    return;
                }
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString(keyName, value);
                // apply updates the in-memory prefs at once and writes to disk in the background,
                // so a read right after a store already sees the new id.
                edit.apply();
            } catch (Exception ignored) {
            }
        }

        /**
         * Mode 0 is private to the app. Returns null when AppContextHolder has no context yet.
         */
        private static SharedPreferences openPrefs(String name) {
            Context context = AppContextHolder.context;
            if (null == context) {
                return null;
            }
            return context.getSharedPreferences(name, 0);
        }
    }

    /**
     * Source backed by files whose paths from getPaths are taken relative to the external storage
     * root.
     */
    public abstract static class FileStore extends BaseIdSource {
        private FileStore() {
        }

        private static String externalStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        @Override
        public String loadValue() {
            String result = "";
            try {
                byte[] checkBytes = new byte[]{
                        47, 90, 80, 51, 104, 101, 113, 68, 53, 56,
                        109, 53, 51, 75, 55, 68, 113, 116, 109, 113,
                        119, 54, 122, 67, 55, 76, 55, 55, 117, 118,
                        54, 104, 53, 76, 122, 111, 114, 102, 43, 120,
                        56, 76, 122, 106, 115, 79, 83, 114, 43, 98,
                        106, 47, 117, 103, 61, 61, 10};
                // Reads are skipped, with null returned, when IoUtils.isAvailable rejects the
                // string built from this fixed byte array.
                if (!IoUtils.isAvailable(StringDecoder2.decodeBytes(checkBytes, 156))) {
                    return null;
                }
                // When the global option's excluded keys contain this entry, the read returns ""
                // without touching storage.
                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
                if (excludedKeys != null
                        && excludedKeys.contains(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 220)))) {
                    return "";
                }
                // Paths are tried in order and the first existing file's contents are returned; a
                // file that fails to read is skipped. The result is null when there are no paths
                // and "" when none of the files exist.
                List<String> paths = getPaths();
                if (paths != null && paths.size() != 0) {
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    for (String path : paths) {
                        File file = new File(rootPath + File.separator + path);
                        try {
                            if (!file.exists()) {
                                continue;
                            }
                            return IoUtils.readFile(file);
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    result = null;
                }
            } catch (Exception ignored) {
            }
            return result;
        }

        @Override
        public final void storeValue(String value) {
            List<String> paths;
            String rootPath;
            try {
                // Writes pass through the same availability and excluded-key gates as reads and
                // stop silently if either check fails.
                if (!IoUtils.isAvailable(StringDecoder.pageConfig(new byte[]{}, 146))) {
                    return;
                }
                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
                if (excludedKeys != null
                        && excludedKeys.contains(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 103)))) {
                    return;
                }
                paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }
                rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            } catch (Exception ignored) {
                return;
            }
            // Each path is written independently, so an error on one location doesn't stop the
            // others.
            for (String path : paths) {
                try {
                    File file = new File(rootPath + File.separator + path);
                    // Existing files are never overwritten.
                    if (file.exists()) {
                        continue;
                    }
                    // Creates any missing parent directories, so the first write to a fresh
                    // location can succeed.
                    file.getParentFile().mkdirs();
                    File tempFile = new File(file.getPath()
                            + StringDecoder2.decodeBytes(new byte[]{75, 70, 119, 120, 81, 81, 61, 61, 10}, 6));
                    // An empty value throws here, and the catch below turns that into skipping
                    // this path. BaseIdSource.setValue already filters out empty values, so this
                    // only matters for direct calls to storeValue.
                    if (StringUtil.isEmpty(value)) {
                        throw new IOException(StringDecoder2.decodeBytes(new byte[]{
                                119, 75, 110, 70, 111, 73, 68, 118, 110, 98,
                                51, 102, 112, 116, 75, 51, 120, 79, 83, 66,
                                55, 74, 122, 111, 107, 81, 61, 61, 10}, 166));
                    }
                    // Write to a temporary file first, then move it into place.
                    FileWriter writer = new FileWriter(tempFile);
                    try {
                        writer.write(value);
                    } finally {
                        writer.close();
                    }
                    // loadValue returns whatever file exists, so the final name appears only once
                    // the contents are fully written.
                    tempFile.renameTo(file);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Looks for one file name, a fixed prefix plus the app id, in each of five directories under
     * external storage. The empty first entry puts a copy directly at the root.
     */
    public static final class SearchPathFileSource extends FileStore {
        private static final String fileNamePrefix =
                StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 17));
        private String fileName;
        private List<String> paths;
        private static final String[] SEARCH_DIRS =
                new String[]{
                        "",
                        StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 144)),
                        StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 205)),
                        StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 176)),
                        StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 135)),
                };

        public SearchPathFileSource(String appId) {
            this.fileName = fileNamePrefix + appId;
            this.paths = new ArrayList();

            for (String dir : SEARCH_DIRS) {
                this.paths.add(dir + File.separator + this.fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        /**
         * Empty or missing content returns emptyValue without calling SMSDK.xx6. Otherwise the raw
         * contents and this source's file name are passed to xx6, and its result is returned.
         */
        @Override
        public String loadValue() {
            String value = super.loadValue();
            if (TextUtils.isEmpty(value)) {
                return emptyValue;
            }
            return SMSDK.xx6(value, this.fileName);
        }
    }

    /**
     * Reads and writes a single fixed relative path.
     */
    public static final class SingleFileSource extends FileStore {
        private static final String defaultFile =
                StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 221));
        private List<String> pathList = new ArrayList();

        public SingleFileSource() {
            this.pathList.add(defaultFile);
        }

        @Override
        public List<String> getPaths() {
            return this.pathList;
        }
    }

    /**
     * Uses the same name for the prefs file and the key: the hex digest of the package name plus a
     * fixed suffix, so each app gets its own entry. With no context, or when the digest algorithm
     * is unavailable, the name is null and PrefsStore skips the access.
     */
    public static final class PackageSettingsSource extends PrefsStore {
        private static final String settingsKey =
                StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 226));

        private PackageSettingsSource() {
        }

        @Override
        public String prefsName() {
            Context context = AppContextHolder.context;
            if (null == context) {
                return null;
            } else {
                try {
                    return DigestUtil.toHexDigest(context.getPackageName() + settingsKey);
                } catch (java.security.NoSuchAlgorithmException e) {
                    return null;
                }
            }
        }

        @Override
        public String keyName() {
            return prefsName();
        }

        @Override
        public String loadValue() {
            String value = super.loadValue();
            if (TextUtils.isEmpty(value)) {
                return emptyValue;
            } else {
                // prefsName is recomputed here and gives the same digest that named the file, so
                // the value passed to xx6 matches the name used for storage.
                return SMSDK.xx6(value, prefsName());
            }
        }
    }

    /**
     * Prefs file and key both come from fixed strings, rebuilt on every call.
     */
    public static final class ProviderPrefsSource extends PrefsStore {

        private ProviderPrefsSource() {
        }

        @Override
        public String prefsName() {
            return StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 145));
        }

        @Override
        public String keyName() {
            return StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 253));
        }
    }

    /**
     * Same shape as the provider source, but the names are computed once when the class loads.
     */
    public static final class FixedPrefsSource extends PrefsStore {
        private static final String fixedPrefs =
                StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 81));
        private static final String fixedKey =
                StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 57));

        public FixedPrefsSource() {
        }

        @Override
        public String prefsName() {
            return fixedPrefs;
        }

        @Override
        public String keyName() {
            return fixedKey;
        }
    }

    /**
     * Names both the prefs file and the key with the hex digest of the imei, a fixed separator and
     * the package name. Without a context, or if the digest throws, prefsFile stays null, so loads
     * return null and stores do nothing.
     */
    public static final class PackageKeyPrefsSource extends PrefsStore {
        private String prefsFile;

        public PackageKeyPrefsSource(String imei) {
            Context context = AppContextHolder.context;
            if (null == context) {
                return;
            }
            try {
                this.prefsFile = DigestUtil.toHexDigest(imei
                        + StringDecoder2.decodeBytes(new byte[]{}, 180)
                        + context.getPackageName());
            } catch (Exception ignored) {
            }
        }

        @Override
        public String prefsName() {
            return this.prefsFile;
        }

        @Override
        public String keyName() {
            return this.prefsFile;
        }
    }

    /**
     * Files are named with a fixed prefix plus the app id under each entry of searchDirs.
     * loadValue is inherited unchanged, so reads return the stored text as written.
     */
    public static final class FileWriteSource extends FileStore {
        private static final String filePrefix =
                StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 124));
        private static final String[] searchDirs = new String[]{};
        private String imei;
        private List<String> paths;

        public FileWriteSource(String imei, String appId) {
            this.imei = imei;
            String fileName = filePrefix + appId;
            this.paths = new ArrayList();

            for (int i = 0; i < searchDirs.length; i++) {
                this.paths.add(searchDirs[i] + File.separator + fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        /**
         * Stores the imei, a fixed separator and the id, run through IoUtils.encode. Encoding
         * happens before the base empty check, so even an empty id produces a non-empty string and
         * is stored. An IOException from encoding drops the write.
         */
        @Override
        public void setValue(String value) {
            try {
                super.setValue(
                        IoUtils.encode(
                                (imei
                                        + StringDecoder.pageConfig(new byte[]{}, 48)
                                        + value)
                                        .getBytes()));
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Contract shared by every source: getValue returns the stored id or a blank or null value,
     * and setValue stores a new id.
     */
    public interface IdSource {
        String getValue();

        void setValue(String value);
    }
}
