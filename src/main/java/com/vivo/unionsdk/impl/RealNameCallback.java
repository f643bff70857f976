/*
 * LoadCallback that turns the outcome of a real-name request on the web route into calls on the
 * game's VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.LoadResult;

/** 网页路线的实名查询结果，转给游戏的回调。 */
public class RealNameCallback implements LoadCallback {
    public final GameSdkImpl owner;
    public final VivoRealNameInfoCallback callback;

    public RealNameCallback(GameSdkImpl owner, VivoRealNameInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(LoadResult result) {
        // With no game callback, the result is dropped.
        if (callback == null) {
            return;
        }
        // The cast assumes the request's parser produced a RealNameInfo. A null result is reported
        // as a failure, not as "not verified".
        RealNameInfo info = (RealNameInfo) result;
        if (info == null) {
            callback.onGetRealNameInfoFailed();
        } else {
            // Success passes whether both name and ID number are present, plus the age from
            // getAge, which can be -1.
            callback.onGetRealNameInfoSucc(info.isRealName(), info.getAge());
        }
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // Load errors become the same failure call, and the error code is not passed on.
        if (callback != null) {
            callback.onGetRealNameInfoFailed();
        }
    }
}
