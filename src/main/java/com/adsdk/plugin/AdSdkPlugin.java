/*
 * Forwards a generic ad plugin contract (BaseAd) to the VivoAdDispatcher singleton, which does the
 * ad work. init sets up the dispatcher once per plugin instance, and loadAdSource then passes the
 * source config to initSDK. Loading, opening, closing, splash, back-press and timeout calls are
 * delegated unchanged, while checkAD does nothing. applicationOnCreate registers two listeners
 * that keep the shared static isBackGoud flag current, so code can read whether the app is in the
 * background.
 */
package com.adsdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.log.Logger;
import ad.sdk.base.WebViewHost;
import ad.sdk.base.AdRequest;
import ad.sdk.base.BaseAd;
import ad.sdk.base.AdSourceConfig;
import adsdk.platform.vivo.agent.VivoAdDispatcher;
import app.codec.text.core.impl.StringDecoder;
import app.codec.text.core.impl.UsageTracker;

public class AdSdkPlugin extends BaseAd {

    /**
     * This is per instance, and it is set only after the dispatcher's init returns without
     * throwing. A second init call on the same object reruns only super.init.
     */
    public boolean hasInit=false;

    /**
     * These static flags are shared by every instance, and this class writes only isBackGoud. It
     * is true while the app is treated as backgrounded.
     */
    public  static  boolean  x5Open ,x6Open ,isAcBackOpen,isBackGoud;

    /**
     * Both constants are built once, when the class loads, by the decode helpers.
     */
    public final static String TAG =  UsageTracker.decode(new byte[]{}, 245);

    public final  static String adapterName = StringDecoder.decode(new byte[]{}, 2);

    public static int x5_rate,x6_rate;

    @Override
    public String getName() {
        return UsageTracker.decode(new byte[]{}, 26);
    }

    @Override
    public boolean init(Activity activity) {

        super.init(activity);
        // The guard stops the dispatcher singleton from being initialised again when the host
        // calls init more than once.
        if(!hasInit){
            VivoAdDispatcher.getInstance().init();

              Logger.trace(StringDecoder.decode(new byte[]{}, 169), UsageTracker.decode(new byte[]{}, 21));

             hasInit=true;
        }

        // This returns true on every call, including repeat calls that skip the dispatcher.
        return true;
    }

    @Override
    public void loadAdSource(AdSourceConfig configStore) {

              Logger.trace(StringDecoder.decode(new byte[]{}, 119), UsageTracker.decode(new byte[]{}, 226));

        // The config goes to the dispatcher without any check here, so validation and failure
        // handling are the dispatcher's job.
        VivoAdDispatcher.getInstance().initSDK(configStore);

    }

    @Override
    public void applicationOnCreate(Application app) {
        super.applicationOnCreate(app);
        // Tracks whether the app process is in the background
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Process-wide ON_RESUME marks the app as foreground and ON_PAUSE marks it as
                // background. Other events such as ON_START or ON_STOP leave the flag as it is.
                if(event.equals(Lifecycle.Event.ON_RESUME)){
                    isBackGoud=false;
                }else if(event.equals(Lifecycle.Event.ON_PAUSE)){
                    isBackGoud=true;
                }
            }
        });

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // This is a second way to set the flag: it only reacts when the paused activity's
                // simple class name matches the decoded name. Nothing in these callbacks sets the
                // flag back to false, so only the process ON_RESUME above resets it.
                if(activity.getClass().getSimpleName().equals(UsageTracker.decode(new byte[]{}, 227))){
                    isBackGoud=true;
                    Logger.trace(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 140)+isBackGoud);
                }

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    @Override
    public void loadAD(AdRequest adRequest) {
        VivoAdDispatcher.getInstance().loadAD(adRequest);
    }

    public void openSplash(AdRequest adRequest,String key){

        VivoAdDispatcher.getInstance().openSplash(adRequest,key);

    }

    @Override
    public void openSplash(String  s1, String s2 ,String s3, String s4 ) {


        VivoAdDispatcher.getInstance().openSplash( s1, s2 ,s3, s4 );


    }

    @Override
    public boolean onBackPressed() {

      // The dispatcher's answer is returned as is, and it tells the host whether the back press
      // was handled.
      return   VivoAdDispatcher.getInstance().onBackPressed();

    }

    @Override
    public void closeAD(AdRequest adRequest) {
        VivoAdDispatcher.getInstance().closeAD(adRequest);
    }

    @Override
    public void openAD(AdRequest adRequest, WebViewHost adPlacement) {
        VivoAdDispatcher.getInstance().openAD(adRequest,adPlacement);
    }

    /**
     * This is left empty on purpose, so checkAD requests have no effect for this adapter.
     */
    @Override
    public void checkAD(AdRequest adRequest) {

    }

    @Override
    public void clearTimeOutAd(AdRequest adRequest) {
        VivoAdDispatcher.getInstance().clearTimeOutAd(adRequest);
    }
}
