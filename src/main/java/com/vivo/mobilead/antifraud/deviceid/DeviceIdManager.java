/*
 * Obtains a server-issued device ID and answers device ID queries for the SDK. startPolling posts
 * a task that reposts itself each second until a configured retry limit or a block condition is
 * hit, then runs a RequestTask built with this manager and the HTTP callback below. That callback
 * checks the response code and passes success bodies to handleResponse, which stores the ID,
 * applies retry limits and notifies the server ID callback. Failures go to handleError, which may
 * rebuild the request body, caches it and reports a negative error code. getDeviceId answers
 * synchronously from the cached or stored ID, then falls back to a token, encoded info or an
 * encoded error report.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.common.ApplicationHolder;
import com.vivo.mobilead.antifraud.common.ServerConfig;
import com.vivo.mobilead.antifraud.common.ServerIdCache;
import com.vivo.mobilead.antifraud.common.cache.IdCache;
import com.vivo.mobilead.antifraud.common.retry.RetrySettings;
import com.vivo.mobilead.antifraud.device.DeviceState;
import com.vivo.mobilead.antifraud.request.AppContext;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.request.HttpRequest;
import com.vivo.mobilead.antifraud.thread.HandlerManager;
import com.vivo.mobilead.antifraud.thread.ScheduledTask;
import com.vivo.mobilead.antifraud.util.IoUtils;
import com.vivo.mobilead.antifraud.util.StringUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import stringcodec.core.internal.runtime.decoder.AltStringDecoder;
import stringcodec.core.internal.runtime.decoder.StringDecoder;

public class DeviceIdManager implements RequestTask.EncodedInfoSource, RequestTask.AppIdSource {

    private static int ERROR_UNKNOWN = -4;
    private static final int ERROR_GENERIC = -1;
    private static final int ERROR_NETWORK = -2;
    private static final int ERROR_SERVER = -3;
    private static final String NULL_TEXT = null;
    /**
     * Counts poll runs since the last request. It is reset to zero just before each request is
     * sent, so each polling round starts fresh.
     */
    private AtomicInteger retryCounter;
    private RequestTask requestTask;
    private ScheduledTask pollTask;
    private HttpRequest.Callback serverIdTask;

    /**
     * Holds the single instance, which is created when this holder class is first initialized on
     * the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();

        private SingletonHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    private DeviceIdManager() {
        this.retryCounter = new AtomicInteger(0);
        // The poll task reads requestTask only when it runs, which works because runs happen after
        // the constructor has assigned it below.
        this.pollTask = new ScheduledTask(true, 1) {
            @Override
            public final void run() {
                ServerConfig serverConfig;
                // Any exception ends this run with no repost and no request sent.
                try {
                    serverConfig = ApplicationHolder.getInstance().getConfig();
                    // Keep polling once per second until the configured retry limit is reached, then send the request
                    if (serverConfig == null || serverConfig.getRetryLimit() <= 0 || DeviceState.isBlocked() || retryCounter.incrementAndGet() > serverConfig.getRetryLimit()) {
                        retryCounter.set(0);
                        DeviceIdManager.this.requestTask.execute();
                        return;
                    }
                    HandlerManager.getInstance().postDelayed(this, 1, 1000L, false);
                } catch (Exception e) {
                }
            }
        };
        this.serverIdTask = new HttpRequest.Callback<Object>(true, 2) {
            @Override
            public final void onResponse(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    // Reads the result code under a key from StringDecoder. Malformed JSON or a
                    // missing key throws, which is swallowed below, so nothing is reported.
                    int code = root.getInt(StringDecoder.decodeBytes(new byte[0], 239));
                    // 1100 is the only code treated as success. Any other code goes to handleError
                    // unchanged.
                    if (code != 1100) {
                        handleError("", code);
                    } else if (this.data.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(-3);
                    } else if (!DeviceIdManager.this.handleResponse(root)) {
                        handleError("", code);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean handleError(String message, int code) {
                // For code 1902, the body is rebuilt from fresh encoded device info when at least
                // one more attempt remains. For example, with maxRetry 2, retryCount 0 rebuilds
                // (0+1 < 2) but retryCount 1 does not.
                if (code == 1902) {
                    HttpRequest.RequestData requestData = this.data;
                    if (requestData.retryCount + 1 < requestData.maxRetry) {
                        String token = DeviceInfo.getInstance().getEncodedInfo(VivoAntiFraud.option.isForceMode() ? 1 : 0);
                        this.data.body = token.getBytes();
                    }
                }
                // The base class decides whether this failure is final. Only then is the current
                // body cached with its tag and an error code reported.
                boolean result = super.handleError(message, code);
                if (result) {
                    IdCache.getInstance().save(new String(this.data.body), this.data.tag);
                    // Codes 0 or 1 give -1, and 2 or 3 give -2. Anything else, including 1100 and
                    // 1902, gives -3.
                    int errorCode = ERROR_GENERIC;
                    if (!(code == 0 || code == 1)) {
                        if (code == 2 || code == 3) {
                            errorCode = ERROR_NETWORK;
                        } else {
                            errorCode = ERROR_SERVER;
                        }
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return result;
            }
        };
        // This manager serves as both the encoded-info source and the app-ID source for the
        // request, and serverIdTask receives its responses.
        this.requestTask = new RequestTask(this, this, true, 1, this.serverIdTask, "");
    }

    public static DeviceIdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Each call starts a new thread that runs DeviceIdRequest with the callback and the force
     * flag, and then returns at once.
     */
    public final void requestDeviceId(final VivoAntiFraud.IDeviceIdCallback callback, final boolean force) {
        new Thread(new DeviceIdRequest(this, force, callback)).start();
    }

    /**
     * An empty url gives null, and an empty base is replaced by a default. A url with a certain
     * prefix is returned as is. Otherwise base and url are concatenated, with a leading part
     * chosen by relative unless base already starts with a certain prefix.
     */
    public static String joinUrl(String base, String url, boolean relative) {
        StringBuilder sb;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (TextUtils.isEmpty(base)) {
            base = AltStringDecoder.decodeBytes(new byte[0], 105);
        }
        if (url.startsWith(StringDecoder.decodeBytes(new byte[0], 126))) {
            return url;
        }
        if (base.startsWith(AltStringDecoder.decodeBytes(new byte[0], 135))) {
            sb = new StringBuilder();
        } else {
            // When base equals url, base is replaced by a constant, so the result does not repeat
            // the url.
            if (base.equals(url)) {
                base = AltStringDecoder.decodeBytes(new byte[0], 24);
            }
            sb = relative ? new StringBuilder(StringDecoder.decodeBytes(new byte[0], 39)) : new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 127));
        }
        sb.append(base).append(url);
        return sb.toString();
    }

    /**
     * Retry settings apply only when both keys are present and non-negative. A missing key
     * defaults to -1, so a half-filled object changes nothing. setLimits takes the timeout first.
     */
    private static void applyRetryLimits(JSONObject object) {
        int maxRetry = object.optInt(AltStringDecoder.decodeBytes(new byte[0], 138), -1);
        int timeout = object.optInt(StringDecoder.decodeBytes(new byte[0], 14), -1);
        if (maxRetry >= 0 && timeout >= 0) {
            RetrySettings.getInstance().setLimits(timeout, maxRetry);
        }
    }

    /**
     * Returns false when the nested object is missing, the body is malformed or the ID is empty,
     * which makes onResponse call handleError. Retry limits in the nested object are applied even
     * when the ID turns out empty.
     */
    public final boolean handleResponse(JSONObject response) {
        String id;
        try {
            JSONObject data = response.getJSONObject(StringUtil.decodeString(AltStringDecoder.decodeBytes(new byte[0], 23)));
            id = data.optString(StringUtil.decodeString(StringDecoder.decodeBytes(new byte[0], 71)));
            int maxRetry = data.optInt(AltStringDecoder.decodeBytes(new byte[0], 45), -1);
            int timeout = data.optInt(StringDecoder.decodeBytes(new byte[0], 125), -1);
            if (maxRetry >= 0 && timeout >= 0) {
                RetrySettings.getInstance().setLimits(timeout, maxRetry);
            }
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            try {
                // Once the ID is non-empty the method returns true even if saving or notifying
                // throws, so no error path runs.
                DeviceIdStore.getInstance().save(id);
                // ServerIdCache.cachedId, which getDeviceId checks first, is set here only when a
                // callback is registered.
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    ServerIdCache.cachedId = id;
                    VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 92)).append(id).toString());
                }
                // HandlerManager.releaseAll runs only after the save and the notification both
                // succeed.
                HandlerManager.releaseAll();
                return true;
            } catch (Exception e) {
                return true;
            }
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Synchronized, so concurrent callers see a consistent ServerIdCache. Falls back in order:
     * cached server ID, stored package ID (which is then cached), token, and finally encoded info
     * or an error report. Each result is a constant prefix followed by the value.
     */
    public final synchronized String getDeviceId() {
        String result;
        if (!TextUtils.isEmpty(ServerIdCache.cachedId)) {
            return new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 171)).append(ServerIdCache.cachedId).toString();
        }
        String packageId = DeviceIdStore.getInstance().getPackageId();
        if (!TextUtils.isEmpty(packageId)) {
            ServerIdCache.cachedId = packageId;
            return new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 246)).append(ServerIdCache.cachedId).toString();
        }
        String token = DeviceInfo.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            return new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 227)).append(token).toString();
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        // Without options there is no force mode to read, so an error report built around an
        // IllegalAccessException is returned instead.
        if (option == null) {
            String text = StringUtil.decodeString(AltStringDecoder.decodeBytes(new byte[0], 2));
            try {
                return new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 62)).append(IoUtils.encodeBytes(ErrorReporter.getInstance().buildErrorReport(new IllegalAccessException(text)).getBytes())).toString();
            } catch (Exception e) {
                // If building or encoding the report fails, the message and the exception text are
                // Base64 encoded with flag 0 (DEFAULT).
                return new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 0)).append(Base64.encodeToString((text + AltStringDecoder.decodeBytes(new byte[0], 6) + e).getBytes(), 0)).toString();
            }
        } else {
            // Force mode selects flag 1. Unlike getEncodedInfo, the extended-info bit is never set
            // here.
            String info = DeviceInfo.getInstance().getEncodedInfo(option.isForceMode() ? 1 : 0);
            if (!TextUtils.isEmpty(info)) {
                try {
                    result = new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 119)).append(IoUtils.encodeBytes(info.getBytes())).toString();
                } catch (Exception e2) {
                    // If encoding the info fails, the failure itself is reported. If that also
                    // fails, the exception text is Base64 encoded.
                    try {
                        result = new StringBuilder(StringDecoder.decodeBytes(new byte[0], 227)).append(IoUtils.encodeBytes(ErrorReporter.getInstance().buildErrorReport(e2).getBytes())).toString();
                    } catch (Exception e3) {
                        return new StringBuilder(AltStringDecoder.decodeBytes(new byte[0], 167)).append(Base64.encodeToString(e3.toString().getBytes(), 0)).toString();
                    }
                }
                return result;
            }
            // Empty encoded info yields an error report built around an IllegalStateException.
            try {
                return new StringBuilder(StringDecoder.decodeBytes(new byte[0], 146)).append(IoUtils.encodeBytes(ErrorReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes())).toString();
            } catch (IOException e4) {
                return new StringBuilder(StringDecoder.decodeBytes(new byte[0], 207)).append(Base64.encodeToString(e4.toString().getBytes(), 0)).toString();
            }
        }
    }

    @Override
    public String getEncodedInfo() {
        ServerConfig serverConfig = ApplicationHolder.getInstance().getConfig();
        // Extended info is on unless a config exists and disables it, so a missing config enables
        // it. For example, force mode with no config gives 1|2 = 3, and no force mode with
        // extended info disabled gives 0.
        int extended = serverConfig != null && !serverConfig.isExtendedInfoEnabled() ? 0 : 1;
        // Bit 0: force mode, bit 1: extended info
        int flags = (VivoAntiFraud.option.isForceMode() ? 1 : 0) | (extended != 0 ? 2 : 0);
        return DeviceInfo.getInstance().getEncodedInfo(flags);
    }

    /**
     * Starts one polling round, which ends when the poll task executes requestTask.
     */
    public final void startPolling() {
        this.pollTask.post();
    }

    @Override
    public String getAppId() {
        // Reads VivoAntiFraud.option without a null check, so options need to be set before
        // requests are built.
        return VivoAntiFraud.option.getAppId();
    }

}
