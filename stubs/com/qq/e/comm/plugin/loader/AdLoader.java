// Stand-in for the GDT (Tencent) ad SDK's ad loader: only its failure reasons are used here.
package com.qq.e.comm.plugin.loader;

public class AdLoader {
    public enum FailureReason {
        NO_AD, NETWORK, TIMEOUT, UNKNOWN
    }
}
