/*
 * Registers as an accelerometer listener after a delay and turns readings into shake callbacks.
 * start posts the registration to the main looper after startDelay; stop removes a pending
 * registration and unregisters an active one, so the two can be called repeatedly in any order.
 * Each reading is reduced to how far its magnitude departs from gravity and compared with
 * baseSize, and lastShakeTime limits hits to one per repeatDelay.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Listens to the accelerometer for the shake widget: after the start delay, a movement whose acceleration beyond
 * gravity reaches the base size (m/s²) counts as a shake and goes to the event reporter, at most once per repeat delay.
 * The minimal size, inner and outer padding describe the shake hint the animation shows.
 */
public class ShakeManager implements SensorEventListener {
    private final Context context;
    /**
     * Main-looper handler, so the registration runs on the main thread whatever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startDelay;
    private long repeatDelay;
    private float minSize;
    private float baseSize;
    private float innerPadding;
    private float outerPadding;
    private AdEventReporter eventReporter;
    /**
     * True only when registerListener succeeded; stop skips unregistering otherwise.
     */
    private boolean listening;
    /**
     * Starts at zero, so the first shake passes the repeat check as long as repeatDelay is shorter
     * than the time since boot.
     */
    private long lastShakeTime;

    private final Runnable register = new Runnable() {
        @Override
        public void run() {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                listening = sensorManager.registerListener(ShakeManager.this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    };

    public ShakeManager(Context context) {
        this.context = context;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setRepeatDelay(long repeatDelay) {
        this.repeatDelay = repeatDelay;
    }

    public void setMinSize(float minSize) {
        this.minSize = minSize;
    }

    public void setBaseSize(float baseSize) {
        this.baseSize = baseSize;
    }

    public void setInnerPadding(float innerPadding) {
        this.innerPadding = innerPadding;
    }

    public void setOuterPadding(float outerPadding) {
        this.outerPadding = outerPadding;
    }

    public void setEventReporter(AdEventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    public void start() {
        // Clearing first keeps a repeated start from leaving two registrations pending.
        stop();
        handler.postDelayed(register, startDelay);
    }

    public void stop() {
        handler.removeCallbacks(register);
        if (listening) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            listening = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Distance of the magnitude from gravity in m/s²: a phone at rest reads about (0, 0,
        // 9.81), giving about 0; (12, 0, 9.81) has magnitude about 15.5 and gives about 5.7. The
        // absolute value makes a near free fall count as well.
        double acceleration = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        long now = SystemClock.elapsedRealtime();
        // Both the size and the throttle must pass; a throttled reading leaves lastShakeTime
        // unchanged.
        if (acceleration >= baseSize && now - lastShakeTime >= repeatDelay) {
            lastShakeTime = now;
            if (eventReporter != null) {
                eventReporter.onShake(acceleration);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
