/*
 * Turns load callbacks into a code plus a channel. A success with a successful ChannelInfoResult
 * gives 1 and its channel. A success with a null or unsuccessful result gives 0, and a failure
 * gives -1 with a null channel.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.LoadResult;

/**
 * 渠道号校验的结果：1 服务端认可，0 不认可，-1 请求失败。
 */
public class ChannelResponseListener implements LoadCallback {
    private final ChannelInfoManager.ResultCallback callback;

    public ChannelResponseListener(ChannelInfoManager.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        // With no callback set, the response is discarded.
        if (callback == null) {
            return;
        }
        // The cast expects the loader to hand back a ChannelInfoResult; any other type throws
        // ClassCastException.
        ChannelInfoResult info = (ChannelInfoResult) result;
        callback.onResult(info != null && info.isSuccess() ? 1 : 0, info == null ? null : info.getChannel());
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        if (callback != null) {
            callback.onResult(-1, null);
        }
    }
}
