/*
 * Immutable holder of the session id, token and user id that one web payment carries; all three
 * are fixed in the constructor.
 */
package com.vivo.unionsdk.order;

/**
 * 网页支付带上的账号会话。
 */
public class SessionInfo {
    private final String sessionId;
    private final String token;
    private final String userId;

    public SessionInfo(String sessionId, String token, String userId) {
        this.sessionId = sessionId;
        this.token = token;
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
