package com.vivo.mobilead.antifraud.core;

import android.content.Context;

import com.vivo.mobilead.antifraud.common.ServerConfig;

/**
 * The anti-fraud module's static application context (set by VivoAntiFraud.create), and the server config it runs with.
 * The AppContextHolder / ApplicationHolder classes of the other packages are this same holder under their names.
 */
public class ContextHolder {
    /**
     * Static so any reader can reach it without the instance. Readers such as the prefs stores
     * check it for null before use.
     */
    public static Context context;
    private static final ContextHolder INSTANCE = new ContextHolder();
    private ServerConfig config;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public ServerConfig getConfig() {
        return config;
    }
}
