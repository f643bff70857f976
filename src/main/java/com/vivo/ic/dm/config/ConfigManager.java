/*
 * Resolves string configuration values per package name by asking two sources in turn, one backed
 * by SharedPreferences and one by a JSON file, and returns a caller-supplied default when neither
 * yields a non-empty value. The singleton must receive a Context through init before lookups;
 * until then every lookup returns the default. Each package's list of sources is built on its
 * first lookup and kept in packageConfigs, so whatever a source has cached carries over to later
 * calls. Before it is first read, the preferences source tries once to copy entries from a JSON
 * file into preferences, accepting the file only when its name prefix equals a formatted CRC32 of
 * its content. Both sources read files through readFileBytes and parse them through
 * parseJsonConfig.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.decode.codec.core.impl.StringDecoder;
import strings.decode.codec.core.impl.StringDecoder2;

public class ConfigManager {
    private static final String nullTag = null;
    private static final String TAG = StringDecoder.pageConfig(new byte[]{}, 32);
    private static final String KEY_SEPARATOR = StringDecoder.pageConfig(new byte[]{}, 206);
    private static final String KEY_ITEMS = StringDecoder.pageConfig(new byte[]{}, 22);
    private static final String KEY_NAME = StringDecoder2.decodeBytes(new byte[]{}, 131);
    private static final String KEY_VERSION = StringDecoder.pageConfig(new byte[]{}, 217);
    private static final String KEY_CODE = StringDecoder.pageConfig(new byte[]{}, 239);
    private static final String KEY_CONFIG_FILE = StringDecoder.pageConfig(new byte[]{}, 61);
    private static final String KEY_CRC_PREFIX = StringDecoder2.decodeBytes(new byte[]{}, 190);
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static ConfigManager instance;
    /**
     * Application context set by init; while it is null, getStringForPackage logs and returns the
     * default.
     */
    private Context context;
    /**
     * Maps a package name to its ordered source list; created on first lookup and only touched
     * inside the synchronized getStringForPackage.
     */
    private Map<String, List<ConfigSource>> packageConfigs;

    /**
     * lookupInSources calls get only when isAvailable returns true; both implementations return an
     * empty string rather than null for a missing key.
     */
    public interface ConfigSource {
        boolean isAvailable();

        String get(String key);
    }

    /**
     * Inner rather than static, so subclasses can reach the enclosing instance's context,
     * readFileBytes and parseJsonConfig.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    public class FileConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Null until the first loadFile; after that it stays non-null even if reading or parsing
         * failed, so a failed load is not retried and isAvailable then reports true.
         */
        private Map<String, String> cache;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public boolean isAvailable() {
            // True once the cache exists; otherwise true only if a file exists at a path made of a
            // fixed prefix followed by the package name.
            return this.cache != null || new File(new StringBuilder(StringDecoder.pageConfig(new byte[]{}, 170)).append(this.packageName).toString()).exists();
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public String get(String key) {
            // loadFile guarantees a non-null cache, so the lookup below never dereferences null; a
            // missing or empty entry comes back as an empty string.
            loadFile();
            String value = this.cache.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }

        private void loadFile() {
            if (this.cache == null) {
                // The cache is assigned before reading, so a missing or unreadable file leaves it
                // empty rather than null.
                this.cache = new HashMap();
                File file = new File(new StringBuilder(StringDecoder2.decodeBytes(new byte[]{}, 131)).append(this.packageName).toString());
                byte[] content = ConfigManager.this.readFileBytes(file);
                if (content == null) {
                    Log.e(ConfigManager.getTag(), StringDecoder.pageConfig(new byte[]{}, 110));
                    return;
                }
                // Parse failures are only printed, leaving the cache empty; a null result (no
                // items member) is skipped the same way.
                try {
                    Map<String, String> configs = ConfigManager.this.parseJsonConfig(content);
                    if (configs != null) {
                        this.cache.putAll(configs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Fetched with getAll on the first get and reused afterwards, so later lookups on this
         * instance do not query preferences again.
         */
        private Map<String, ?> data;
        /**
         * Makes importFromFile run at most once per instance, even when it returns early or
         * throws.
         */
        private boolean loaded = false;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public boolean isAvailable() {
            // Always reports true, so this source is always queried first; its side effect is the
            // one-time file import.
            importFromFile();
            return true;
        }

        @Override // com.vivo.ic.dm.config.ConfigManager.ConfigSource
        public String get(String key) {
            SharedPreferences prefs = ConfigManager.this.context.getSharedPreferences(StringDecoder2.decodeBytes(new byte[]{}, 40), 0);
            if (this.data == null) {
                this.data = prefs.getAll();
            }
            Object value = this.data.get(key);
            if (value == null) {
                return "";
            }
            // Only String values count; ints, booleans or string sets stored under the key yield
            // an empty string.
            if (value instanceof String) {
                return (String) value;
            }
            return "";
        }

        private void importFromFile() {
            if (!this.loaded) {
                // Set before any work so an early return or exception does not cause the import to
                // be attempted again.
                this.loaded = true;
                File dataDir = new File(StringDecoder2.decodeBytes(new byte[]{}, 4));
                File[] files = null;
                if (dataDir.exists()) {
                    files = dataDir.listFiles(new FileFilter() {
                        @Override // java.io.FileFilter
                        public boolean accept(File pathname) {
                            String path;
                            // Accepts any entry whose full path ends with the package name.
                            if (pathname != null && !TextUtils.isEmpty(path = pathname.getPath()) && path.endsWith(PrefsConfigSource.this.packageName)) {
                                return true;
                            }
                            return false;
                        }
                    });
                }
                File configFile = null;
                // Only the first match is used, and File.listFiles does not promise any order when
                // several entries match.
                if (files != null && files.length > 0) {
                    configFile = files[0];
                }
                if (configFile != null && configFile.exists()) {
                    String configName = configFile.getName();
                    int indexPackageName = configName.lastIndexOf(this.packageName);
                    // A positive index requires a non-empty prefix before the package name: a file
                    // named "Pcom.a.b" for package "com.a.b" gives index 1 and prefix "P", while a
                    // file named exactly "com.a.b" gives 0 and is skipped.
                    if (indexPackageName > 0) {
                        try {
                            SharedPreferences prefs = ConfigManager.this.context.getSharedPreferences(StringDecoder2.decodeBytes(new byte[]{}, 11), 0);
                            String savedConfigName = configName.substring(0, indexPackageName);
                            // If the value stored under this package-specific key already equals
                            // the prefix, this file is treated as imported and nothing is read.
                            if (prefs.getString(new StringBuilder(StringDecoder2.decodeBytes(new byte[]{}, 3)).append(this.packageName).toString(), "").equals(savedConfigName)) {
                                Log.i(ConfigManager.getTag(), StringDecoder.pageConfig(new byte[]{}, 72));
                                return;
                            }
                            byte[] content = ConfigManager.this.readFileBytes(configFile);
                            if (content == null) {
                                Log.e(ConfigManager.getTag(), StringDecoder.pageConfig(new byte[]{}, 123));
                                return;
                            }
                            CRC32 crc32 = new CRC32();
                            crc32.update(content);
                            // the file name prefix has to match the checksum of the file content
                            String configCode = String.format(StringDecoder2.decodeBytes(new byte[]{}, 96), Long.valueOf(crc32.getValue()));
                            // On a mismatch the file is rejected whole and nothing is written.
                            if (!savedConfigName.equals(configCode)) {
                                Log.e(ConfigManager.getTag(), StringDecoder2.decodeBytes(new byte[]{}, 177));
                                return;
                            }
                            Map<String, String> configMap = ConfigManager.this.parseJsonConfig(content);
                            // When the file has no items member or no usable pairs, nothing is
                            // written, not even the checksum.
                            if (configMap != null && configMap.size() > 0) {
                                SharedPreferences.Editor editor = prefs.edit();
                                // The checksum and all entries go into one editor, so a single
                                // commit stores them together.
                                editor.putString(new StringBuilder(StringDecoder2.decodeBytes(new byte[]{}, 223)).append(this.packageName).toString(), configCode);
                                for (Map.Entry<String, String> entry : configMap.entrySet()) {
                                    editor.putString(entry.getKey(), entry.getValue());
                                }
                                // commit writes synchronously and returns false on failure; that
                                // failure is only logged and the import is not retried.
                                if (!editor.commit()) {
                                    Log.e(ConfigManager.getTag(), StringDecoder.pageConfig(new byte[]{}, 122));
                                }
                            }
                        } catch (Exception e) {
                            // Catches encoding and JSON errors from parseJsonConfig as well as
                            // preference errors, so a bad file never escapes to the caller.
                            Log.e(ConfigManager.getTag(), StringDecoder2.decodeBytes(new byte[]{}, 195), e);
                        }
                    }
                }
            }
        }
    }

    private ConfigManager() {
    }

    /**
     * Checks instance again inside the lock so two threads racing past the first check still
     * create only one instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * A null argument is logged and leaves any earlier context in place; otherwise the application
     * context is kept rather than the given one.
     */
    public void init(Context context2) {
        if (context2 == null) {
            Log.e(TAG, StringDecoder2.decodeBytes(new byte[]{}, 11));
            return;
        }
        this.context = context2.getApplicationContext();
    }

    /**
     * Delegates with a fixed package name rather than null, so the fallback to the app's own
     * package in getStringForPackage does not apply here.
     */
    public String getString(String key, String defaultValue) {
        return getStringForPackage(key, defaultValue, StringDecoder2.decodeBytes(new byte[]{}, 32));
    }

    /**
     * Synchronized so packageConfigs and the sources' lazily filled state are never built by two
     * threads at once.
     */
    public synchronized String getStringForPackage(String key, String defaultValue, String packageName) {
        String value;
        if (this.context == null) {
            Log.e(TAG, StringDecoder.pageConfig(new byte[]{}, 87));
            return defaultValue;
        } else if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoder.pageConfig(new byte[]{}, 22));
            return defaultValue;
        } else {
            String pkgName = packageName;
            // A null package name falls back to this app's own package.
            if (pkgName == null) {
                pkgName = this.context.getPackageName();
            }
            if (this.packageConfigs == null) {
                this.packageConfigs = new HashMap();
            }
            Log.d(TAG, new StringBuilder(StringDecoder.pageConfig(new byte[]{}, 224)).append(this.packageConfigs.size()).toString());
            List<ConfigSource> sources = this.packageConfigs.get(pkgName);
            if (sources == null) {
                sources = new ArrayList<>();
                // Insertion order sets precedence: the preferences source wins over the file
                // source for any key both define.
                sources.add(new PrefsConfigSource(pkgName));
                sources.add(new FileConfigSource(pkgName));
                this.packageConfigs.put(pkgName, sources);
            }
            String sourceValue = lookupInSources(key, sources);
            // lookupInSources returns an empty string when nothing is found, and that maps to
            // defaultValue, which may itself be null.
            if (TextUtils.isEmpty(sourceValue) || "".equals(sourceValue)) {
                value = defaultValue;
            } else {
                value = sourceValue;
            }
            return value;
        }
    }

    /**
     * Walks the sources in order, skipping unavailable ones and stopping at the first non-empty
     * value; e.g. preferences returning "" and the file returning "5" gives "5". If no source
     * yields a value, the result is an empty string, never null.
     */
    private String lookupInSources(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if (source.isAvailable()) {
                value = source.get(key);
                if (!TextUtils.isEmpty(value)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    /**
     * Decodes the bytes with a named charset and trims them before parsing. Returns null when the
     * top-level object lacks the checked member; otherwise each array element must be an object
     * holding two string members, or JSONException is thrown. Pairs with an empty key or value are
     * dropped, and a repeated key keeps the later element's value.
     */
    private Map<String, String> parseJsonConfig(byte[] jsonData) throws UnsupportedEncodingException, JSONException {
        JSONObject object = new JSONObject(new String(jsonData, StringDecoder2.decodeBytes(new byte[]{}, 142)).trim());
        if (!object.has(StringDecoder.pageConfig(new byte[]{}, 126))) {
            return null;
        }
        JSONArray array = object.getJSONArray(StringDecoder.pageConfig(new byte[]{}, 75));
        Map<String, String> map = new HashMap<>();
        for (int index = 0; index < array.length(); index++) {
            JSONObject childObject = array.getJSONObject(index);
            String key = childObject.getString(StringDecoder.pageConfig(new byte[]{}, 157));
            String value = childObject.getString(StringDecoder.pageConfig(new byte[]{}, 86));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; any Exception (missing file, read
     * error) is logged and yields null, and both streams are closed on every path.
     */
    private byte[] readFileBytes(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            byte[] b = new byte[1024];
            baos = new ByteArrayOutputStream(1024);
            while (true) {
                int len = fis.read(b);
                // read returns -1 only at end of stream; zero-length reads simply write nothing.
                if (len == -1) {
                    break;
                }
                baos.write(b, 0, len);
            }
            byte[] retBytes = baos.toByteArray();
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                baos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return retBytes;
        } catch (Exception e3) {
            Log.e(TAG, StringDecoder.pageConfig(new byte[]{}, 251), e3);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                    return null;
                } catch (IOException e5) {
                    e5.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            throw th;
        }
    }
}
