/*
 * Watches package-change broadcasts and reacts only when the package in the intent matches one
 * fixed name and the action is one of two fixed actions. In that case it reschedules the
 * controller's reconnect task on the main handler to run 500 ms later. Any other package or action
 * is logged and ignored.
 */
package com.vivo.unionsdk.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {

    public final SdkController manager;

    public PackageChangeReceiver(SdkController pManager) {
        manager = pManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String pkgName = null;
        if (data != null) {
            // Package broadcasts carry a URI of the form package:name, so the scheme-specific part
            // is the bare package name; an intent with no data leaves it null.
            pkgName = data.getSchemeSpecificPart();
        }
        Logger.d(StringDecoder2.decodeBytes(new byte[]{}, 242), StringDecoder2.decodeBytes(new byte[]{}, 200) + action + StringDecoder2.decodeBytes(new byte[]{}, 116) + pkgName);
        // The constant is on the left of equals, so a null package name simply fails the match and
        // returns.
        if (!StringDecoder2.decodeBytes(new byte[]{}, 13).equals(pkgName)) {
            return;
        }
        if (StringDecoder2.decodeBytes(new byte[]{}, 101).equals(action) || StringDecoder.decodeBytes(new byte[]{}, 173).equals(action)) {
            // Drop any pending run before scheduling a new one.
            SdkController.getMainHandler(manager).removeCallbacks(SdkController.getReconnectTask(manager));
            // Because any pending run is removed first, several broadcasts within 500 ms lead to
            // one run, 500 ms after the last of them.
            SdkController.getMainHandler(manager).postDelayed(SdkController.getReconnectTask(manager), 500L);
        }
    }
}
