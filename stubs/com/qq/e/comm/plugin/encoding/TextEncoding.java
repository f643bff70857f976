// Stand-in for the GDT (Tencent) ad SDK's text-encoding constants (UTF-8).
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;

public final class TextEncoding {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
