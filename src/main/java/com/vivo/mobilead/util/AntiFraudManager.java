/*
 * Works out which device data the anti-fraud SDK must not collect, then starts that SDK with the
 * resulting exclusion set. Each check method reads two bit masks set through setFlags: when a
 * check's switch bit is on, the override bit alone decides. When it is off, the check asks
 * delegatingController, which forwards to the host-supplied VCustomController. init clears and
 * refills notCollectSet, then passes it to VivoAntiFraud.create, so setFlags and
 * setCustomController only affect a later init.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import stringguard.core.core.codec.codec.StringDecoder;
import stringguard.core.core.codec.codec.UsageTracker;

/**
 * 反作弊管理
 */
public class AntiFraudManager {

    /**
     * Lazily created by getInstance; the constructor is private only by omission, so the class
     * relies on callers using getInstance.
     */
    private static AntiFraudManager instance;
    private VCustomController customController;
    private Set<String> notCollectSet = new HashSet<>();
    /**
     * All twelve low bits start set, so switching a check on through switchBits alone excludes
     * nothing until the matching override bit is cleared.
     */
    private volatile int overrideBits = 0b111111111111;
    /**
     * Starts at zero, so by default every check falls through to delegatingController, and
     * checkPersonalRecommendPermission adds nothing.
     */
    private volatile int switchBits = 0b0000000000;


    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two racing threads from each building one.
     */
    public static AntiFraudManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AntiFraudManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the five checks, then always adds one more fixed key regardless of flags or controller.
     */
    private void populateNotCollectSet() {
        checkPhoneStatePermission();
        checkWifiStatePermission();
        checkAppListPermission();
        checkPersonalRecommendPermission();
        checkLocationPermission();
        notCollectSet.add(StringDecoder.decode(new byte[]{}, 212));
    }

    public void checkAppListPermission() {
        // Position 3 tests (value >> 2) & 1, the bit worth 4.
        if (isBitSet(switchBits, 3)) {
            if (!isBitSet(overrideBits, 3)) {
                notCollectSet.add(UsageTracker.decode(new byte[]{}, 62));
            }
        } else {
            // Switch off: the host controller's answer decides, and a false answer excludes this
            // data.
            boolean canUseApplist = delegatingController.isCanUseApplist();
            if (!canUseApplist) {
                notCollectSet.add(UsageTracker.decode(new byte[]{}, 110));
            }
        }
    }

    public void checkLocationPermission() {
        if (isBitSet(switchBits,5)) {
            if (!isBitSet(overrideBits,5)) {
                notCollectSet.add(StringDecoder.decode(new byte[]{}, 195));
            }
        } else {
            boolean canUseLocation = delegatingController.isCanUseLocation();
            if (!canUseLocation) {
                notCollectSet.add(StringDecoder.decode(new byte[]{}, 3));            }
        }
    }

    public void checkWifiStatePermission() {
        if (isBitSet(switchBits,1)) {
            if (!isBitSet(overrideBits,1)) {
                notCollectSet.add(StringDecoder.decode(new byte[]{}, 179));
            }
        } else {
            boolean canUseWifiState = delegatingController.isCanUseWifiState();
            if (!canUseWifiState) {
                notCollectSet.add(UsageTracker.decode(new byte[]{}, 241));
            }
        }
    }

    public void checkPersonalRecommendPermission() {
        // 0b1010 is position 10, the bit worth 512. With no else branch, the controller's
        // isCanPersonalRecommend is never asked.
        if (isBitSet(switchBits, 0b1010)) {
            if (!isBitSet(overrideBits, 0b1010)) {
                notCollectSet.add(StringDecoder.decode(new byte[]{}, 36));
            }
        }
    }

    public void init(Application application) {
        // Clearing first makes repeated init calls reflect only the current flags and controller,
        // not keys left from an earlier run.
        notCollectSet.clear();
        populateNotCollectSet();

        VivoAntiFraud.VivoOption vivoOption = new VivoAntiFraud.VivoOption();
        vivoOption.setOrganization(StringDecoder.decode(new byte[]{}, 78));
        vivoOption.setAppId(StringDecoder.decode(new byte[]{}, 47));
        vivoOption.setPublicKey(UsageTracker.decode(new byte[]{}, 216));
        vivoOption.setUrl(UsageTracker.decode(new byte[]{}, 19));
        vivoOption.setConfUrl(StringDecoder.decode(new byte[]{}, 42));
        vivoOption.setNotCollect(notCollectSet);
        // The result is only logged below; a false return does not stop the callback registration.
        boolean create = VivoAntiFraud.create(application, vivoOption);
        LogUtil.logInfo(UsageTracker.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 39) + create);
        // 设置服务器id回调
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String serverId) {
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    /**
     * Positions are 1-based, as extractBit defines.
     */
    private boolean isBitSet(int value, int position) {
        return extractBit(value,position) != 0;
    }

    public void setCustomController(VCustomController customController) {
        this.customController = customController;
    }

    /**
     * The first argument fills overrideBits and the second fills switchBits; both are volatile so
     * a later init on another thread sees them.
     */
    public void setFlags(int flags1, int flags2) {
        this.overrideBits = flags1;
        this.switchBits = flags2;
    }

    public void checkPhoneStatePermission() {
        // 0b10 is position 2, the bit worth 2; checkWifiStatePermission uses position 1, the bit
        // worth 1.
        if (isBitSet(switchBits, 0b0000000010)) {
            if (!isBitSet(overrideBits, 0b0000000010)) {
                notCollectSet.add(UsageTracker.decode(new byte[]{}, 210));
            }
        } else {
            boolean canUsePhoneState = delegatingController.isCanUsePhoneState();
            if (!canUsePhoneState) {
                notCollectSet.add(UsageTracker.decode(new byte[]{}, 237));
            }
        }
    }

    /**
     * Each override returns the host controller's answer when one is set. If none is set, or the
     * host call throws, it returns the VCustomController default via super.
     */
    private VCustomController delegatingController = new VCustomController() {
        @Override
        public boolean isCanUseLocation() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseLocation();
                }
            } catch (Exception e) {

            }
            return super.isCanUseLocation();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.getLocation();
                }
            } catch (Exception e) {

            }
            return super.getLocation();
        }

        @Override
        public String getImei() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.getImei();
                }
            } catch (Exception e) {

            }
            return super.getImei();
        }
        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUsePhoneState();
                }
            } catch (Exception e) {

            }
            return super.isCanUsePhoneState();
        }

        @Override
        public boolean isCanUseWifiState() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseWifiState();
                }
            } catch (Exception e) {

            }
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {

            }
            return super.isCanUseWriteExternal();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseApplist();
                }
            } catch (Exception e) {

            }
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {

            }
            return super.isCanPersonalRecommend();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (AntiFraudManager.this.customController != null) {
                    return AntiFraudManager.this.customController.isCanUseImsi();
                }
            } catch (Exception e) {

            }
            return super.isCanUseImsi();
        }
    };

    /**
     * 1-based: position 1 shifts by 0, position 3 by 2. Position 0 would shift by -1, which Java
     * masks to 31 and so reads the sign bit.
     */
    private int extractBit(int value, int position) {
        return (value >> (position - 1)) & 0b0000000001;
    }
}
