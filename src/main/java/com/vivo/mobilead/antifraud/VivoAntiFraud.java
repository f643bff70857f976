/*
 * create copies the application context and the options into static fields, seeds DeviceIdStore
 * with the app id and the CellInfoHelper device id, then starts DeviceIdManager polling. Until
 * create succeeds, option and ContextHolder.context stay null, so create must come before
 * getDeviceId or any fingerprint building. The server-id callback is a separate static slot that
 * the request side reads back through getServerIdCallback.
 */
package com.vivo.mobilead.antifraud;

import android.app.Application;

import com.vivo.mobilead.antifraud.core.ContextHolder;
import com.vivo.mobilead.antifraud.device.CellInfoHelper;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;

import java.util.Set;

/**
 * Entry of the anti-fraud module: keeps the options, readies the local device-id stores and asks the server for the device id.
 */
public final class VivoAntiFraud {

    /**
     * Public and mutable; DeviceInfo reads it while building the fingerprint and treats null as no
     * excluded keys.
     */
    public static VivoOption option;
    private static IServerSmidCallback serverIdCallback;

    public interface IServerSmidCallback {
        void onSuccess(String serverId);

        void onError(int errorCode);
    }

    public interface IDeviceIdCallback {
        void onResult(String deviceId);
    }

    /**
     * Synchronized on the class so two concurrent calls cannot interleave their setup; null input
     * returns false before anything is changed, while a second valid call replaces the context and
     * options and runs the init and polling again.
     */
    public static synchronized boolean create(Application application, VivoOption vivoOption) {
        if (application == null || vivoOption == null) {
            return false;
        }
        ContextHolder.context = application.getApplicationContext();
        option = vivoOption;
        DeviceIdStore.getInstance().init(vivoOption.getAppId(), new CellInfoHelper().getDeviceId());
        DeviceIdManager.getInstance().startPolling();
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        // One slot only: registering replaces any earlier callback, and passing null clears it.
        serverIdCallback = callback;
    }

    public static IServerSmidCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static String getDeviceId() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public static final class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        private Set<String> notCollect;
        // Nothing sets these: the request runs, in normal (not forced) mode.
        private boolean forceMode;
        /**
         * Defaults to true, while forceMode defaults to false.
         */
        private boolean loggable = true;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getOrganization() {
            return organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        /** The organization the caller registered is the request's app key. */
        public String getAppKey() {
            return organization;
        }

        /** The public key the caller set is the request's app secret. */
        public String getAppSecret() {
            return publicKey;
        }

        public boolean isForceMode() {
            return forceMode;
        }

        public boolean isLoggable() {
            return loggable;
        }

        /** The data the caller asked not to be collected. */
        public Set<String> getExcludedKeys() {
            // Returns the same set given to setNotCollect, possibly null; DeviceInfo leaves out
            // every fingerprint key it contains.
            return notCollect;
        }
    }
}
