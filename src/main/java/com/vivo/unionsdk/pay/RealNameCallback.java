/*
 * Turns the result of a real-name query into a status for the controller of the owning
 * RealNameQuery. A failed lookup maps to status 3 and a real-name account to status 0. For an
 * account without real-name under a NativeInstaller strategy, a required real-name gives status 4,
 * and otherwise a jump command with one parameter is sent to the server.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.install.InstallStrategy;
import com.vivo.unionsdk.install.NativeInstaller;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.util.HashMap;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

/**
 * 获取实名接口，查询执行完成后进行回调
 */
public class RealNameCallback implements VivoRealNameInfoCallback {

    public final RealNameQuery query;

    public RealNameCallback(RealNameQuery query) {
        this.query = query;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        // Status 3 marks that the lookup itself failed, which is separate from the success
        // callback's non-real-name cases.
        SdkController.notifyRealNameStatusFor(query.controller, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isRealName, int isLock) {
        if (isRealName) {
            SdkController.notifyRealNameStatusFor(query.controller, 0);
        } else {
            InstallStrategy strategy = SdkController.getInstallHelper(query.controller).getStrategy();
            // With any other strategy, an account without real-name gets neither a status nor a
            // jump.
            if (strategy instanceof NativeInstaller) {
                // 是否为强制实名
                final NativeInstaller manager = (NativeInstaller) strategy;
                // When real-name is required, the controller is told with status 4 and no jump is
                // sent.
                if (manager.isRealNameRequired()) {
                    SdkController.notifyRealNameStatusFor(query.controller, 4);
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(StringDecoder.pageConfig(new byte[]{}, 255), StringDecoder2.decodeBytes(new byte[]{}, 27));
                    // Jump type 53 carries the single key/value pair built above and uses the
                    // query's activity as its source.
                    JumpCommand cmd = new JumpCommand(query.activity, 53, params);
                    CommandClient.getInstance().sendCommandToServer(query.activity.getPackageName(), cmd);
                }
            }
        }
    }
}
