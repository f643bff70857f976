/*
 * Callbacks for the secretary feature: a change in message count, and an enable flag with an
 * integer reason.
 */
package com.vivo.unionsdk.open;

/** 小秘书消息通知。 */
public interface SecretaryHandler {
    void onMessageCountChanged(int count);

    void onSecretaryEnable(boolean enable, int reason);
}
