package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the download module's connections.
 */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Opens a connection to url, through proxy when one is given. The mode names the network the caller
     * probes; every mode goes through the default network here.
     */
    public URLConnection openConnection(URL url, Proxy proxy, int mode) throws IOException {
        // Nothing else is configured here; the caller sets the timeouts and headers.
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
