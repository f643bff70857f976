// Stand-in for AndroidX WorkManager's Data, written from the app's calls: the input a work request hands its worker,
// fixed once built. A value read under another type than it was put gives the default.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    private final Map<String, Object> entries;

    private Data(Map<String, Object> entries) {
        this.entries = new HashMap<>(entries);
    }

    public String getString(String key) {
        Object value = entries.get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = entries.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = entries.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = entries.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public static final class Builder {
        private final Map<String, Object> entries = new HashMap<>();

        public Builder putString(String key, String value) {
            entries.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            entries.put(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            entries.put(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            entries.put(key, value);
            return this;
        }

        /**
         * No size check here; AndroidX's build rejects data over 10240 bytes once serialized.
         */
        public Data build() {
            return new Data(entries);
        }
    }
}
