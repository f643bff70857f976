/*
 * Shows a text placeholder as its content and forwards lifecycle callbacks to two collaborators:
 * an ActivityDelegate and the PayAgentManager singleton. Each callback calls super first, then the
 * delegate, then the pay manager. onStop, focus changes and user interaction reach only the
 * delegate. The Lifecycle reported to LifecycleOwner callers is the delegate's.
 */
package com.unity.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IInApp;
import com.yh.yqmmj.vivo.R;

import java.util.UUID;

import app.activity.ActivityDelegate;
import app.share.model.IntentRouter;
import app.share.model.Session;
import gamesdk.platform.pay.agent.PayAgentManager;

/**
 * The launcher: the game's Activity. The game engine is not part of the app, so a plain view stands
 * where the game would be; the Activity's lifecycle goes to its delegate {@link ActivityDelegate}.
 */
public class UnityBridgeActivity extends Activity implements IInApp, LifecycleOwner {

    /**
     * The field initializer creates the delegate before onCreate runs, so getLifecycle has a
     * delegate to ask at any time.
     */
    public final ActivityDelegate delegate = new ActivityDelegate(this);
    private final PayAgentManager pay = PayAgentManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setGravity(Gravity.CENTER);
        game.setText(R.string.game_placeholder);
        setContentView(game);
        // Each created activity sets up IntentRouter with a new Session holding a fresh random
        // UUID, before the delegate's onCreate runs.
        IntentRouter.setup(this, new Session(UUID.randomUUID().toString()));
        delegate.onCreate(savedInstanceState, this);
        pay.activityOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
        pay.activityOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume(this);
        pay.activityOnResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        delegate.maybeShowAd(hasFocus);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        delegate.onUserInteraction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause(this);
        pay.activityOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
        pay.activityOnDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before the delegate and the
        // pay manager receive it.
        setIntent(intent);
        delegate.onNewIntent(this, intent);
        pay.activityOnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(this, requestCode, resultCode, data);
        // Both collaborators receive every activity result, and nothing here filters by request
        // code.
        pay.activityOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public Lifecycle getLifecycle() {
        return delegate.getLifecycle();
    }
}
