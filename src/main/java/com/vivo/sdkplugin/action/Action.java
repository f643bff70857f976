package com.vivo.sdkplugin.action;

/**
 * 正版校验链上的一步：通过时调 {@link Payload#onSuccess()} 进入下一步。
 */
public interface Action {

    /**
     * To pass, call payload.onSuccess() once, possibly later from another callback. Not calling it
     * ends the check.
     */
    void execute(Payload payload);

    /** 在校验链上传递的请求。 */
    interface Payload {
        void onSuccess();
    }
}
