/*
 * Reads the host app's channel from its installed APK on a TaskExecutor thread, falling back to
 * NetChannelReader when no usable channel is found or reading throws. loadChannel wraps the
 * context's own package name in a ChannelReadTask. The task locates the APK file through
 * PackageManager and asks ChannelReaderUtil which mode applies. It then reports a valid channel
 * through the callback's onReadResult.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import util.strings.codec.decode.text.StringDecoder;
import util.strings.codec.decode.text.StringDecoder2;

/**
 * Loads the channel ID from the APK file via a background thread.
 * <p>
 * On success the channel string is delivered through the callback.
 * On failure a network-based fallback is attempted.
 */
public class ChannelLoader {

    /**
     * Starts asynchronous channel extraction from the host app's APK.
     */
    public static void loadChannel(Context context, ChannelInfoCallback callback) {
        String host = context.getPackageName();
        ChannelReadTask task = new ChannelReadTask(context, host, callback);
        TaskExecutor.execute(task);
    }

    /**
     * Background task that opens the host APK and reads the channel entry.
     */
    public static class ChannelReadTask implements Runnable {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String pkg, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = pkg;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Without a callback nobody could receive a result, so neither the APK read nor the
            // network fallback runs.
            if (callback == null) {
                return;
            }

            try {
                PackageManager pm = context.getPackageManager();
                // Flag 0 asks for no extra metadata, since only sourceDir, the path of the
                // installed base APK, is needed; a NameNotFoundException is caught below and leads
                // to the fallback.
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                File sourceDir = new File(appInfo.sourceDir);
                int apkVersion = ChannelReaderUtil.getMode(sourceDir, packageName);
                // The generic read always runs; for mode 1 or 2 its result is replaced by the V1
                // or V2 reader's, and any other mode keeps it.
                ChannalInfo info = ChannelReaderUtil.readChannel(sourceDir, packageName);

                if (apkVersion == 1) {
                    info = V1ChannelReader.readChannel(sourceDir, packageName);
                } else if (apkVersion == 2) {
                    info = V2ChannelReader.readChannl(sourceDir, packageName);
                }

                // Only a result marked right is delivered, and returning here skips the network
                // fallback.
                if (info.isRight()) {
                    String channel = info.getChannel();
                    Logger.info(StringDecoder.pageConfig(new byte[]{}, 192), StringDecoder2.decodeBytes(new byte[]{}, 12) + channel);
                    callback.onReadResult(channel);
                    return;
                }

                // An invalid result may carry the exception behind it, which is logged when
                // present before falling back.
                Exception cause = info.mException;
                if (cause == null) {
                    Logger.info(StringDecoder.pageConfig(new byte[]{}, 194), 
                        StringDecoder2.decodeBytes(new byte[]{}, 108));
                } else {
                    Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 155), 
                        StringDecoder2.decodeBytes(new byte[]{}, 17), cause);
                }

                // The fallback receives the same callback object, so a network-read channel
                // arrives through the same onReadResult entry point.
                NetChannelReader.getChannelInfo(context, packageName, callback);
                return;
            } catch (Exception ex) {
                // Any exception while reading the APK is logged, then execution falls through to
                // the same network fallback below.
                Logger.error(StringDecoder.pageConfig(new byte[]{}, 115), StringDecoder2.decodeBytes(new byte[]{}, 157), ex);
            }

            NetChannelReader.getChannelInfo(context, packageName, callback);
        }
    }
}
