// Stand-in for the GDT (Tencent) ad SDK's bidding interface (an ad that takes part in a bid).
package com.qq.e.comm.pi;

public interface IBidding {
}
