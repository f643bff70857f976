/*
 * Keeps one process-wide cache of device and network values and fills each field lazily the first
 * time it is read empty. Public getters call a private loader on the calling thread, then return
 * what was stored, never null. The ad-id getters instead post message 3 to a background
 * HandlerThread, whose callback also handles 1 (every loader in order) and 7. Each loader limits
 * how often its body runs with an atomic counter checked outside its own lock and re-checked
 * inside it.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import encoded.strings.codec.runtime.impl.StringDecoder;
import encoded.strings.codec.runtime.impl.UsageTracker;

public class DeviceInfoCache {
    /**
     * Holds every loaded value. It is shared by caller threads and the handler thread, and only
     * the loaders' locks guard writes to it.
     */
    private com.vivo.mobilead.util.DeviceInfo cache;
    private Context context;
    private Handler handler;
    /**
     * Counts attempts per loader, not successes. An attempt that stores an empty value or hits an
     * exception still uses up one of the three (or one) allowed runs.
     */
    private final AtomicInteger serialCount = new AtomicInteger(0);
    private final AtomicInteger   ipCount = new AtomicInteger(0);
    private final AtomicInteger androidIdCount = new AtomicInteger(0);
    private final AtomicInteger deviceIdCount = new AtomicInteger(0);
    private final AtomicInteger adIdCount = new AtomicInteger(0);
    private final AtomicInteger userAgentCount = new AtomicInteger(0);
    private final AtomicInteger imeiCount = new AtomicInteger(0);
    private final AtomicInteger carrierCount = new AtomicInteger(0);

    private final AtomicInteger operatorCount = new AtomicInteger(0);

    /**
     * Zero-length arrays used only as monitors, one per loader, so a slow loader such as the
     * telephony ones never blocks an unrelated one.
     */
    private final byte[] serialLock = new byte[0];
    private final byte[] ipLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] deviceIdLock = new byte[0];
    private final byte[] adIdLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imeiLock = new byte[0];
    private final byte[] carrierLock = new byte[0];
    private final byte[] operatorLock = new byte[0];

    private void loadAndroidId() {
        // The cheap check outside the lock skips locking once attempts are used up. The increment
        // inside the lock is what enforces the cap. If two threads both pass the check at count 2,
        // the first raises it to 3 and loads, and the second raises it to 4 and returns.
        if (context == null || androidIdCount.get() >= 3) return;
        synchronized (androidIdLock) {
            int count = androidIdCount.incrementAndGet();
            if (count > 3) return;

            // Reads a Settings.System entry whose key comes from StringDecoder.pageConfig. In
            // message 1 this value is later replaced by the one loadAdIds copies from IdProvider.
            cache.setAndroidId(android.provider.Settings.System.getString(context.getContentResolver(), StringDecoder.pageConfig(new byte[]{}, 20)));
        }
    }

    private void loadOperatorType() {
        // Returns on Q and later, and below M, where checkSelfPermission is unavailable. A denied
        // permission returns before the counter is touched, so it costs no attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || operatorCount.get() >= 3) return;
        if (context == null || context.checkSelfPermission(StringDecoder.pageConfig(new byte[]{}, 164)) == PackageManager.PERMISSION_DENIED)
            return;
        synchronized (operatorLock) {
            int count = operatorCount.incrementAndGet();
            if (count > 3) return;

            String operator = "";
            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(UsageTracker.decodeString(new byte[]{}, 102));
                String subscriberId = telManager != null ? telManager.getSubscriberId() : null;
                // An empty subscriber ID stores a fixed fallback string. A non-empty one that
                // matches no prefix stores "", so the next getOperatorType call tries again until
                // the three attempts are spent.
                if (!TextUtils.isEmpty(subscriberId)) {
                    if (subscriberId.startsWith(StringDecoder.pageConfig(new byte[]{}, 186)) || subscriberId.startsWith(StringDecoder.pageConfig(new byte[]{}, 57))) {
                        operator = UsageTracker.decodeString(new byte[]{}, 30);
                    } else if (subscriberId.startsWith(StringDecoder.pageConfig(new byte[]{}, 186))) {
                        operator = UsageTracker.decodeString(new byte[]{},137);
                    } else if (subscriberId.startsWith(StringDecoder.pageConfig(new byte[]{}, 87))) {
                        operator =  StringDecoder.pageConfig(new byte[]{}, 194);
                    }
                } else {
                    operator = StringDecoder.pageConfig(new byte[]{}, 121);
                }
                cache.setOperatorType(operator);
            } catch (Exception e) {
            }
        }
    }

    private void loadAdIds() {
        if (adIdCount.get() >= 3 || context == null) {
            return;
        }
        synchronized (adIdLock) {
            int count = adIdCount.incrementAndGet();
            if (count > 3) {
                return;
            }
            // Copies all three IDs from IdProvider, overwriting the cache even with empty values.
            cache.setAdId(com.vivo.mobilead.identity.provider.IdProvider.getInstance().getAdId());
            cache.setOaid(com.vivo.mobilead.identity.provider.IdProvider.getInstance().getOaid());
            cache.setAndroidId(com.vivo.mobilead.identity.provider.IdProvider.getInstance().getAndroidId());

            // If IdProvider has no ad ID yet, loadIds is asked to fetch one. This cache only sees
            // it on a later call that copies from IdProvider again.
            if (TextUtils.isEmpty(cache.getAdId())) {
                com.vivo.mobilead.identity.provider.IdProvider.getInstance().loadIds(context);
            }
        }
    }

    private void loadImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || imeiCount.get() >= 3) return;
        // Same version and permission gates as loadOperatorType. The IMEI itself comes from
        // SystemUtils.
        if (context == null || context.checkSelfPermission(UsageTracker.decodeString(new byte[]{}, 12)) == PackageManager.PERMISSION_DENIED)
            return;
        synchronized (imeiLock) {
            int count = imeiCount.incrementAndGet();
            if (count > 3) return;

            cache.setImei(SystemUtils.getImei(context));
        }
    }

    private void loadIpAddress() {
        // The IP lookup runs at most once per process, so a failed or empty first scan leaves the
        // address empty for good.
        if (ipCount.get() >= 1) return;
        synchronized (ipLock) {
            int count = ipCount.incrementAndGet();
            if (count > 1) return;
            try {
                Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
                while (niEnum.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = niEnum.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // IPv6 addresses are skipped, and so is one IPv4 address equal to the
                        // string from StringDecoder.pageConfig. The break leaves only the inner
                        // loop, so a later interface with a qualifying address overwrites the
                        // value. The result is the first qualifying IPv4 address of the last
                        // interface that has one.
                        if (inetAddress instanceof Inet6Address) continue;
                        if (inetAddress != null && !StringDecoder.pageConfig(new byte[]{}, 190).equals(inetAddress.getHostAddress())) {
                            cache.setIpAddress(inetAddress.getHostAddress());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void loadDeviceId() {
        // Runs once, and only if at least one of two permissions is granted. Both must be denied
        // to return here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || deviceIdCount.get() >= 1)
            return;
        if (context == null || (context.checkSelfPermission(UsageTracker.decodeString(new byte[]{}, 223)) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(UsageTracker.decodeString(new byte[]{}, 205)) != PackageManager.PERMISSION_GRANTED))
            return;
        synchronized (deviceIdLock) {
            int count = deviceIdCount.incrementAndGet();
            if (count > 1) return;

            // The stored device ID is the location string from LocationHelper, refreshed just
            // before it is read.
            LocationHelper.getInstance().updateLocation(context);
            cache.setDeviceId(LocationHelper.getInstance().getLocationString());
        }
    }

    private void loadSerial() {
        if (serialCount.get() >= 3 || context == null) {
            return;
        }
        synchronized (serialLock) {
            int count = serialCount.incrementAndGet();
            if (count > 3) return;

            // The serial field is filled with the MAC address from DeviceMacUtil.
            cache.setSerial(DeviceMacUtil.getDeviceMacAddress(context));
        }
    }

    private void loadCarrierCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || carrierCount.get() >= 3)
            return;
        if (context == null || context.checkSelfPermission(UsageTracker.decodeString(new byte[]{}, 226)) == PackageManager.PERMISSION_DENIED)
            return;
        synchronized (carrierLock) {
           int count = carrierCount.incrementAndGet();
            if (count > 3) return;

            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 37));
                String subscriberId = telManager.getSubscriberId();
                // Requires at least five characters. It keeps the first three, a separator string,
                // then characters 3 and 4. For example, "ABCDE123" becomes "ABC" + separator +
                // "DE".
                if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() >= 5) {
                    cache.setCarrierCode(subscriberId.substring(0, 3) + UsageTracker.decodeString(new byte[]{}, 194) + subscriberId.substring(3, 5));
                }
            } catch (Exception e) {
            }
        }
    }

    private void loadUserAgent() {
        if (userAgentCount.get() >= 3 || context == null) return;
        synchronized (userAgentLock) {
            int count = userAgentCount.incrementAndGet();
            if (count > 3) return;

            cache.setUserAgent(WebSettings.getDefaultUserAgent(context));
        }
    }

    /**
     * Reads the cache directly with no loader behind it.
     */
    public int getCachedInt() {
        return cache.getCachedInt();
    }

    public String getCachedOaid() {
        String oaid = cache.getOaid();
        if (TextUtils.isEmpty(oaid)) {
            // Asks the handler thread to run loadAdIds and returns the current, possibly empty,
            // value without waiting.
            handler.sendEmptyMessage(3);
        } else {
            cache.setOaid(oaid);
        }
        return cache.getOaid() == null ? "" : cache.getOaid();
    }

    public String getCachedMacAddress() {
        // Read-only. No loader in this class sets the MAC address field.
        return cache.getMacAddress() == null ? "" : cache.getMacAddress();
    }

    /**
     * Holder idiom: the instance is built when InstanceHolder is first used, and JVM class
     * initialization makes that happen once even across threads.
     */
    public static class InstanceHolder {
        private static final DeviceInfoCache instance = new DeviceInfoCache();

        public static DeviceInfoCache getInstance() {
            return instance;
        }
    }

    private DeviceInfoCache() {
        cache = new com.vivo.mobilead.util.DeviceInfo();
        // The context may still be null here. Loaders that need it return without counting an
        // attempt until setContext supplies one.
        context = ContextManager.getInstance().getContext();
        try {
            // All queued messages run one at a time on this thread. If its creation throws,
            // handler stays null.
            HandlerThread deviceInfoManager = new HandlerThread(StringDecoder.pageConfig(new byte[]{}, 54));
            deviceInfoManager.start();
            handler = new Handler(deviceInfoManager.getLooper(), new Handler.Callback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message msg) {
                    // 1: load everything, 3: ad ids only, 7: user agent only
                    switch (msg.what) {
                        case 3:
                            loadAdIds();
                            break;
                        case 7:
                            loadUserAgent();
                            break;
                        case 1:
                            loadImei();
                            loadSerial();
                            loadIpAddress();
                            loadOperatorType();
                            loadCarrierCode();
                            loadDeviceId();
                            loadAndroidId();
                            loadAdIds();
                            loadUserAgent();
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the Handler also run its own handleMessage, which does
                    // nothing by default.
                    return false;
                }
            });
        } catch (Exception e){

        }
    }

    public static DeviceInfoCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Only a non-null context replaces the stored one, but IdProvider.init receives the argument
     * as given.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        com.vivo.mobilead.identity.provider.IdProvider.getInstance().init(context);
    }

    public String getOperatorType() {
        // On Q and later this returns "" without touching the cache or loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";
        String operatorType = cache.getOperatorType();
        if(TextUtils.isEmpty(operatorType)){
            loadOperatorType();
        } else {
            cache.setOperatorType(operatorType);
        }
        return cache.getOperatorType() == null ? "" : cache.getOperatorType();
    }

    public int getNetworkType() {
        // Not cached: it is queried from NetworkUtils on every call, and 0 is returned when no
        // context is set.
        return context != null ? NetworkUtils.getNetworkType(context) : 0;
    }

    public String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";
        String imei = cache.getImei();
        // Unlike the other getters, a value equal to the string from UsageTracker.decodeString
        // also counts as missing, so it triggers a reload.
        if(isInvalidValue(imei)){
            loadImei();
        } else {
            cache.setImei(imei);
        }
        return cache.getImei() == null ? "" : cache.getImei();
    }

    public String getIpAddress() {
        // Loads synchronously. Because of the single-attempt cap, only the first call ever scans
        // the interfaces.
        if (TextUtils.isEmpty(cache.getIpAddress())) {
            loadIpAddress();
        }
        return cache.getIpAddress() == null ? "" : cache.getIpAddress();
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(cache.getDeviceId())) {
            loadDeviceId();
        }
        return cache.getDeviceId() == null ? "" : cache.getDeviceId();
    }

    public String getSerial() {
        String serial = cache.getSerial();
        if(TextUtils.isEmpty(serial)){
            loadSerial();
        } else {
            cache.setSerial(serial);
        }
        return cache.getSerial() == null ? "" : cache.getSerial();
    }

    public String getCarrierCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "";
        String carrierCode = cache.getCarrierCode();
        if(TextUtils.isEmpty(carrierCode)){
            loadCarrierCode();
        } else {
            cache.setCarrierCode(carrierCode);
        }
        return cache.getCarrierCode() == null ? "" : cache.getCarrierCode();
    }

    /**
     * First tries a synchronous copy from IdProvider. Only if that still has no ad ID does it post
     * message 3, so a later call can pick up the value.
     */
    public String getAdIds() {
        String adId = cache.getAdId();
        if(TextUtils.isEmpty(adId)){
            cache.setAdId(com.vivo.mobilead.identity.provider.IdProvider.getInstance().getAdId());
            cache.setOaid(com.vivo.mobilead.identity.provider.IdProvider.getInstance().getOaid());
            cache.setAndroidId(com.vivo.mobilead.identity.provider.IdProvider.getInstance().getAndroidId());

            if (TextUtils.isEmpty(cache.getAdId())) {
                handler.sendEmptyMessage(3);
            }
        } else {
            cache.setAdId(adId);
        }
        return cache.getAdId() == null ? "" : cache.getAdId();
    }

    public String getUserAgent() {
        String userAgent = cache.getUserAgent();
        if(TextUtils.isEmpty(userAgent)){
            // WebSettings.getDefaultUserAgent runs on the caller's thread here. Message 7 would
            // run it on the handler thread instead.
            loadUserAgent();
        } else {
            cache.setUserAgent(userAgent);
        }
        return cache.getUserAgent() == null ? "" : cache.getUserAgent();
    }

    private boolean isInvalidValue(String value) {
        // Empty, null or one specific sentinel string make the value invalid.
        return TextUtils.isEmpty(value) || UsageTracker.decodeString(new byte[]{}, 31).equals(value);
    }
}
