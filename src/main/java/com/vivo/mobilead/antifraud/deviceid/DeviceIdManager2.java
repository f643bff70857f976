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
import com.vivo.mobilead.antifraud.util.StringUtil2;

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

public class DeviceIdManager2 {

    private static   String emptyValue = "";

    private IdSource packageSource;
    private IdSource fileSource;
    private IdSource providerSource;
    private IdSource singleFileSource;
    private IdSource packageSettingsSource;
    private IdSource searchPathSource;
    private static DeviceIdManager2 instance = null;

    private DeviceIdManager2() {
    }

    public static DeviceIdManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager2.class) {
                if (instance == null) {
                    instance = new DeviceIdManager2();
                }
            }
        }
        return instance;
    }

    private static String firstNonEmpty(List<IdSource> list) {
        for (IdSource source : list) {
            try {
                String str = source.getValue();
                if (!TextUtils.isEmpty(str)) {
                    return str;
                }
            } catch (Throwable ignored) {
            }
        }
        return emptyValue;
    }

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

    public final synchronized String getAnyId() {
        List<IdSource> arrayList = new ArrayList();
        if (null != packageSource) {
            arrayList.add(packageSource);
        }
        if (null != packageSettingsSource) {
            arrayList.add(packageSettingsSource);
        }
        if (null != providerSource) {
            arrayList.add(providerSource);
        }
        for (IdSource source : arrayList) {
            String str = source.getValue();
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return emptyValue;
    }

    public final void save(String str) {
        if (null != packageSource) {
            packageSource.setValue(str);
        }
        if (null != fileSource) {
            fileSource.setValue(str);
        }
    }

    public abstract static class BaseIdSource implements IdSource {
        private ReadWriteLock lock = new ReentrantReadWriteLock(true);

        private BaseIdSource() {
        }

        public abstract String loadValue();

        public abstract void storeValue(String str);

        @Override
        public final String getValue() {
            try {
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
        public void setValue(String str) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                lock.writeLock().lock();
                storeValue(str);
            } catch (Exception ignored) {
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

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
                SharedPreferences openPrefs = openPrefs(prefsName);
                if (null == openPrefs) {
                    return null;
                }
                return openPrefs.getString(keyName, "");
            } catch (Exception ignored) {
                return emptyValue;
            }
        }

        @Override
        public final void storeValue(String str) {
            try {
                String prefsName = prefsName();
                String keyName = keyName();
                if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(keyName)) {
                    return;
                }
                SharedPreferences openPrefs = openPrefs(prefsName);
                if (null == openPrefs) {
                    return;
                }
                SharedPreferences.Editor edit = openPrefs.edit();
                edit.putString(keyName, str);
                edit.apply();
            } catch (Exception ignored) {
            }
        }

        private static SharedPreferences openPrefs(String name) {
            Context context = AppContextHolder.context;
            if (null == context) {
                return null;
            }
            return context.getSharedPreferences(name, 0);
        }
    }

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
                if (!IoUtils.isAvailable(StringDecoder2.decodeBytes(checkBytes, 156))) {
                    return null;
                }
                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
                if (excludedKeys != null
                        && excludedKeys.contains(StringUtil2.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 220)))) {
                    return "";
                }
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
        public final void storeValue(String str) {
            List<String> paths;
            String rootPath;
            try {
                if (!IoUtils.isAvailable(StringDecoder.pageConfig(new byte[]{}, 146))) {
                    return;
                }
                Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
                if (excludedKeys != null
                        && excludedKeys.contains(StringUtil2.decodeString(StringDecoder.pageConfig(new byte[]{}, 103)))) {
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
            for (String path : paths) {
                try {
                    File file = new File(rootPath + File.separator + path);
                    // Existing files are never overwritten.
                    if (file.exists()) {
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    File tempFile = new File(file.getPath()
                            + StringDecoder2.decodeBytes(new byte[]{75, 70, 119, 120, 81, 81, 61, 61, 10}, 6));
                    if (StringUtil2.isEmpty(str)) {
                        throw new IOException(StringDecoder2.decodeBytes(new byte[]{
                                119, 75, 110, 70, 111, 73, 68, 118, 110, 98,
                                51, 102, 112, 116, 75, 51, 120, 79, 83, 66,
                                55, 74, 122, 111, 107, 81, 61, 61, 10}, 166));
                    }
                    // Write to a temporary file first, then move it into place.
                    FileWriter writer = new FileWriter(tempFile);
                    try {
                        writer.write(str);
                    } finally {
                        writer.close();
                    }
                    tempFile.renameTo(file);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static final class SearchPathFileSource extends FileStore {
        private static final String fileNamePrefix =
                StringUtil2.decodeString(StringDecoder.pageConfig(new byte[]{}, 17));
        private String fileName;
        private List<String> paths;
        private static final String[] SEARCH_DIRS =
                new String[]{
                        "",
                        StringUtil2.decodeString(StringDecoder.pageConfig(new byte[]{}, 144)),
                        StringUtil2.decodeString(StringDecoder.pageConfig(new byte[]{}, 205)),
                        StringUtil2.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 176)),
                        StringUtil2.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 135)),
                };

        public SearchPathFileSource(String str) {
            this.fileName = fileNamePrefix + str;
            this.paths = new ArrayList();

            for (String str2 : SEARCH_DIRS) {
                this.paths.add(str2 + File.separator + this.fileName);
            }
        }

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        @Override
        public String loadValue() {
            String value = super.loadValue();
            if (TextUtils.isEmpty(value)) {
                return emptyValue;
            }
            return SMSDK.xx6(value, this.fileName);
        }
    }

    public static final class SingleFileSource extends FileStore {
        private static final String defaultFile =
                StringUtil2.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 221));
        private List<String> pathList = new ArrayList();

        public SingleFileSource() {
            this.pathList.add(defaultFile);
        }

        @Override
        public List<String> getPaths() {
            return this.pathList;
        }
    }

    public static final class PackageSettingsSource extends PrefsStore {
        private static final String settingsKey =
                StringUtil2.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 226));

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
                return SMSDK.xx6(value, prefsName());
            }
        }
    }

    public static final class ProviderPrefsSource extends PrefsStore {

        private ProviderPrefsSource() {
        }

        @Override
        public String prefsName() {
            return StringUtil2.decodeString(StringDecoder.pageConfig(new byte[]{}, 145));
        }

        @Override
        public String keyName() {
            return StringUtil2.decodeString(StringDecoder.pageConfig(new byte[]{}, 253));
        }
    }

    public static final class FixedPrefsSource extends PrefsStore {
        private static final String fixedPrefs =
                StringUtil2.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 81));
        private static final String fixedKey =
                StringUtil2.decodeString(StringDecoder.pageConfig(new byte[]{}, 57));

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

    public static final class PackageKeyPrefsSource extends PrefsStore {
        private String prefsFile;

        public PackageKeyPrefsSource(String str) {
            Context context = AppContextHolder.context;
            if (null == context) {
                return;
            }
            try {
                this.prefsFile = DigestUtil.toHexDigest(str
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

    public static final class FileWriteSource extends FileStore {
        private static final String filePrefix =
                StringUtil2.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 124));
        private static final String[] searchDirs = new String[]{};
        private String baseDir;
        private List<String> paths;

        public FileWriteSource(String str, String appId) {
            this.baseDir = str;
            String str2 = filePrefix + appId;
            this.paths = new ArrayList();

            for (int i = 0; i < searchDirs.length; i++) {
                this.paths.add(searchDirs[i] + File.separator + str2);
            }
        }

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        @Override
        public void setValue(String str) {
            try {
                super.setValue(
                        IoUtils.encode(
                                (baseDir
                                        + StringDecoder.pageConfig(new byte[]{}, 48)
                                        + str)
                                        .getBytes()));
            } catch (IOException ignored) {
            }
        }
    }

    public interface IdSource {
        String getValue();

        void setValue(String str);
    }
}
