/*
 * Receives the channel string read for the game.
 */
package com.vivo.unionsdk.open;

/** 渠道号读取结果。 */
public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
