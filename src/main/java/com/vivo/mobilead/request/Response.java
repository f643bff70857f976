package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * The body and headers of a successful HTTP response, handed to a request's parser.
 */
public class Response {
    /**
     * Parsers check this stream for null before reading it.
     */
    public final InputStream result;
    public final Map<String, String> headers;

    public Response(InputStream result, Map<String, String> headers) {
        this.result = result;
        this.headers = headers;
    }
}
