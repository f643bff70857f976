/*
 * Tracks Android activity lifecycle states per task as a singleton callback object. For each task
 * id it keeps an insertion-ordered map from an activity's hashCode to its latest state code: 1
 * created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change. Each
 * callback overwrites that activity's entry. onActivityCreated reads the task's last entry to drop
 * a replaced activity or to remember the new one in stoppedActivityHash, and onActivityDestroyed
 * clears that value again. Nothing is recorded unless the instance is registered with an
 * Application.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import strings.decode.decode.table.table.StringPool;
import strings.decode.decode.table.table.TextPool;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by task id; each value maps activity hashCode to state code in the order the
     * activities were first put, since put on an existing key keeps its position.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();

    private static volatile ActivityStateTracker instance;
    /**
     * Zero means no activity is remembered.
     */
    private int stoppedActivityHash;

    private ActivityStateTracker() {
    }

    /**
     * Creates and stores an empty map the first time a task is seen, so callers never get null;
     * even a read such as getLastState leaves an empty map behind for the task.
     */
    private LinkedHashMap<Integer, Integer> getActivityStates(Activity activity) {
        int taskId = activity.getTaskId();
        LinkedHashMap<Integer, Integer> activityStates = taskStates.get(taskId);
        if (activityStates == null) {
            activityStates = new LinkedHashMap<>();
            taskStates.put(taskId, activityStates);
        }
        return activityStates;
    }

	private void putState(Activity activity, int state) {
	    getActivityStates(activity).put(activity.hashCode(), state);
	}
	
	private void recordEvent(Activity activity, String lifecycle) {
	}

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock lets only one thread create it.
     */
    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the entry set to its final element, which is the activity most recently inserted into
     * this task, and returns null for an empty task; a later state change of an older activity
     * does not move it to the end.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> targetEntry = null;
        Iterator<Map.Entry<Integer, Integer>> iterator = getActivityStates(activity).entrySet()
                .iterator();
        while (iterator.hasNext()) {
            targetEntry = iterator.next();
        }
        return targetEntry;
    }

    public int getStoppedActivityHash() {
        return stoppedActivityHash;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
		Map.Entry<Integer, Integer> targetEntry = getLastState(activity);
	    if (targetEntry != null) {
	        // State 6 means the last activity was destroyed for a configuration change, so the
	        // activity now being created is taken as its replacement and the old hash is removed
	        // before the new one is put.
	        if (targetEntry.getValue() == 6) {
	            getActivityStates(activity).remove(targetEntry.getKey());
	        } else if (targetEntry.getValue() == 5) {
	            stoppedActivityHash = activity.hashCode();
	        }
	    }
	    recordEvent(activity, TextPool.pageConfig(new byte[]{}, 44));
	    putState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // A configuration change keeps the entry with state 6 so the next creation in this task
        // can recognise and drop it; any other destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            putState(activity, 6);
        } else {
            getActivityStates(activity).remove(Integer.valueOf(activity.hashCode()));
        }
        // Clears the remembered hash only when the activity it names is destroyed, so
        // getStoppedActivityHash then returns 0.
        if (activity.hashCode() == stoppedActivityHash) {
            stoppedActivityHash = 0;
        }
        recordEvent(activity, TextPool.pageConfig(new byte[]{}, 123));
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        recordEvent(activity, TextPool.pageConfig(new byte[]{}, 35));
        putState(activity, 4);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        recordEvent(activity, StringPool.pageConfig(new byte[]{}, 172));
        putState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        recordEvent(activity, StringPool.pageConfig(new byte[]{}, 213));
        putState(activity, 2);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        recordEvent(activity, TextPool.pageConfig(new byte[]{}, 169));
        putState(activity, 5);
    }
}
