package com.vivo.mobilead.util.request;

/** Hears the outcome of what an ad's click started (a jump, a download) for the view that showed the ad. */
public interface RequestListener {
    /**
     * Called with the result of the request that the ad's click started.
     */
    void onResult(RequestResult result);
}
