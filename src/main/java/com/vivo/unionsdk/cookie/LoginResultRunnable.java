/*
 * Runnable for a successful web login. It tells AccountManager the login result, has PayManager
 * restore its session from the page URL, and then closes the bridge.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.order.PayManager;
import com.vivo.unionsdk.pay.AccountManager;

/** 网页登录成功：通知账号回调，记下支付会话，关掉登录页。 */
public class LoginResultRunnable implements Runnable {
    public final WebPage.JsBridge bridge;
    public final PluginParams params;
    public final String url;

    public LoginResultRunnable(WebPage.JsBridge bridge, PluginParams params, String url) {
        this.bridge = bridge;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        // The arguments 0 and -1 are passed to notifyLoginResult together with the plugin
        // parameters.
        AccountManager.getInstance().notifyLoginResult(0, params, -1);
        PayManager.getInstance().restoreSession(url);
        // close() runs last, after both managers have been updated.
        bridge.close();
    }
}
