/*
 * Counts certain events in Prefs and can forward them to one listener. dispatch acts only on one
 * particular event key with non-null params. For that key it raises a counter keyed by one param
 * value and raises a second counter when another param is non-empty and differs from a fixed
 * value. It then forwards the event only when the key is in the cached list and a listener is set.
 * storeList and addListener must run first for forwarding to happen, and both ignore null or empty
 * input, so earlier values stay.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.util.text.codec.impl.StringDecoder;
import app.util.text.codec.impl.StringDecoder2;

public class EventTracker {

    public static EventTracker instance;
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public ArrayList<String> cacheList;
    public EventMonitor.Listener listener;

    public EventTracker() {

    }

    public void storeList(ArrayList<String> list) {
        String message = StringDecoder2.decodeBytes(new byte[]{}, 60) + list;
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 215), message);
        if (list != null && list.size() > 0) {
            this.cacheList = list;
        }
    }

    public void addListener(EventMonitor.Listener listener) {
        String message = StringDecoder2.decodeBytes(new byte[]{}, 71) + listener;
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 100), message);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void dispatch(String eventKey, HashMap<String, String> params) {
        String message = StringDecoder.decode(new byte[]{}, 218) + eventKey
                + StringDecoder.decode(new byte[]{}, 252) + params;
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 201), message);
        if (StringDecoder.decode(new byte[]{}, 94).equals(eventKey) && params != null) {
            incrementCount(params);
            countIfValid(params);

            // Forwarding comes after both counters are updated; if storeList never received a
            // non-empty list, nothing is forwarded.
            if (cacheList != null && cacheList.contains(eventKey) && listener != null) {
                listener.onEvent(eventKey, params);
            }
        }

    }

    public final void incrementCount(HashMap<String, String> params) {
        String message = StringDecoder2.decodeBytes(new byte[]{}, 27) + params;
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 82), message);

        String paramOne = params.get(StringDecoder2.decodeBytes(new byte[]{}, 28));
        // A missing param makes paramOne null, which concatenation turns into the text null, so
        // such events are still counted under one key; when nothing is stored the count starts
        // from 0.
        int counter = Prefs.getInt(StringDecoder2.decodeBytes(new byte[]{}, 1) + paramOne, 0);
        counter++;

        Prefs.putInt(StringDecoder2.decodeBytes(new byte[]{}, 199) + paramOne, counter);

    }

    public final void countIfValid(HashMap<String, String> params) {
        String message = StringDecoder.decode(new byte[]{}, 3) + params;
        Logger.info(StringDecoder.decode(new byte[]{}, 87), message);

        String paramOne = params.get(StringDecoder2.decodeBytes(new byte[]{}, 232));
        String paramTwo = params.get(StringDecoder.decode(new byte[]{}, 143));

        // TextUtils.isEmpty treats null and empty alike, so a missing second param skips this
        // counter entirely.
        if (!TextUtils.isEmpty(paramTwo)
                && !StringDecoder.decode(new byte[]{}, 131).equals(paramTwo)) {
            int counter = Prefs.getInt(StringDecoder2.decodeBytes(new byte[]{}, 160) + paramOne, 0);
            counter++;

            Prefs.putInt(StringDecoder.decode(new byte[]{}, 126) + paramOne, counter);
        }

    }
}
