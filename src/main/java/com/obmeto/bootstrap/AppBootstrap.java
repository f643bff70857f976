/*
 * Initialises the app's SDK layer when the application is created, only in the main process. It
 * reads a secondary config and stops early when one of its values equals a fixed string. Otherwise
 * it sets a pay channel, passes the returned channel to UnionSdkInitializer, and then calls
 * onInitFinish. getPayType reports a fixed pay type.
 */
package com.obmeto.bootstrap;

import android.app.Application;
import android.content.Context;

import com.kp.lifecycle.ApplicationAgent;

import app.share.model.AppBridge;
import app.sdk.core.model.config.KeyValueConfig;
import app.log.Logger;
import app.cache.asset.util.common.ProcessUtils;
import app.cache.sync.PayManager;
import app.sdk.init.impl.UnionSdkInitializer;
import app.text.codec.util.internal.StringDecoder;
import app.text.codec.util.internal.StringDecoder2;

public class AppBootstrap extends ApplicationAgent {

    @Override
    public void attachBaseContext(Application app, Context ctx) {

        Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 0));
    }

    @Override
    public void onCreate(Application app) {

        Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 46), StringDecoder2.decodeBytes(new byte[]{}, 21));

        final boolean mainProcess = ProcessUtils.isMainProcess(app.getApplicationContext());
        // Secondary processes return here, so SDK setup and onInitFinish run at most once per app
        // launch.
        if (!mainProcess) {
            // skip init outside the main process
            Logger.trace(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 10));
            return;
        }

        final KeyValueConfig remoteConfig = AppBridge.getInstance2().getSecondaryConfig();
        Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 247) + remoteConfig);
        // With no config the package check is skipped and setup continues.
        if (remoteConfig != null) {
            final String pkgname = remoteConfig.getValue(StringDecoder2.decodeBytes(new byte[]{}, 118), StringDecoder2.decodeBytes(new byte[]{}, 85));
            Logger.trace(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 178) + pkgname);
            // Calling equals on the constant keeps a null pkgname from throwing; a match ends
            // onCreate without setup or onInitFinish.
            if (StringDecoder2.decodeBytes(new byte[]{}, 216).equals(pkgname)) {
                return;
            }
        }
        // The value returned by setChannel, not the argument, is what gets logged and passed to
        // the initializer.
        String channel = PayManager.getInstance().setChannel(StringDecoder.decode(new byte[]{}, 47));
        Logger.trace(StringDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 149) + channel);
        UnionSdkInitializer.getInstance().init(app, channel);
        // Reached only on the full path; both early returns skip it.
        onInitFinish();
    }

    @Override
    public int getPayType() {
        return 107;
    }

}
