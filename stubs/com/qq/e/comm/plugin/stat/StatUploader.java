// Stand-in for the GDT (Tencent) ad SDK's stat upload: the report server is not rebuilt, so nothing is uploaded.
package com.qq.e.comm.plugin.stat;

public class StatUploader {
    public static void upload() {
    }
}
