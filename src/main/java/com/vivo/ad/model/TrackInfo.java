package com.vivo.ad.model;

import java.io.Serializable;

/**
 * Per-ad tracking state kept on the client: request id, source type, and whether feedback was sent.
 */
public class TrackInfo implements Serializable {
    /**
     * The request id starts empty rather than null, and both types start at -1 until set.
     */
    private String requestId = "";
    private int type = -1;
    private int adType = -1;
    private boolean feedbackSubmitted;

    /**
     * Null is accepted here, after which getValue returns null.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** The tracking value the reports carry: the id of the request that brought the ad. */
    public String getValue() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isFeedbackSubmitted() {
        return feedbackSubmitted;
    }

    public void setFeedbackSubmitted(boolean feedbackSubmitted) {
        this.feedbackSubmitted = feedbackSubmitted;
    }
}
