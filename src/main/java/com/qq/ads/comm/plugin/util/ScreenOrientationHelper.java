/*
 * Follows the device orientation sensor and switches the activity between portrait, landscape and
 * reverse landscape, telling the callback before each switch. Sensor readings only act while the
 * system auto-rotate setting is on. currentOrientation uses 0 for portrait, 1 for landscape and 2
 * for reverse landscape. toggleOrientation switches by hand and sets forceLock. While forceLock is
 * set, readings that disagree with the manual choice are ignored; once the device is physically
 * turned to match, the flag clears and the sensor takes over again.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import util.protect.strings.runtime.decoder.StringDecoder;
import util.protect.strings.runtime.decoder.UsageTracker;

public class ScreenOrientationHelper {

    public interface OrientationCallback {
        void onReverseLandscape();

        void onPortrait();

        void onLandscape();
    }

    /**
     * Told before the activity's orientation changes; it may be null.
     */
    private OrientationCallback callback;
    private int currentOrientation; //当前的屏幕方向
    private boolean forceLock;    //调用toggleOrientation方法锁定方向标志位
    private boolean landscapeLocked;//用于判断手动切换为横屏时锁定横屏
    private boolean reverseLocked;//用于判断手动切换为竖屏时锁定竖屏
    private OrientationEventListener orientationListener;//方向感应器
    private int pendingOrientation;//记录将要转向的方向
    /**
     * Only mirrors the last argument to setSensorEnabled.
     */
    private boolean sensorEnabled;
    /**
     * Held weakly so the helper does not keep a finished activity alive; stopListening sets it to
     * null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The listener is created here but receives no readings until setSensorEnabled(true).
     */
    public ScreenOrientationHelper(Activity activity) {

        activityRef = new WeakReference<>(activity);
        initListener(activity.getApplicationContext());
    }

    private void initListener(Context context) {
        if (this.orientationListener == null) {

            // Angles are in degrees: 0–30 and 330 and above count as portrait, 240–300 as
            // landscape, and 61–119 as reverse landscape. Other angles, including the -1 the
            // listener reports when the device lies flat, fall into the else branch and are
            // ignored, which leaves dead zones between positions.
            this.orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    //用户系统设置判断
                    boolean autoRotateOn = (Settings.System.getInt(context.getContentResolver(),
                            UsageTracker.decodeString(new byte[]{}, 11), 0) == 1);

                    if (!autoRotateOn) {
                        return;
                    }

                    //手机屏幕旋转处理
                    if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)) { //竖屏
                        // Example: after a manual switch to landscape (current 1, landscapeLocked
                        // false), a portrait reading returns here and the manual choice is kept.
                        if (forceLock) {
                            if (currentOrientation > 0 && !landscapeLocked) {
                                return;
                            }
                            reverseLocked = true;
                            forceLock = false;
                            currentOrientation = 0;
                            return;
                        }

                        if (currentOrientation <= 0) {
                            return;
                        }
                        // Set to 1 when heading to portrait and 0 when heading to either
                        // landscape.
                        pendingOrientation = 1;
                        // The callback fires before the activity check, so it can fire even when
                        // the activity is gone. In that case currentOrientation is not updated,
                        // and the next matching reading fires it again.
                        if (callback != null) {
                            callback.onPortrait();
                        }

                        if (activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        activityRef.get().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        currentOrientation = 0;
                    } else if ((orientation >= 240) && (orientation <= 300)) { //横屏

                        // Example: after a manual switch to portrait (current 0, reverseLocked
                        // false), a landscape reading is ignored. The flag only clears once a
                        // portrait reading arrives.
                        if (forceLock) {//锁定时<横屏>
                            if (currentOrientation != 1 && !reverseLocked) {
                                return;
                            }
                            landscapeLocked = true;
                            forceLock = false;
                            currentOrientation = 1;
                            return;
                        }

                        if (currentOrientation == 1) {
                            return;
                        }
                        pendingOrientation = 0;
                        if (callback != null) {
                            callback.onLandscape();
                        }
                        if (activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        activityRef.get().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        currentOrientation = 1;
                    } else if ((orientation > 60) && (orientation < 120)) { //横屏

                        if (forceLock) {//锁定时<横屏>
                            if (currentOrientation != 2 && !reverseLocked) {
                                return;
                            }
                            landscapeLocked = true;
                            forceLock = false;
                            currentOrientation = 2;
                            return;
                        }

                        if (currentOrientation == 2) {
                            return;
                        }
                        pendingOrientation = 0;
                        if (callback != null) {
                            callback.onReverseLandscape();
                        }
                        if (activityRef == null || activityRef.get() == null) {
                            return;
                        }
                        activityRef.get().setRequestedOrientation(
                                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        currentOrientation = 2;
                    } else {
                        return;
                    }
                    //重置锁定状态
                    forceLock = false;
                }
            };
        }
    }

    /**
     * Afterwards toggleOrientation only logs and returns, and sensor readings can no longer change
     * the orientation.
     */
    public void stopListening() {

        if (this.orientationListener != null) {
            this.orientationListener.disable();
            this.activityRef = null;
        }
    }

    public void setCallback(OrientationCallback ori) {
        this.callback = ori;
    }

    /**
     * The listener is always built in the constructor, so it is non-null here.
     */
    public void setSensorEnabled(boolean enabled) {
        this.sensorEnabled = enabled;
        if (this.sensorEnabled) {
            this.orientationListener.enable();
        } else {
            this.orientationListener.disable();
        }
    }

    /**
     * Switches only between portrait and landscape. From reverse landscape (2) it goes to
     * portrait, because any non-zero value takes the else branch.
     */
    public void toggleOrientation() {
        if (this.activityRef == null) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 246));
            return;
        }

        forceLock = true; //通过toggleOrientation切换方向强制锁定标志位
        if (currentOrientation == 0) {
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            this.activityRef.get().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (callback != null) {
                callback.onLandscape();
            }
            currentOrientation = 1;
            landscapeLocked = false; //重置锁定状态标志位
        } else {
            if (this.activityRef == null || this.activityRef.get() == null) {
                return;
            }
            this.activityRef.get().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (callback != null) {
                callback.onPortrait();
            }
            currentOrientation = 0;
            reverseLocked = false; //重置锁定状态标志位
        }

    }

    /**
     * These static accessors read or write the private state of the given instance, and each
     * setter returns the value it assigned.
     */
    public static boolean isForceLock(
            ScreenOrientationHelper screenOrientationHelper) {
        return screenOrientationHelper.forceLock;
    }

    public static boolean setForceLock(
            ScreenOrientationHelper screenOrientationHelper, boolean paramBoolean) {
        screenOrientationHelper.forceLock = paramBoolean;
        return paramBoolean;
    }

    public static int getCurrentOrientation(
            ScreenOrientationHelper screenOrientationHelper) {
        return screenOrientationHelper.currentOrientation;
    }

    public static boolean setLandscapeLocked(
            ScreenOrientationHelper screenOrientationHelper, boolean paramBoolean) {
        screenOrientationHelper.landscapeLocked = paramBoolean;
        return paramBoolean;
    }

    public static boolean setReverseLocked(
            ScreenOrientationHelper screenOrientationHelper, boolean paramBoolean) {
        screenOrientationHelper.reverseLocked = paramBoolean;
        return paramBoolean;
    }

    public static boolean isLandscapeLocked(
            ScreenOrientationHelper screenOrientationHelper) {
        return screenOrientationHelper.landscapeLocked;
    }

    public static boolean isReverseLocked(
            ScreenOrientationHelper screenOrientationHelper) {
        return screenOrientationHelper.reverseLocked;
    }

    public static int setCurrentOrientation(
            ScreenOrientationHelper screenOrientationHelper, int paramInt) {
        screenOrientationHelper.currentOrientation = paramInt;
        return paramInt;
    }

    public static WeakReference getActivityRef(
            ScreenOrientationHelper screenOrientationHelper) {
        return screenOrientationHelper.activityRef;
    }

    public static OrientationCallback getCallback(
            ScreenOrientationHelper screenOrientationHelper) {
        return screenOrientationHelper.callback;
    }

    public static int setPendingOrientation(
            ScreenOrientationHelper screenOrientationHelper, int paramInt) {
        screenOrientationHelper.pendingOrientation = paramInt;
        return paramInt;
    }
}
