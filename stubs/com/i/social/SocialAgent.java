// Stand-in for the social sign-in/share plug-in base type (outside code): SocialManager loads plug-ins of this type by class name; none ships here.
package com.i.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.bootstrap.BundleCallback;
import app.bootstrap.ParamBundle;

public abstract class SocialAgent {
    public abstract int getType();

    public abstract void init(Context context, Runnable onReady);

    public boolean isSupport() { return false; }
    public boolean isInited() { return false; }
    public boolean isLogined() { return false; }
    public ParamBundle getLoginResult() { return null; }
    public ParamBundle getUserInfo() { return null; }
    public void setUserInfo(HashMap<String, String> info) {}
    public void login(BundleCallback callback) { callback.onResult(null); }
    public void login(int visible, BundleCallback callback) { callback.onResult(null); }
    public void logout() {}
    public void share(HashMap<String, String> info, BundleCallback callback) { callback.onResult(null); }
    public void invite(HashMap<String, String> info, BundleCallback callback) { callback.onResult(null); }
    public boolean inviteEnable() { return false; }
    public void launchMiniProgram(String userName, String path) {}
    public void askPeopleForSomething(int requestCode, String[] perms, String packageName, String path, BundleCallback callback) { callback.onResult(null); }
    public void openApplication() {}
    public void updateUserInfo(BundleCallback callback) { callback.onResult(null); }
    public void updateUserInfo(BundleCallback callback, int playerCount) { callback.onResult(null); }
    public void openWxCustomer(String corpId, String customData, BundleCallback callback) { callback.onResult(null); }
    public void onCreate(Activity activity) {}
    public void onStart(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Activity activity, Configuration configuration) {}
    public void onSaveInstanceState(Activity activity, Bundle outState) {}
}
