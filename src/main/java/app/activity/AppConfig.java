package app.activity;

import java.util.HashMap;

/** What the launch asked for: the deeplink's parameters, and whether ads stay hidden. */
public class AppConfig {

    /**
     * Created eagerly when the class loads.
     */
    public static final AppConfig instance = new AppConfig();

    public HashMap<String, String> deeplinkParams = new HashMap<>();
    /**
     * A value of 1 keeps ads hidden in maybeShowAd; the default is 0.
     */
    public int hideAdFlag;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Keeps the given map itself, so later changes the caller makes to it show here.
     */
    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
