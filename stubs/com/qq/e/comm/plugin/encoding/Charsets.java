// Stand-in for the GDT (Tencent) ad SDK's charset constant (UTF-8).
package com.qq.e.comm.plugin.encoding;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset DEFAULT = Charset.forName("UTF-8");
}
