/*
 * Forwards a host activity's lifecycle callbacks into a LifecycleRegistry it owns and exposes
 * through getLifecycle, so lifecycle observers follow the activity's state. It also passes resume,
 * pause, new-intent and result events on to IntentRouter. On resume and on each new intent it
 * collects deep-link parameters from the intent's extras and data URI and hands them to AppConfig.
 * The host must call each method from the matching Activity callback, in the platform's order,
 * because these calls are what move the registry between states.
 */
package app.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import ad.sdk.base.AdManager;
import app.ads.splash.UpdateController;
import app.log.Logger;
import app.share.model.ConfigFetcher;
import app.share.model.IntentRouter;
import app.util.codec.StringDecoder;
import app.util.codec.StringDecoder2;

public class ActivityDelegate {

    public LifecycleRegistry registry;

    public ActivityDelegate(LifecycleOwner provider) {
        registry = new LifecycleRegistry(provider);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onUserInteraction() {
    }

    public void onResume(Activity _this) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        IntentRouter.dispatchResume(_this);
        Logger.trace(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 235));
        // Runs on every resume, so the launching intent is parsed again each time the activity
        // returns to the foreground.
        handleDeeplink(_this.getIntent());
    }

    public void onPause(Activity _this) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        IntentRouter.dispatchPause(_this);

    }

    /**
     * Acts only for intents whose explicit component class name contains the splash class name
     * from UpdateController. Intents with no component or no extras are ignored, so URI query
     * parameters alone never reach AppConfig.
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null || !component.getClassName().contains(UpdateController.getInstance().getSplashClassName())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        HashMap<String, String> paramMap = new HashMap<>();
        for (String key : bundle.keySet()) {
            Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 43), StringDecoder2.decodeBytes(new byte[]{}, 252) + key + StringDecoder.decode(new byte[]{}, 48) + bundle.get(key));
            // Null values are dropped and other values become strings: Integer 5 becomes "5", and
            // any unlisted type goes through String.valueOf.
            Object value = bundle.get(key);
            if (value == null) continue;

            if (value instanceof String) {
                paramMap.put(key, bundle.getString(key));
            } else if (value instanceof Long) {
                paramMap.put(key, String.valueOf(bundle.getLong(key)));
            } else if (value instanceof Integer) {
                paramMap.put(key, String.valueOf(bundle.getInt(key)));
            } else if (value instanceof Boolean) {
                paramMap.put(key, String.valueOf(bundle.getBoolean(key)));
            } else {
                paramMap.put(key, String.valueOf(bundle.get(key)));
            }
        }

        // Query parameters are added after the extras, so a shared key takes the URI's value:
        // extra id=5 with data ?id=7 leaves id="7". For a repeated query key only its first value
        // is kept.
        Uri uri = intent.getData();
        if (uri != null) {
            Set<String> queryParamSet = uri.getQueryParameterNames();
            for (String key : queryParamSet) {
                String values = uri.getQueryParameter(key);
                paramMap.put(key, values);
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 253) + key + StringDecoder2.decodeBytes(new byte[]{}, 113) + values);
            }
        }

        // AppConfig is updated only when at least one parameter was found, so an empty result
        // leaves it untouched.
        if (paramMap.size() > 0) {
            AppConfig.getInstance().setDeeplinkParams(paramMap);
        }
    }

    public void maybeShowAd(boolean hasFocus) {
        int hideAd = AppConfig.getInstance().getHideAdFlag();
        // An ad shows only when the window gains focus and the hide flag is anything other than 1,
        // so 0 or any other value allows it.
        if (hasFocus && hideAd != 1) {
            AdManager.getInstance().show();
        }
    }

    public void onNewIntent(Activity _this, Intent intent) {
        IntentRouter.dispatchNewIntent(_this, intent);
        Logger.trace(StringDecoder.decode(new byte[]{}, 95), StringDecoder2.decodeBytes(new byte[]{}, 135) + intent);
        // The new intent is parsed directly, because getIntent() in onResume still returns the
        // launching intent unless the activity calls setIntent.
        handleDeeplink(intent);
    }

    public void onActivityResult(Activity _this, int requestCode, int resultCode, Intent data) {
        IntentRouter.dispatchActivityResult(_this, requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState, Activity _this) {
        // The registry reaches CREATED before the router and the update controller see the
        // activity.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        IntentRouter.notifyActivityCreated(_this);
        ConfigFetcher.fetch(4);
        UpdateController.getInstance().bind(_this);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.trace(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 13));
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

}
