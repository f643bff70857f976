package com.vivo.mobilead.unified.base.callback;

import android.content.Context;

/** The object an ad's web page reaches the light components through (added as its JavaScript interface). */
public class LightComponentsJsBridge {
    /**
     * Held as given. An Activity context stays reachable for as long as this bridge is.
     */
    private final Context context;
    private final LightComponentsListener listener;

    public LightComponentsJsBridge(Context context, LightComponentsListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
