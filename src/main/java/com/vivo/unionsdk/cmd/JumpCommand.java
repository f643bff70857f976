/*
 * Command 10001 that carries a page type, the calling activity's class name and any extra caller
 * parameters.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * 请服务应用打开某个页面（登录、支付、退出…）的命令。
 */
public class JumpCommand extends BaseCommand {

    public JumpCommand(Activity activity, int jumpType, Map params) {
        super(10001);
        addParam("jumpType", String.valueOf(jumpType));
        // The class name is added only when an activity is given, so a null activity just leaves
        // out the "activity" key.
        if (activity != null) {
            addParam("activity", activity.getClass().getName());
        }
        addParams(params);
    }
}
