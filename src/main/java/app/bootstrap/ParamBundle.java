/*
 * Mutable result holder with a label, a count and a string-to-string map.
 */
package app.bootstrap;

import java.util.HashMap;

public class ParamBundle {
    public String label;
    public int count;
    public final HashMap<String, String> values = new HashMap<>();

    public String getLabel() { return label; }
    public int getCount() { return count; }
    /**
     * The parameter shadows the field, so this copies this bundle's entries into the caller's map.
     */
    public void fillValues(HashMap<String, String> values) { values.putAll(this.values); }
}
