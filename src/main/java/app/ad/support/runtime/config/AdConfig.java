package app.ad.support.runtime.config;

/** The ad layer's runtime settings. No config in the app sets them, so they keep their defaults. */
public class AdConfig {
    /**
     * One eager instance; nothing here assigns closeMode, so it reads 0.
     */
    private static final AdConfig instance = new AdConfig();

    /** How an overlay offers its close: 0 with the corner button, else with the close row. */
    private int closeMode;

    public static AdConfig getInstance() {
        return instance;
    }

    public int getCloseMode() {
        return closeMode;
    }
}
