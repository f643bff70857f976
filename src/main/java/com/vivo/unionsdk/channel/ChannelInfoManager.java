/*
 * Process-wide singleton that finds the host app's channel, sends it to the server, asks the
 * server for the channel's status and passes the outcome to queued callbacks on the main thread.
 * init first tries the channel stored in ChannelPreferences; if there is none, ChannelLoader reads
 * it in the background and calls back onReadResult, which stores it, sends it and may start a
 * status request. ResultHandler writes the status back through the static accessors. NotifyTask
 * then delivers the channel to every queued callback and empties the list.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.pay.SdkInitializer;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import util.strings.codec.decode.text.StringDecoder;
import util.strings.codec.decode.text.StringDecoder2;

public class ChannelInfoManager implements ChannelInfoCallback {

    /**
     * Result callback interface.
     */
    public interface ResultCallback {
        /**
         * Called when the channel result is ready.
         *
         * @param status  the result code of the request.
         * @param channel the channel string.
         */
        void onResult(int status, String channel);
    }

    private String channel;
    private Context context;

    /**
     * Set once a channel is known, either from preferences in init or from the first onReadResult,
     * after which further reads are dropped.
     */
    private AtomicBoolean channelLoaded = new AtomicBoolean(false);
    /**
     * ResultHandler sets this to 2 for server code 0, 1 for code 1 and 0 otherwise. Only 1 is
     * persisted, and it lets addCallback dispatch without a new request.
     */
    private int status = 0;

    private String pendingChannel = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector, so each add, size and get is synchronized across the caller threads and the main
     * thread. NotifyTask clears it after delivery, so later callers wait for the next dispatch.
     */
    private List callbacks = new Vector();

    /**
     * The holder class is initialised on first use, so the singleton is created lazily and exactly
     * once by the class loader.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);

        // Before a channel is known the callback just waits in the list; onReadResult starts the
        // request once loading completes.
        if (!channelLoaded.get()) {
            Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 57), StringDecoder.pageConfig(new byte[]{}, 137));
            return;
        }

        if (status == 1) {
            // pendingChannel is passed here, but NotifyTask substitutes the manager's channel
            // whenever status is 1, so callbacks receive the stored channel.
            dispatchResult(pendingChannel);
        } else {
            // Status 0 or 2 starts a fresh server request each time a callback is added.
            requestChannelStatus();
        }
    }

    private void requestChannelStatus() {
        // An empty or null channel skips the network and dispatches null, which NotifyTask turns
        // into an empty string unless status is 1.
        if (TextUtils.isEmpty(channel)) {
            dispatchResult(null);
            return;
        }

        ChannelInfoManager r = this;
        ChannelRequester.requestChannelInfo(r.context.getPackageName(), channel, new ResultHandler(r));
    }

    public void init(Context context) {
        // The application context is kept so that the long-lived singleton does not retain an
        // Activity.
        this.context = context.getApplicationContext();
        ChannelPreferences pref = ChannelPreferences.getInstance(this.context);
        channel = pref.getChannel();

        if (TextUtils.isEmpty(channel)) {
            ChannelLoader.loadChannel(this.context, this);
        } else {
            Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 112), StringDecoder.pageConfig(new byte[]{}, 94));
            channelLoaded.set(true);
            // Restores a previously saved status, so a confirmed status 1 survives restarts.
            status = ChannelPreferences.getInstance(this.context).getStatus();
        }
    }

    public String getChannel() {
        return channel;
    }

    private void dispatchResult(String result) {
        // With no callbacks queued nothing is posted and the result is discarded.
        if (callbacks.size() == 0) {
            return;
        }
        // Posting to the main looper makes callbacks run on the UI thread, whichever thread
        // produced the result.
        mainHandler.post(new NotifyTask(this, result));
    }

    @Override
    public void onReadResult(String readChannel) {
        String dbgMsg = StringDecoder2.decodeBytes(new byte[]{}, 187) + callbacks.size();
        Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 172), dbgMsg);

        if (channelLoaded.get()) {
            Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 6), StringDecoder.pageConfig(new byte[]{}, 228));
            return;
        }

        channelLoaded.set(true);
        channel = readChannel;
        // Persisting the channel lets the next init skip APK loading entirely.
        ChannelPreferences.getInstance(context).setChannel(readChannel);
        sendChannelInfo();
        // A status request is made only if a caller is already waiting; later callers trigger one
        // through addCallback.
        if (callbacks.size() > 0) {
            requestChannelStatus();
        }
    }

    private void sendChannelInfo() {
        // Nothing is sent for an empty channel or while SdkInitializer reports local mode.
        if (TextUtils.isEmpty(channel) || SdkInitializer.getInstance().getLocalMode()) {
            return;
        }

        SendChannelInfoCommand cmd = new SendChannelInfoCommand();
        cmd.setParams(channel);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        String debugMsg = StringDecoder.pageConfig(new byte[]{}, 144) + channel;
        Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 98), debugMsg);
    }

    /**
     * These static accessors give NotifyTask and ResultHandler access to private state; setStatus
     * returns the value it stored.
     */
    public static int getStatus(ChannelInfoManager manager) {
        return manager.status;
    }

    public static Context getContext(ChannelInfoManager manager) {
        return manager.context;
    }

    public static void notifyCallbacks(ChannelInfoManager manager, String channel) {
        manager.dispatchResult(channel);
    }

    public static List getCallbacks(ChannelInfoManager manager) {
        return manager.callbacks;
    }

    public static int setStatus(ChannelInfoManager manager, int value) {
        manager.status = value;
        return value;
    }

    public static String peekChannel(ChannelInfoManager manager) {
        return manager.channel;
    }

    private ChannelInfoManager() {
    }
}
