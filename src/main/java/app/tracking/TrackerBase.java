/*
 * Abstract contract for a tracking backend. It covers setup with a Context, event reporting in
 * three overloads, activity lifecycle and result hooks, and two payment reports. Subclasses must
 * implement every method except trackEvent.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class TrackerBase {
    public abstract boolean init(Context ctx);

    /**
     * Does nothing unless a subclass overrides it, unlike the abstract event overloads.
     */
    public void trackEvent(Context ctx, String category, HashMap<String, String> params) {
    }

    public abstract void event(Context ctx, String category, HashMap<String, String> params);

    public abstract void event(Context ctx, String category, String action);

    public abstract void event(Context ctx, String category);

    public abstract void onActivityResult(Activity act, int rc, int resultCode, Intent data);

    public abstract void onCreate(Activity act);

    public abstract void onResume(Activity act);

    public abstract void onPause(Activity act);

    public abstract void onDestroy(Activity act);

    public abstract void pay(double price, String productId, int quantity, double unitPrice, int discount);

    public abstract void pay(double price, double amount, int quantity);
}
