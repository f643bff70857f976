/*
 * Carries the code and message of one failed ad load, with its request id, token, ad id and
 * material positions. The constructors set every field except the request id, which only
 * setRequestId fills; the four-argument form leaves the ad id null. getMaterialsIDs turns the
 * positions into text.
 */
package com.vivo.ad.model;

/**
 * A failed ad load or preload: code, message and the request, token, ad id and material positions it concerns.
 */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    private String adId;
    /**
     * The array is kept as given, so later changes to the caller's array show up in
     * getMaterialsIDs.
     */
    private int[] showPriority;

    public AdError(int errorCode, String errorMsg, String token, int[] showPriority) {
        this(errorCode, errorMsg, token, null, showPriority);
    }

    public AdError(int errorCode, String errorMsg, String token, String adId, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.token = token;
        this.adId = adId;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getToken() {
        return token;
    }

    public String getADID() {
        return adId;
    }

    public void setADID(String adId) {
        this.adId = adId;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }

    /** The material positions, comma separated ("" when none). */
    public String getMaterialsIDs() {
        // A comma goes before each position after the first. Example: positions {3, 1, 2} give
        // "3,1,2", and a null or empty array gives "".
        StringBuilder sb = new StringBuilder();
        if (showPriority != null) {
            for (int id : showPriority) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
