package app.cache.asset;

import android.content.Context;
import android.content.SharedPreferences;

/** Texts kept under keys (such as the asset name that stands for a page); a key with no text stands for itself. */
public class TextStore {
    /**
     * Created on the first call; later calls ignore the context they pass.
     */
    private static TextStore instance;

    private final SharedPreferences prefs;

    private TextStore(Context context) {
        // The application context is used so the store never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("text_store", Context.MODE_PRIVATE);
    }

    public static TextStore getInstance(Context context) {
        if (instance == null) {
            instance = new TextStore(context);
        }
        return instance;
    }

    public String translate(String key) {
        // A missing key comes back as itself, e.g. translate("title") gives "title" until a text
        // is stored.
        return prefs.getString(key, key);
    }

    /** Keeps the text under the key and gives back the text it had before ("" if none). */
    public String putValue(String key, String value) {
        String previous = prefs.getString(key, "");
        // apply() writes in the background; the previous value was read before the write.
        prefs.edit().putString(key, value).apply();
        return previous;
    }

    /** The text under the key; with none, the key itself if {@code keyAsText}, else "". */
    public String resolveKey(String key, boolean keyAsText) {
        return prefs.getString(key, keyAsText ? key : "");
    }
}
