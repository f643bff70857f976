/*
 * LoadResult holding a channel check response: the channel string, a message and a success flag.
 * ChannelResponseListener reads it to choose its result code. The success flag is false unless it
 * is set.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.LoadResult;

/** 渠道号校验的应答。 */
public class ChannelInfoResult extends LoadResult {
    private String channel;
    private String message;
    private boolean success;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
