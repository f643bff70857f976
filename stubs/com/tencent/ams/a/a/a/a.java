// Stand-in for Tencent AMS click-monitoring SDK: no monitor is configured, so the URL goes out as it is.
package com.tencent.ams.a.a.a;

import android.content.Context;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void b(Context context, String config) {
    }

    public String a(String url) {
        return url;
    }
}
