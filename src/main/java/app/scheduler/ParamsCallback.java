/*
 * Callback contract that passes an int type, two strings and a map of extras in one call.
 */
package app.scheduler;

import java.util.HashMap;

public interface ParamsCallback {
    /**
     * The extras parameter is typed as HashMap rather than Map, so callers must pass that concrete
     * class.
     */
    void dispatch(int type, String first, String second, HashMap<String, Object> extras);
}
