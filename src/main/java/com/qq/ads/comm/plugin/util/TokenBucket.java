/*
 * A rate limiter that allows bursts of up to capacity calls and refills at capacity tokens per
 * minute, measured on the elapsed-realtime clock. Each throttle call adds tokens for the time
 * since the previous call, caps the total at capacity, then spends one token or reports
 * throttling. Fields are updated without synchronization, so calls must come from one thread at a
 * time.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

public final class TokenBucket {
    private final int capacity;
    private double tokens;
    /**
     * -1 marks that throttle has never run.
     */
    private long lastTime = -1;

    public TokenBucket(int capacity) {
        this.capacity = capacity;
        // The bucket starts full, so after the first call the next capacity calls pass straight
        // away.
        this.tokens = capacity;
    }

    /**
     * @return 限速：true or 正常：false
     */
    public boolean throttle() {
        final long last = this.lastTime;
        final long now = SystemClock.elapsedRealtime();
        boolean throttle = false;
        if (last == -1) {
            // 首次调用只记录时间，不消耗令牌
            this.lastTime = now;
        } else {
            final long elapsed = now - last;
            this.lastTime = now;

            // 每分钟补充 capacity 个令牌
            final double feedTokens = ((double) elapsed) * ((double) this.capacity / 60_000D);
            Logger.log(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 161) + tokens
                    + u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 220) + feedTokens, new Object[0]);

            this.tokens += feedTokens;

            if (this.tokens > this.capacity) {
                this.tokens = this.capacity;
            }
            // Fractional tokens carry over between calls, so with capacity 60 an empty bucket
            // allows about one call per second.
            if (tokens < 1) {
                throttle = true;
            } else {
                tokens -= 1;
                throttle = false;
            }
        }
        return throttle;
    }

    public int getCapacity() {
        return capacity;
    }
}
