/*
 * Community query result; CommunityRunnable reports false with two empty strings when its command
 * cannot be sent.
 */
package com.vivo.unionsdk.open;

/** 社区查询回调。 */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String msg, String extra);
}
