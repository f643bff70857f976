// Stand-in for the GDT (Tencent) ad SDK's network options (timeouts, HTTP cache).
package com.qq.e.comm.plugin.net;

public class NetConfig {
    private final boolean cacheEnabled;
    private final int connectTimeout;
    private final int readTimeout;

    private NetConfig(NetConfigBuilder builder) {
        this.cacheEnabled = builder.cacheEnabled;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class NetConfigBuilder {
        private boolean cacheEnabled = true;
        private int connectTimeout = 30000;
        private int readTimeout = 30000;

        public NetConfigBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public NetConfigBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public NetConfigBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
