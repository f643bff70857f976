/*
 * HandlerThread whose one-argument constructor picks the OS priority from the shared
 * PriorityThread.raisePriority flag and logs the choice. The two-argument constructor passes the
 * given priority straight through.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;

import com.vivo.ic.VLog;

import util.text.strings.codec.decode.StringDecoder;
import util.text.strings.codec.decode.UsageTracker;

@SuppressWarnings("unused")
public class PriorityHandlerThread extends HandlerThread {

    private static final String tag = null;

    public PriorityHandlerThread(String name) {
        // A true flag selects THREAD_PRIORITY_BACKGROUND and a false one THREAD_PRIORITY_DEFAULT.
        // The flag is read once, at construction.
        super(name, shouldRaisePriority(name) ? android.os.Process.THREAD_PRIORITY_BACKGROUND :
            android.os.Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean shouldRaisePriority(String name) {
        final boolean result = PriorityThread.raisePriority;
        final String message = StringDecoder.pageConfig(new byte[]{}, 173) + result + StringDecoder.pageConfig(new byte[]{}, 155) + name;
        VLog.d(UsageTracker.decryptString(new byte[]{}, 131), message);
        return result;
    }

    public PriorityHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
