/*
 * Receives the outcome of the HTTP request started by ConfigCache.requestConfig. Both paths post
 * listener notification and clear the cache's loading flag. Success also saves the parsed map to
 * the settings store. It then records the current time as the last request time, which loadConfig
 * compares against the refresh interval.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import protection.runtime.support.strings.decoder.StringDecoder;
import protection.runtime.support.strings.decoder.StringDecoder2;

public class ConfigLoadCallback implements LoadCallback {

    private final ConfigCache configCache;

    public ConfigLoadCallback(ConfigCache configCache) {
        this.configCache = configCache;
    }

    @Override // com.vivo.unionsdk.request.LoadCallback
    public void onDataLoadFailed(LoadError loadError) {
        String message = StringDecoder.decode(new byte[0], 144) + loadError.toString();
        Logger.debug(StringDecoder2.decodeBytes(new byte[0], 13), message);
        // Listeners registered for this load still run even though no new settings arrived.
        ConfigCache.postCallbacks(this.configCache);
        ConfigCache.setLoading(this.configCache, false);
    }

    @Override // com.vivo.unionsdk.request.LoadCallback
    public void onDataLoadSucceeded(LoadResult loadResult) {
        Map map = (Map) loadResult.getData();
        // With null data the stored settings stay unchanged but the success time is still
        // recorded.
        if (map != null) {
            // Saving before posting means the main-thread listeners see the new values.
            ConfigCache.getSettings(this.configCache).save(map);
        }
        ConfigCache.postCallbacks(this.configCache);
        // Only success updates this time, so after a failure loadConfig keeps measuring the
        // interval from the last success.
        ChannelPreferences.getInstance(ConfigCache.getContext(this.configCache)).setLastRequestTime(System.currentTimeMillis());
        ConfigCache.setLoading(this.configCache, false);
    }
}
