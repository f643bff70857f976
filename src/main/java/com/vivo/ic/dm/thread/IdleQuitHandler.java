/*
 * Handler that tracks the latest time any message is scheduled for and, once the queue has run up
 * to that time, schedules a quit message 10 seconds later. sendMessageAtTime records the time and
 * cancels a pending quit, and dispatchMessage calls checkIdle after each message. Handling the
 * quit message tells ThreadManager to drop this thread by name, which quits its Looper.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import util.text.strings.codec.decode.StringDecoder;
import util.text.strings.codec.decode.UsageTracker;

public class IdleQuitHandler extends Handler {

    private static final String tag = null;

    private static final boolean debug = true;
    private static final int idleTimeoutMillis = 10000; // 10s
    private static final int quitMessage = -0x1b;

    private boolean quitting = false;
    /**
     * Uptime of the latest message scheduled so far, or -1 until the first send.
     */
    private long scheduledTime = -1;

    private final String threadName;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;

        log(StringDecoder.pageConfig(new byte[]{}, 196));
    }

    private void checkIdle() {
        if (quitting) {
            return;
        }

        // This is non-negative when now is at or past the latest scheduled time, meaning no
        // message was scheduled for later. For example, a latest time of 5000 ms and a current
        // time of 5002 ms gives 2.
        final long leftTime = SystemClock.uptimeMillis() - scheduledTime;
        log(UsageTracker.decryptString(new byte[]{}, 30) + leftTime +
                StringDecoder.pageConfig(new byte[]{}, 53));

        // once the latest scheduled message is due, quit after the idle timeout
        if (leftTime >= 0) {
            removeMessages(quitMessage);
            sendEmptyMessageDelayed(quitMessage, idleTimeoutMillis);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(UsageTracker.decryptString(new byte[]{}, 232) +
            msg.what);
        super.dispatchMessage(msg);

        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder.pageConfig(new byte[]{}, 92) +
            msg.what);
        if (msg.what == quitMessage) {
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(quitMessage);
            // Keeps checkIdle from scheduling another quit after this dispatch returns.
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(UsageTracker.decryptString(new byte[]{}, 115) + msg.what);

        // The quit message skips the bookkeeping, so it never moves scheduledTime or cancels
        // itself.
        if (msg.what == quitMessage) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        // a later message postpones the pending quit
        if (scheduledTime < uptimeMillis) {
            scheduledTime = uptimeMillis;
            removeMessages(quitMessage);
        }
        
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String info) {
        if (!debug) {
            return;
        }

        final String message = threadName + StringDecoder.pageConfig(new byte[]{}, 200) + info;
        VLog.d(UsageTracker.decryptString(new byte[]{}, 207),
            message);
    }
}
