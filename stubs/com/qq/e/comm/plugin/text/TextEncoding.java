// Stand-in for the GDT (Tencent) ad SDK's text-encoding constants (UTF-8).
package com.qq.e.comm.plugin.text;

import java.nio.charset.Charset;

public final class TextEncoding {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
