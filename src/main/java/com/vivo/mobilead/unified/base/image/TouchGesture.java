package com.vivo.mobilead.unified.base.image;

import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The swipe of a template widget: follows the touch points on its area and, when a touch ends after a path of at
 * least the maximal size (in pixels) at a valid speed, hands it to the action listener as a swipe.
 */
public class TouchGesture implements View.OnTouchListener {
    private final ViewBase widget;
    private boolean autoDownload;
    private String actionString;
    private int actionType;
    private float maxSize;
    private ActionListener actionListener;

    private Pair<Float, Float> lastPoint;
    private double distance;
    private long startTime;
    private long lastTime;

    public TouchGesture(ViewBase widget, View area, AdItem adItem) {
        this.widget = widget;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setMaxSize(float maxSize) {
        this.maxSize = maxSize;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Forgets the points of the last touch. */
    public void reset() {
        lastPoint = null;
        distance = 0;
        startTime = 0;
        lastTime = 0;
    }

    /** Adds a point (raw x, raw y) of the current touch. */
    public void updateTouch(Pair<Float, Float> point) {
        long now = SystemClock.uptimeMillis();
        if (lastPoint == null) {
            // The first point of a touch starts the clock and adds no distance.
            startTime = now;
        } else {
            // This sums path length, not net displacement: 30 px out and 30 px back adds 60.
            distance += Math.hypot(point.first - lastPoint.first, point.second - lastPoint.second);
        }
        lastPoint = point;
        lastTime = now;
    }

    /** The touch's speed so far, in pixels per millisecond (0 before it has moved). */
    public double getSpeed() {
        long elapsed = lastTime - startTime;
        // With no elapsed time the raw distance is returned, so a move within one millisecond
        // still has a positive speed. For example, 120 px over 40 ms gives 3.0.
        return elapsed <= 0 ? distance : distance / elapsed;
    }

    /** Whether the touch moved at all. */
    public boolean isValidSpeed(double speed) {
        return speed > 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch starts from a clean path; without the reset, the previous touch's
                // distance would carry over.
                reset();
                updateTouch(point);
                // Returning true on down is needed to receive the move and up events of this
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                updateTouch(point);
                return true;
            case MotionEvent.ACTION_UP:
                // The up point is added so that the final leg counts.
                updateTouch(point);
                double speed = getSpeed();
                // maxSize acts as the minimum path length: with 100, a 99 px swipe is dropped, and
                // so is any swipe when no listener is set.
                if (distance >= maxSize && isValidSpeed(speed) && actionListener != null) {
                    // Action types 1 and 2 give direction 1; every other type gives -1.
                    int direction = actionType == 1 || actionType == 2 ? 1 : -1;
                    actionListener.onAction(widget, autoDownload, actionString, direction, speed,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                // Cancel and other actions are not consumed and leave the path as it is until the
                // next down.
                return false;
        }
    }
}
