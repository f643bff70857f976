/*
 * Runnable that ChannelInfoManager posts to the main thread to hand one channel string to every
 * queued callback and then empty the queue.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import util.strings.codec.decode.text.StringDecoder;
import util.strings.codec.decode.text.StringDecoder2;

public class NotifyTask implements Runnable {

    public final ChannelInfoManager manager;
    public final String result;

    public NotifyTask(ChannelInfoManager manager, String result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        String channel = result;

        // Null becomes an empty string, so callbacks are never given null.
        if (channel == null) {
            channel = "";
        }

        // With status 1 the manager's current channel replaces the passed result.
        if (ChannelInfoManager.getStatus(manager) == 1) {
            channel = ChannelInfoManager.peekChannel(manager);
        }

        // The size is re-read on every pass, so a callback added to the Vector during delivery is
        // also notified in this loop.
        for (int i = 0; i < ChannelInfoManager.getCallbacks(manager).size(); i++) {
            ((ChannelInfoCallback) ChannelInfoManager.getCallbacks(manager).get(i)).onReadResult(channel);
        }

        // Clearing after delivery consumes the queue; a callback added later waits for the next
        // dispatch.
        ChannelInfoManager.getCallbacks(manager).clear();
        Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 44), StringDecoder.pageConfig(new byte[]{}, 36) + channel);
    }
}
