// Stand-in for the channel reader's result: the channel read from the APK, or why none was read.
package com.vivounion.ic.channelunit.item;

import android.text.TextUtils;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && !TextUtils.isEmpty(channel);
    }

    public String getChannel() {
        return channel;
    }
}
