// Stand-in for the Kuaishou ad SDK's ad loader: no ad service is bundled, so each load ends in the listener's onError.
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {
    /** Error code of a load that the absent ad service can't serve. */
    public static final int ERROR_NO_SERVICE = -1;

    /**
     * onError fires inside the call; the real SDK fetches ads first.
     */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NO_SERVICE, "no ad service");
        }
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}
