/*
 * Static helpers for activities. They unwrap a Context to the Activity it wraps, move this app's
 * task to the foreground when a setting allows it, and check whether an activity can still be
 * used.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

import com.qq.e.comm.managers.GDTADManager;

import java.util.List;

import strings.decode.decode.table.table.StringPool;
import strings.decode.decode.table.table.TextPool;

public class ActivityUtil {

    @Nullable
    public static Activity getActivity(Context context) {
        // Walks down the ContextWrapper chain through getBaseContext until an Activity is found;
        // null or any context that is not a ContextWrapper ends the walk with null.
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
    }

    /**
     * 将本应用所在的任务移到前台
     */
    @SuppressLint("MissingPermission")
    public static void bringAppToFront() {
        // The value read through getSM() defaults to 1 when absent, so the move happens unless 0
        // is stored.
        int switchValue = GDTADManager.getInstance().getSM()
                .getInteger(StringPool.pageConfig(new byte[]{}, 223), 1);

        if (switchValue == 0) {
            return;
        }
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            // Below API 23 permissions are granted at install time, so the runtime check is made
            // only on 23 and later.
            if ((Build.VERSION.SDK_INT < 23)
                    || context.checkSelfPermission(StringPool.pageConfig(new byte[]{}, 36)) == PackageManager.PERMISSION_GRANTED) {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(TextPool.pageConfig(new byte[]{}, 56));
                // Looks at up to 20 running tasks and moves the first one whose top activity
                // belongs to this package; MOVE_TASK_WITH_HOME also places the home activity
                // directly behind it.
                List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(20);
                if (appTasks == null) {
                    return;
                }
                for (ActivityManager.RunningTaskInfo task : appTasks) {
                    if (context.getPackageName().equals(task.topActivity.getPackageName())) {
                        activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null topActivity, is logged and swallowed, so the caller
            // never sees an exception.
            Logger.log(StringPool.pageConfig(new byte[]{}, 6), e);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean isAlive = false;
        // isDestroyed exists only from API 17, so older versions can only check isFinishing.
        if (Build.VERSION.SDK_INT < 17) {
            isAlive = !activity.isFinishing();
        } else {
            isAlive = !activity.isFinishing() && !activity.isDestroyed();
        }
        return isAlive;
    }
}
