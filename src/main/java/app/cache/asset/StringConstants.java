package app.cache.asset;

/** Pref keys under which the attribution reply's device facts are kept. */
public final class StringConstants {
    /**
     * Renaming a key loses the value already stored under the old one.
     */
    public static final String BRAND_KEY = "brand";
    public static final String OPERATOR_KEY = "operator";
    public static final String VERSION_KEY = "version";

    private StringConstants() {
    }
}
