package com.vivo.mobilead.unified.base.callback;

/** Listener of the light components (native widgets) an ad's web page uses; handed to its page bridge. */
public interface LightComponentsListener {
}
