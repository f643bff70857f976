package app.share.model;

import android.text.TextUtils;

/** A run of the app: the modules start for it once ({@code IntentRouter.setup}). */
public class Session {

    public final String sessionId;

    public Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isValid() {
        // Both null and empty ids are invalid.
        return !TextUtils.isEmpty(sessionId);
    }
}
