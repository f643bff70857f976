package app.core.util.internal;

import android.content.Context;

public final class AssetReader {

    private AssetReader() {
    }

    /** The asset's text, or "" when the app doesn't ship it. */
    public static String readAsset(String name, Context context) {
        // Any failure yields "", so callers cannot tell an absent asset from an empty one.
        try {
            return app.cache.asset.AssetLoader.readText(context, name);
        } catch (Exception e) {
            return "";
        }
    }

    /** The page configs that the in-app browser shows. */
    public static final class ConfigFetcher {
        private ConfigFetcher() {
        }

        /** The text of each file in the assets folder {@code dir}/{@code name}. */
        public static java.util.List<String> loadEntries(Context context, String dir, String name) throws java.io.IOException {
            // A null or empty dir reads name from the assets root; dir "pages" with name "a" reads
            // "pages/a".
            String path = dir == null || dir.isEmpty() ? name : dir + "/" + name;
            return app.cache.asset.AssetLoader.loadConfigs(context, path);
        }

        /** How the page configs are stored: 3 is plain text, which is how this app ships them. */
        public static int getMode() {
            // Always 3, so StringCodec passes configs through unchanged.
            return 3;
        }
    }

    /** The text form of a stored page config; a plain-text config (mode 3) is used as it is. */
    public static final class StringCodec {
        private StringCodec() {
        }

        public static String encode(String text) {
            return text;
        }
    }
}
