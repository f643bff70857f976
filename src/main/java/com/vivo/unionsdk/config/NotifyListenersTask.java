/*
 * Runnable that empties the cache's list of load listeners and then calls onLoaded on each
 * listener that was in the list. Whoever posts it decides which thread the callbacks run on.
 */
package com.vivo.unionsdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 在主线程通知等待配置的各方，并清空名单。
 */
public class NotifyListenersTask implements Runnable {
    private final ConfigCache cache;

    public NotifyListenersTask(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        // This acts on the list object that ConfigCache.getListeners returns for this cache.
        List<ConfigCache.LoadListener> listeners = ConfigCache.getListeners(cache);
        // Taking a copy before the clear means the loop walks a fixed snapshot. A listener that
        // changes the list during onLoaded cannot disturb the iteration.
        List<ConfigCache.LoadListener> copy = new ArrayList<>(listeners);
        listeners.clear();
        for (ConfigCache.LoadListener listener : copy) {
            listener.onLoaded();
        }
    }
}
