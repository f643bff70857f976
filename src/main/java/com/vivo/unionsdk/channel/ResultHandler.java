/*
 * Maps the server's result code onto ChannelInfoManager's status and then forwards the channel to
 * the queued callbacks through notifyCallbacks.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.report.ReportHelper;

import util.strings.codec.decode.text.StringDecoder2;

public class ResultHandler implements ChannelInfoManager.ResultCallback {

    public final ChannelInfoManager manager;

    public ResultHandler(ChannelInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int code, String channel) {
        if (code == 0) {
            // Code 0 maps to status 2, held in memory only, so the next addCallback requests
            // again.
            ChannelInfoManager.setStatus(this.manager, 2);
        } else if (code == 1) {
            // Code 1 maps to status 1 and is persisted, so later init calls restore it.
            ChannelInfoManager.setStatus(this.manager, 1);
            ChannelPreferences.getInstance(ChannelInfoManager.getContext(this.manager)).setStatus(1);
        } else {
            // Any other code, for example -1, resets status to 0 and reports an event whose single
            // parameter is the code as text.
            ChannelInfoManager.setStatus(this.manager, 0);

            Context context = ChannelInfoManager.getContext(this.manager);
            String eventName = StringDecoder2.decodeBytes(new byte[]{}, 107);
            String[] params = new String[] { String.valueOf(code) };

            ReportHelper.reportEvent(context, eventName, params);
        }

        // Runs for every code, so waiting callbacks are notified even after a failed request.
        ChannelInfoManager.notifyCallbacks(this.manager, channel);
    }
}
