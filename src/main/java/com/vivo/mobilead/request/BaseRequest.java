package com.vivo.mobilead.request;

import java.util.Map;

import stringguard.util.codec.text.internal.StringDecoder;

/**
 * Base class of requests producing a result of type T
 *
 * @param <T> The result type
 */
public abstract class BaseRequest<T> extends AbstractTask {
    private final String url;
    private final int type;
    public RequestCallback callback;
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;

    /**
     * Instantiates a new BaseRequest
     *
     * @param type     The type
     * @param url      The url
     * @param callback The RequestCallback callback
     */
    public BaseRequest(int type, String url, RequestCallback callback) {
        this.type = type;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Passes the data to the callback, if one is set
     *
     * @param data The data
     */
    public void dispatch(T data) {
        if (callback != null) {
            callback.onResult(data);
        }
    }

    /**
     * Sets cancelled
     *
     * @param cancelled The cancelled
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Gets url
     *
     * @return The url string
     */
    public String getUrl() {
        return url;
    }

    /**
     * Is finished boolean
     *
     * @return The boolean
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Is cancelled boolean
     *
     * @return The boolean
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Gets type
     *
     * @return The type int
     */
    public int getType() {
        return type;
    }

    /**
     * Sets finished
     *
     * @param finished The finished
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }


    /**
     * Get headers map of String and String
     *
     * @return The map of String and String
     */
    public abstract Map<String, String> getHeaders();

    /**
     * Gets endpoint
     *
     * @return The string
     */
    public String getEndpoint() {
        return StringDecoder.pageConfig(new byte[] {},47);
    }

    /**
     * Parses the response into the result
     *
     * @param response The response
     * @return The result
     * @throws RequestException The request exception
     */
    public abstract T parse(Response response) throws RequestException;

}
