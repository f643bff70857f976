/*
 * Runnable that saves a login cookie under the account id taken from the plugin parameters. It
 * does nothing when the parameters, the account id or the cookie is missing.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.utils.SessionUtils;

/** 把登录后的 cookie 存到账号名下，下次打开网页时同步回去。 */
public class AccountCookieTask implements Runnable {
    public final WebPage.JsBridge bridge;
    public final PluginParams params;
    public final String cookie;

    public AccountCookieTask(WebPage.JsBridge bridge, PluginParams params, String cookie) {
        this.bridge = bridge;
        this.params = params;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        // All three values are checked, so SessionUtils.saveCookies is called only with a non-null
        // account id and a non-null cookie.
        if (params == null || params.getAccountId() == null || cookie == null) {
            return;
        }
        SessionUtils.saveCookies(params.getAccountId(), cookie);
    }
}
