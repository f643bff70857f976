package app.ads.report;

/** The last shown ad's figures that the rate reports carry: the request count and the trade id. */
public class AdRateReporter {
    /**
     * Shared static fields; cacheMap stays null until something assigns it.
     */
    public static int count;
    public static String tradeId;
    public static java.util.HashMap<String, String> cacheMap;
}
