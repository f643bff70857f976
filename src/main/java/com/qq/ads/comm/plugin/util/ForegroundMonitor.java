/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks on the
 * Application passed to init, and tells listeners about each change. activityHash holds the
 * hashCode of the activity last started or resumed, and 0 means no activity is tracked. Starting
 * or resuming any activity while activityHash is 0 dispatches foreground. Stopping the tracked
 * activity clears activityHash and dispatches background. Listener changes run inside
 * ThreadUtil.post runnables, while dispatch walks the list from the lifecycle callbacks.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.qq.e.comm.managers.GDTADManager;

import java.util.ArrayList;
import java.util.List;

import encoded.strings.decode.runtime.impl.ConfigDecoder;

/**
 * 监听全局应用前后台状态变化
 */

public class ForegroundMonitor {

  private final List<ForegroundListener> listeners = new ArrayList<>();
  /**
   * Stays UNKNOWN until the first dispatch or the first isForeground call. It is volatile so that
   * readers on other threads see the latest write.
   */
  private volatile int state = State.UNKNOWN;
  private Context context;
  private int activityHash;

  private ForegroundMonitor() {
  }

  public static ForegroundMonitor getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Callbacks are registered only for an Application context; any other context is just stored for
   * isForeground.
   */
  public void init(Context context) {
    this.context = context;
    if (context instanceof Application) {
      ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
  }

  /**
   * The listener is added only when the posted runnable runs, not when this call returns. A
   * listener already in the list, compared with equals, is not added again.
   */
  public void addListener(final ForegroundListener fgListener) {
    if (fgListener != null) {
      ThreadUtil.post(new Runnable() {
        public void run() {
          if (!listeners.contains(fgListener)) {
            listeners.add(fgListener);
          }
        }
      });
    }
  }

  public void removeListener(final ForegroundListener fgListener) {
    if (fgListener != null) {
      ThreadUtil.post(new Runnable() {
        public void run() {
          listeners.remove(fgListener);
        }
      });
    }
  }

  public boolean isForeground() {
    if (state == State.UNKNOWN) {
      // Before any lifecycle event arrives, the result of DeviceUtils.isMainProcess is taken as
      // the state and cached. Later lifecycle dispatches overwrite it.
      state = DeviceUtils.isMainProcess(context) ? State.FOREGROUND : State.BACKGROUND;
    }
    return state == State.FOREGROUND;
  }

  /**
   * Returns false and adds nothing while in the background. Otherwise the listener receives only
   * the changes that happen within the getInteger delay (2000 ms in the default), after which a
   * posted removal takes it off the list.
   */
  public boolean addListenerForDuration(final ForegroundListener listener) {
    if (!isForeground()) {
      return false;
    }
    addListener(listener);
    long duration = GDTADManager.getInstance().getSM().getInteger(
    ConfigDecoder.pageConfig(new byte[]{}, 136), 2000);
    ThreadUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        removeListener(listener);
      }
    }, duration);
    return true;
  }

  private void dispatchForeground() {
    // The state is set before listeners are called, so a listener that calls isForeground sees the
    // new value.
    state = State.FOREGROUND;
    for (ForegroundListener fgListener : listeners) {
      fgListener.onForeground();
    }
  }

  private void dispatchBackground() {
    state = State.BACKGROUND;
    for (ForegroundListener fgListener : listeners) {
      fgListener.onBackground();
    }
  }


  private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
      // On a cold start, activityHash is 0, so starting activity A stores A's hash and dispatches
      // foreground. Moving from A to B stores B's hash without a dispatch, because the old hash is
      // not 0.
      int oldHash = activityHash;
      if (activity != null) {
        activityHash = activity.hashCode();
      } else {
        activityHash = oldHash;
      }
      if (oldHash == 0) {
        dispatchForeground();
      }
    }

    @Override
    public void onActivityResumed(Activity activity) {
      int oldHash = activityHash;
      if (activity != null) {
        activityHash = activity.hashCode();
      }
      if (oldHash == 0) {
        dispatchForeground();
      }
    }

    @Override
    public void onActivityPaused(Activity activity) {
      // If a stop has already cleared the tracking, this records the pausing activity again so
      // that its later stop can dispatch background.
      if (activityHash == 0 && activity != null) {
        activityHash = activity.hashCode();
      }
    }

    @Override
    public void onActivityStopped(Activity activity) {
      // Only the tracked activity's stop counts. When B is on top and goes to the background, B's
      // stop matches and dispatches background. A's stop after switching to B does not match.
      if (activity != null && activity.hashCode() == activityHash) {
        activityHash = 0;
        dispatchBackground();
      }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
  };

  /**
   * 前后台状态监听
   */
  public interface ForegroundListener {
    void onForeground();

    void onBackground();
  }

  /**
   * Plain non-final ints, compared with == against state.
   */
  public static class State {
    public static int UNKNOWN = -1;
    public static int BACKGROUND = 0;
    public static int FOREGROUND = 1;
  }

  /**
   * The JVM initializes this holder class once, on the first getInstance call, so every caller
   * gets the same monitor.
   */
  public static class InstanceHolder {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    public static ForegroundMonitor getInstance() {
      return INSTANCE;
    }
  }
}
