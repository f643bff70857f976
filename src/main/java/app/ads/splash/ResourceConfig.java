/*
 * Builds a configuration object from JSON text that holds three arrays of records: named groups of
 * entries, items with attributes, and records of labels with integer codes. load reads a JSON
 * asset bundled with the app first and keeps it when it parses and its flag is set. Otherwise it
 * parses text taken from an XML file in the app's private files directory, and falls back to the
 * asset result when that yields nothing. Parsing runs from parseJson down to the parse method of
 * each nested type, each filling public fields and collections in place, and findEntry then looks
 * entries up by group name and text without regard to case.
 */
package app.ads.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.cache.asset.JsonUtils;
import app.core.util.text.codec.AltStringDecoder;
import app.core.util.text.codec.StringDecoder;

public class ResourceConfig {

    /**
     * Parsed entries copy this group's name, so name must be set before parseEntries runs, as
     * parseGroup does; otherwise entries carry whatever name holds at that moment.
     */
    public static class ConfigGroup {
        public String name;

        public final ArrayList<ConfigEntry> entries = new ArrayList<>();

        public static String getNameOf(ConfigGroup c) {
            return c.name;
        }

        /**
         * Each array element becomes a ConfigEntry; an element that is not a JSON object throws,
         * is logged and skipped, and the loop goes on with the next one. Since parseEntry always
         * returns true, every readable object is appended in array order.
         */
        public void parseEntries(JSONArray ary) {
            for(int i = 0; i < ary.length(); ++i) {
                try {
                    ConfigEntry e = new ConfigEntry();
                    ConfigEntry.setGroupOf(e, this.name);

                    if(e.parseEntry(ary.getJSONObject(i))) {
                        this.entries.add(e);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reads the name, defaulting to an empty string, then looks for a nested entry array under
         * a decoded key. Returns true whenever the presence check succeeds, even if reading the
         * array then throws and leaves entries empty; returns false otherwise, and parseGroups
         * then drops the group.
         */
        public boolean parseGroup(JSONObject o) {
            this.name = JsonUtils.getString(o, StringDecoder.decode(new byte[] {}, 247), "");
            JsonUtils.getString(o, StringDecoder.decode(new byte[] {}, 30), "");
            JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 120), "");

            if(o.has(AltStringDecoder.decode(new byte[] {}, 149))) {
                try {
                    JSONArray ary = o.getJSONArray(StringDecoder.decode(new byte[] {}, 121));

                    this.parseEntries(ary);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            }

            return false;
        }

        /**
         * Linear scan returning the first entry whose text equals key ignoring case, so with
         * duplicate texts the earlier entry wins; null when nothing matches or the list is empty.
         */
        public ConfigEntry findEntry(String key) {
            if (this.entries.size() > 0) {
                for (int i = 0; i < this.entries.size(); ++i) {
                    ConfigEntry e = this.entries.get(i);

                    if (ConfigEntry.getTextOf(e).equalsIgnoreCase(key)) {
                        return e;
                    }
                }
            }

            return null;
        }
    }

    /**
     * One item record; params gathers all its fields as strings in one map, with extra attributes
     * merged in after the fixed ones.
     */
    public static class ConfigItem {
        public String type;
        public String id;
        public String title;
        public int version;
        public String[] tags = null;

        public final HashMap<String, String> params = new HashMap<>();

        public HashMap<String, String> extras = null;

        public String getType() {
            return this.type;
        }

        /**
         * Strings default to empty and version to 100 when absent; the fixed fields are then
         * copied into params, version as decimal text. Always returns true, so parseItems keeps
         * every item object it can read.
         */
        public boolean parseItem(JSONObject o) {
            this.id = JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 12), "");
            this.type = JsonUtils.getString(o, StringDecoder.decode(new byte[] {}, 199), "");
            this.title = JsonUtils.getString(o, StringDecoder.decode(new byte[] {}, 10), "");
            this.version = JsonUtils.getInt(o, StringDecoder.decode(new byte[] {}, 56), 100);

            String tagAbstract = JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 10), "");
            // tags stays null when the tag text is empty; split treats the decoded separator as a
            // regular expression.
            if(!TextUtils.isEmpty(tagAbstract)) {
                this.tags = tagAbstract.split(StringDecoder.decode(new byte[] {}, 206));
            }

            this.params.put(StringDecoder.decode(new byte[] {}, 43), this.id);
            this.params.put(AltStringDecoder.decode(new byte[] {}, 216), this.type);
            this.params.put(StringDecoder.decode(new byte[] {}, 47), this.title);
            this.params.put(StringDecoder.decode(new byte[] {}, 169), String.valueOf(this.version));

            // Tags are joined again with a decoded separator after each one, then the last
            // character is cut off. With a one-character separator s, tags a and b give "asbs",
            // trimmed to "asb".
            String concatTags = "";
            if(this.tags != null) {
                for (String tag : this.tags) {
                    concatTags += tag;
                    concatTags += StringDecoder.decode(new byte[] {}, 227);
                }

                // drop the trailing separator
                concatTags = concatTags.substring(0, concatTags.length() - 1);

                this.params.put(StringDecoder.decode(new byte[] {}, 70), concatTags);
            }

            // Every key of the nested object is copied into both extras and params; since this
            // runs after the fixed fields are stored, an extra key equal to one of those params
            // keys replaces its value. If reading throws partway, pairs added before the failure
            // remain.
            if(o.has(AltStringDecoder.decode(new byte[] {}, 67))) {
                try {
                    // extras is created only when the nested key is present, so it stays null
                    // otherwise and readers must check for that.
                    this.extras = new HashMap<>();

                    JSONObject extra = o.getJSONObject(StringDecoder.decode(new byte[] {}, 151));

                    JSONArray keys = extra.names();
                    if(keys != null) {
                        for(int i = 0; i < keys.length(); ++i) {
                            this.extras.put(keys.getString(i), extra.getString(keys.getString(i)));
                            this.params.put(keys.getString(i), extra.getString(keys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * One entry of a group; level is -1 when the JSON does not supply it.
     */
    public static class ConfigEntry {
        public String type;
        public String text;
        public String key;
        public int level;

        public String group;

        /**
         * Returns the value it stored, so the call can be used as an expression.
         */
        public static String setGroupOf(ConfigEntry e, String v) {
            e.group = v;

            return v;
        }

        public static String getTextOf(ConfigEntry e) {
            return e.text;
        }

        public String getType() {
            return this.type;
        }

        public String getGroup() {
            return this.group;
        }

        /**
         * Text, type and key default to empty strings and level to -1. Always returns true.
         */
        public boolean parseEntry(JSONObject o) {
            this.text = JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 75), "");
            this.type = JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 217), "");
            JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 135), "");
            this.key = JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 224), "");
            JsonUtils.getInt(o, StringDecoder.decode(new byte[] {}, 125), -1);
            this.level = JsonUtils.getInt(o, AltStringDecoder.decode(new byte[] {}, 51), -1);

            return true;
        }

        public String getKey() {
            return this.key;
        }

        public int getLevel() {
            return this.level;
        }

        public String getText() {
            return this.text;
        }
    }

    /**
     * A record pairing a label list with an optional list of integer codes; the two lists are
     * filled independently and need not have equal lengths.
     */
    public static class ConfigIds {
        public final ArrayList<Integer> codes = new ArrayList<>();
        public final ArrayList<String> labels = new ArrayList<>();

        /**
         * Labels are read from a required array; codes only when their key is present. A JSON
         * error stops reading at that point but keeps values already added, and the method still
         * returns true, so parseExtras keeps even a partly read or empty record.
         */
        public boolean parseIds(JSONObject o) {
            JsonUtils.getString(o, AltStringDecoder.decode(new byte[] {}, 251), "");

            try {
                JSONArray list = o.getJSONArray(StringDecoder.decode(new byte[] {-126, -21, -113, -4}, 241));
                for(int i = 0; i < list.length(); ++i) {
                    this.labels.add(list.getString(i));
                }

                if(o.has(StringDecoder.decode(new byte[] {}, 138))) {
                    JSONArray ints = o.getJSONArray(StringDecoder.decode(new byte[] {}, 18));
                    for(int i = 0; i < ints.length(); ++i) {
                        this.codes.add(ints.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    public static class ConfigGroupList extends ArrayList<ConfigGroup> {
    }

    public class ConfigItemList extends ArrayList<ConfigItem> {
    }

    public static class ConfigExtraList extends ArrayList<ConfigIds> {
    }

    /**
     * Each parse method clears its own list before filling it, so parsing again replaces a section
     * rather than appending to it.
     */
    public final ConfigGroupList groups = new ConfigGroupList();
    public final ConfigItemList items = new ConfigItemList();
    public final ConfigExtraList extras = new ConfigExtraList();

    /**
     * Holds the exact text that parsed; set only by fromJson and only on success.
     */
    public String json;
    /**
     * Becomes true only when the JSON flag is the integer 1; any other value, or no flag, leaves
     * false.
     */
    public boolean enabled = false;

    public ResourceConfig() {
        StringDecoder.decode(new byte[] {}, 207);
    }

    /**
     * Returns null when there are no groups or either argument is empty. Only the first group
     * whose lowercased name matches is searched; if the key is not in it, the result is null even
     * when a later group has the same name.
     */
    public ConfigEntry findEntry(String group, String key) {
        if(this.groups.size() > 0 && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < this.groups.size(); ++i) {
                if(this.groups.get(i) != null) {
                    if (ConfigGroup.getNameOf(this.groups.get(i)).toLowerCase().equals(group.toLowerCase())) {
                        ConfigEntry entry = this.groups.get(i).findEntry(key);
                        return entry;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns true whenever the array is non-empty, even if no group was kept. For example, two
     * objects that both lack the entry array give true with an empty group list.
     */
    public final boolean parseGroups(JSONArray ary) {
        boolean result = false;

        this.groups.clear();

        for(int i = 0; i < ary.length(); ++i) {
            try {
                ConfigGroup group = new ConfigGroup();
                if(group.parseGroup(ary.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(ary.length() > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Same pattern as parseGroups; because parseItem always returns true, every element that is a
     * JSON object is added.
     */
    public final boolean parseItems(JSONArray ary) {
        boolean result = false;

        this.items.clear();

        for(int i = 0; i < ary.length(); ++i) {
            try {
                ConfigItem item = new ConfigItem();
                if(item.parseItem(ary.getJSONObject(i))) {
                    this.items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(ary.length() > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Same pattern again; parseIds always returns true, so every element that is a JSON object is
     * added.
     */
    public final boolean parseExtras(JSONArray ary) {
        boolean result = false;

        this.extras.clear();

        for(int i = 0; i < ary.length(); ++i) {
            try {
                ConfigIds item = new ConfigIds();
                if(item.parseIds(ary.getJSONObject(i))) {
                    this.extras.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(ary.length() > 0) {
            result = true;
        }

        return result;
    }

    /**
     * Each section is parsed only when its key is present, so its flag stays false otherwise. A
     * syntax error or a wrong type throws, leaving the flags and fields set up to that point, and
     * is logged instead of rethrown.
     */
    public final boolean parseJson(String jsonAbstract) {
        JSONObject o = null;
        boolean resultGroups = false;
        boolean resultItems = false;
        boolean resultExtras = false;
        try {
            o = new JSONObject(jsonAbstract);

            if(o.has(StringDecoder.decode(new byte[] {}, 18))) {
                resultGroups = this.parseGroups(o.getJSONArray(AltStringDecoder.decode(new byte[] {}, 28)));
            }

            if(o.has(AltStringDecoder.decode(new byte[] {}, 129))) {
                resultItems = this.parseItems(o.getJSONArray(StringDecoder.decode(new byte[] {}, 64)));
            }

            if(o.has(StringDecoder.decode(new byte[] {}, 120))) {
                resultExtras = this.parseExtras(o.getJSONArray(StringDecoder.decode(new byte[] {}, 30)));
            }

            if(o.has(StringDecoder.decode(new byte[] {}, 157))) {
                // getInt throws when the value is not numeric, which ends parsing via the catch
                // below after the three sections have already been handled.
                this.enabled = o.getInt(AltStringDecoder.decode(new byte[] {}, 40)) == 1;
            }

            if(o.has(StringDecoder.decode(new byte[] {}, 194))) {
                o.getString(StringDecoder.decode(new byte[] {}, 234));
            }

            if(o.has(AltStringDecoder.decode(new byte[] {}, 46))) {
                o.getString(AltStringDecoder.decode(new byte[] {}, 228));
            }

            if(o.has(StringDecoder.decode(new byte[] {}, 204))) {
                o.getString(AltStringDecoder.decode(new byte[] {}, 197));
            }

            if(o.has(StringDecoder.decode(new byte[] {}, 51))) {
                String nestedJson = o.getString(AltStringDecoder.decode(new byte[] {}, 37));
                if (!TextUtils.isEmpty(nestedJson)) {
                    new JSONObject(nestedJson).optString(StringDecoder.decode(new byte[] {}, 114));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // valid only when all three sections were parsed from non-empty arrays
        return resultGroups && resultItems && resultExtras;
    }

    /**
     * Null or empty text gives null without parsing. A partly filled object whose parseJson
     * returns false is discarded, so callers get either a complete configuration or null.
     */
    public static ResourceConfig fromJson(String value) {
        if(TextUtils.isEmpty(value)) {
            return null;
        }

        ResourceConfig result = new ResourceConfig();
        if(result.parseJson(value)) {
            result.json = value;
        } else {
            return null;
        }

        return result;
    }

    /**
     * The top-level asset listing is searched for the decoded name before opening, so a missing
     * asset yields null without an exception. The content is read in one read call into a buffer
     * sized by available() and decoded as UTF-8.
     */
    public static String readAsset(@NonNull Context context) {
        String result = null;

        String configName = StringDecoder.decode(new byte[] {}, 99);

        try
        {
            boolean exists = false;
            String[] files = context.getAssets().list("");
            if(files != null) {
                for (String file : files) {
                    if (file.equals(configName)) {
                        exists = true;
                        break;
                    }
                }
            }

            if(exists) {
                InputStream is = context.getAssets().open(configName);
                byte[] data = new byte[is.available()];

                is.read(data);
                is.close();

                result = new String(data, StandardCharsets.UTF_8);
            }

        }catch (IOException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Parses a file under getFilesDir with a decoded name and returns the text of the first
     * element with a decoded tag anywhere below the root. Returns null when the file is missing,
     * parsing fails or no such element exists, since every exception is swallowed.
     */
    public static String readXmlValue(@NonNull Context context) {
        String result = null;

        String xmlPath = context.getFilesDir().getAbsolutePath()
                         + File.separator
                         + StringDecoder.decode(new byte[] {}, 184);

        File file = new File(xmlPath);

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // refuse DOCTYPE declarations where the parser supports this feature
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // feature not supported by this parser
        }

        try {
            FileInputStream is = new FileInputStream(file);

            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(is);

            Element root = document.getDocumentElement();

            NodeList nodeList = root.getElementsByTagName(StringDecoder.decode(new byte[] {}, 123));

            // item(0) returns null when nothing matched, which the check below turns into a null
            // result.
            Element target = (Element) nodeList.item(0);

            if(target != null) {
                result = target.getTextContent();
            }
        }
        catch (Exception e) {
            // missing or unreadable file: no value
        }

        return result;
    }

    public static ResourceConfig load(@NonNull Context context) {
        ResourceConfig result = ResourceConfig.fromJson(readAsset(context));

        // an enabled asset config wins; otherwise prefer the stored value, falling back to the asset one
        if(result != null && result.enabled) {
            return result;
        }

        // The stored text goes through the same fromJson rules, so it must also carry all three
        // non-empty sections; when it does, it is returned even if its own flag is off.
        ResourceConfig fallback = ResourceConfig.fromJson(readXmlValue(context));
        if(fallback != null) {
            return fallback;
        }

        return result;
    }

    /**
     * Null for objects built with the constructor and filled by calling parseJson directly, since
     * only fromJson stores the text.
     */
    public String getJson() {
        return this.json;
    }

}
