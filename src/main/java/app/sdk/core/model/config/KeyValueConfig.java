/*
 * A string-to-string map whose getValue returns the default when a key is absent or mapped to
 * null.
 */
package app.sdk.core.model.config;

import java.util.HashMap;

/** A flat key/value config. */
public class KeyValueConfig extends HashMap<String, String> {

    public String getValue(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }
}
