package ad.sdk.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad request, built from the parameters the game sends ({@code type}, {@code key}, ids...).
 * The agents report each event of the ad on it through one method per event; the request hands them
 * to its {@link Callback}.
 */
public class AdRequest {

    /** Receives the request's events. */
    public interface Callback {
        void onEvent(AdRequest request, String event, String code, String msg);
    }

    /** Told once when the request's ad closes. */
    public interface AdCloseListener {
        void onClose();
    }

    public static final String READY = "ready";
    public static final String SHOW = "show";
    public static final String CLICK = "click";
    public static final String CLOSE = "close";
    public static final String ERROR = "error";
    public static final String REWARD = "reward";
    public static final String START = "start";
    public static final String ATTACH = "attach";
    public static final String DISPLAY = "display";

    /** The report keys of the events of an ad that no game call asked for (id -1). */
    public interface Keys {
        String TAG_SHOW = SHOW;
        String TAG_CLICK = CLICK;
        String TAG_ERROR = ERROR;
        String TAG_FAIL = "fail";
        String TAG_SPLASH = "splash";
    }

    /** The report keys of a dialog ad that no game call asked for (id -1). */
    public interface Event {
        String LOAD_FAILED = "load_fail";
        String SHOW_FAILED = "show_fail";
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final HashMap<String, String> params;
    /** A game request's number; the app's own request (no game call behind it) carries -1. */
    int id = NEXT_ID.incrementAndGet();
    public Callback callback;
    /** Takes the ad's view down when the ad closes. */
    public AdCloseListener closeListener;
    private Runnable closeCallback;
    private boolean released;
    private app.ad.view.AdView adView;

    public AdRequest(HashMap<String, String> params) {
        // Null params become an empty map, so the getters never see a null map. A given map is
        // kept as is, not copied, so putExtra writes into the caller's map.
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getSubType() {
        return string("subType");
    }

    /** The ad view that shows this request's ad. */
    public void bindView(app.ad.view.AdView view) {
        adView = view;
    }

    public app.ad.view.AdView getAdView() {
        return adView;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public String getExtra() {
        return params.toString();
    }

    public String getType() {
        return string("type");
    }

    public String getKey() {
        return string("key");
    }

    public String getAppId() {
        return string("appId");
    }

    public String getCodeId() {
        return string("codeId");
    }

    public String getPosId() {
        return string("posId");
    }

    public String getPositionId() {
        return getPosId();
    }

    public String getDesc() {
        return string("desc");
    }

    public String getTraceId() {
        return string("traceId");
    }

    /** The request's figures kept for the rate reports. */
    public HashMap<String, String> getCache() {
        // The live params map, not a copy: later putExtra calls show up in it.
        return params;
    }

    /** Reports an event of an ad that no request instance stands for. */
    public static void reportEvent(String tag, String key, String traceId) {
        // Only logs, as "key traceId" under the tag. For example key "click" with trace "t1" logs
        // "click t1".
        app.log.Logger.info(tag, key + " " + traceId);
    }

    /** Reports an error of an ad that no request instance stands for, under the request's number. */
    public static void reportError(String tag, String key, int requestId) {
        reportEvent(tag, key, String.valueOf(requestId));
    }

    /** Runs the action once when the request's ad closes (besides the view's {@link #closeListener}). */
    public void setCloseCallback(Runnable action) {
        closeCallback = action;
    }

    /** Tells the game the ad's view waits in place to be opened. */
    public void attach() {
        event(ATTACH, "", "");
    }

    /** Tells the game the ad's slot is on screen. */
    public void show() {
        event(DISPLAY, "", "");
    }

    public String getTradeId() {
        return string("tradeId");
    }

    public int getCount() {
        return number("count");
    }

    public long getTimeOut() {
        return number("timeOut");
    }

    /** The request's instance id, the key the agents keep its loaded ad under. */
    public int getId() {
        return id;
    }

    public int getRequestId() {
        return id;
    }

    public boolean isVideo() {
        return "1".equals(params.get("video"));
    }

    public String getPosition() {
        return string("position");
    }

    /** How the overlay shows on screen (its display mode). */
    public String getDisplayMode() {
        return string("displayMode");
    }

    public String getSizeSpec() {
        return string("size");
    }

    public int getInt(String key) {
        return number(key);
    }

    /** The native template's style number (1-26). */
    public int getStyle() {
        return number("style");
    }

    public String getPlatformName() {
        return string("platform");
    }

    public String getVariant() {
        return string("variant");
    }

    /** Whether the ad's container follows the ad's size (and goes back to full size when it closes). */
    public boolean isResizable() {
        return "1".equals(params.get("resizable"));
    }

    /** Resets the request before a new load. */
    public void prepare() {
        released = false;
    }

    public void start() {
        event(START, "", "");
    }

    public void onReady() {
        event(READY, "", "");
    }

    public void onShow() {
        event(SHOW, "", "");
    }

    public void onClick() {
        event(CLICK, "", "");
    }

    public void onClose() {
        // Each field is cleared before it runs, so each close action runs at most once even if
        // onClose is re-entered. The order is the listener, then the callback, then the CLOSE
        // event.
        AdCloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.onClose();
        }
        Runnable action = closeCallback;
        closeCallback = null;
        if (action != null) {
            action.run();
        }
        event(CLOSE, "", "");
    }

    public void onSucceed() {
        event(REWARD, "", "");
    }

    public void onError(String tag, String type, String code, String msg) {
        // tag is not passed on. An empty or null msg is replaced by type.
        event(ERROR, code, TextUtils.isEmpty(msg) ? type : msg);
    }

    /** Ends the request: later events are not handed on. */
    public void release() {
        // Only prepare() clears this flag again.
        released = true;
    }

    private void event(String event, String code, String msg) {
        // Events are dropped after release, or when no callback is set.
        if (!released && callback != null) {
            callback.onEvent(this, event, code, msg);
        }
    }

    private String string(String key) {
        String value = params.get(key);
        // A missing key reads as "", never null.
        return value == null ? "" : value;
    }

    private int number(String key) {
        try {
            // A missing, empty, non-numeric or out-of-int-range value gives 0. For example "12"
            // gives 12, while "abc" and "3000000000" both give 0.
            return Integer.parseInt(string(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
