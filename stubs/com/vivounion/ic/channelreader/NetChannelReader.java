// Part of the channel-reader stand-in: the fallback that asks the channel server for the app's channel. That server
// is not rebuilt here, so the answer is always "no channel" (null) through the caller's callback.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult(null);
        }
    }
}
