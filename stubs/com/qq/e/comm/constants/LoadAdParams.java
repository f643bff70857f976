// Stand-in for the GDT (Tencent) ad SDK's load parameters (login info the host passes with a request).
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private String loginAppId;
    private int loginType;
    private String loginOpenid;
    private Map<String, String> extraInfo;

    public String getLoginAppId() {
        return loginAppId;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
