/*
 * Accumulates time in whole seconds and persists the running totals to Prefs. onSplashResume sets
 * the mark, flush adds the time since the mark and moves the mark forward, and onStop flushes.
 * Until a mark is set, flush does nothing because startTime is still 0. The week and day totals
 * grow only when their date checks pass.
 */
package app.tracking;

import com.deviceinfo.DeviceInfo;

import app.cache.asset.util.common.Prefs;
import app.util.util.internal.internal.StringDecoder;
import app.util.util.internal.internal.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SessionTimer {
    public long startTime;
    public long totalTime;
    public long sessionTotal;
    public long dayTotal;
    public long weekTotal;

    public void onStart() {
    }

    // Adds the whole seconds since the last mark to the counters and persists them.
    public void flush() {
        if (startTime > 0) {
            long now = DeviceInfo.getElapsedTime();
            // Integer division drops the remainder: 2500 ms adds 2 seconds, and because the mark
            // is reset below, the leftover 500 ms is lost.
            long elapsed = (now - startTime) / 1000L;
            if (elapsed > 0) {
                totalTime += elapsed;
                sessionTotal += elapsed;
                Prefs.putLong((StringDecoder.decode(new byte[]{}, 85)), sessionTotal);
                if (isToday()) {
                    weekTotal += elapsed;
                    Prefs.putLong((StringDecoder.decode(new byte[]{}, 76)), weekTotal);
                }
                if (isWithinDay()) {
                    dayTotal += elapsed;
                    Prefs.putLong((StringDecoder2.decode(new byte[]{}, 5)), dayTotal);
                }
            }
            startTime = DeviceInfo.getElapsedTime();
        }
    }

    public void onSplashResume() {
        startTime = DeviceInfo.getElapsedTime();
    }

    public void onStop() {
        flush();
    }

    public boolean isWithinDay() {
        long timeSince = System.currentTimeMillis()
                - Prefs.getLong((StringDecoder.decode(new byte[]{}, 176)), 0L);
        // The stored timestamp must lie in the past and within 86400000 ms (24 hours). The default
        // of 0 makes the difference equal the current time, so the check fails.
        return timeSince > 0 && timeSince <= 86400000L;
    }

    public void reset() {
    }

    public boolean isToday() {
        String stored = Prefs.getString((StringDecoder2.decode(new byte[]{}, 64)), "");
        String today = currentDate();
        return stored.equals(today);
    }

    public final String currentDate() {
        Locale locale = Locale.CHINA;
        // The pattern is decoded at run time, and Locale.CHINA is fixed so the formatted date does
        // not depend on the device locale.
        String sdfFormat = StringDecoder.decode(new byte[]{}, 151);
        SimpleDateFormat sdf = new SimpleDateFormat(sdfFormat, locale);
        long now = System.currentTimeMillis();
        return sdf.format(new Date(now));
    }
}
