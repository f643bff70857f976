/*
 * A base for analytics plugins that adds Application, debug, OpenGL, page, level, economy, account
 * and upload hooks on top of TrackerBase. Every hook here has an empty body. A plugin therefore
 * overrides only the calls it reports, and any other call is quietly ignored. The class is
 * abstract, so only subclasses are created.
 */
package app.core.analytics;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.tracking.TrackerBase;

/**
 * An analytics plugin that AnalyticsHub loads by class name: the tracker calls of TrackerBase
 * plus the Application, game and account hooks. A plugin overrides the hooks it reports.
 */
public abstract class AnalyticsBase extends TrackerBase {

    public void applicationAttachBaseContext(Application app) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void setDebugMode(boolean enable) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void eventValue(Context context, String eventId, HashMap<String, String> data, int num) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void startLevel(String levelId) {
    }

    public void finishLevel(String levelId, String result) {
    }

    public void failLevel(String levelId, String failureCause) {
    }

    public void setPlayerLevel(int level) {
    }

    public void buy(String item, int number, double price) {
    }

    public void use(String item, int number, double price) {
    }

    /**
     * There are two bonus overloads: one takes a coin amount and a source, the other an item,
     * count, price and source. A plugin that overrides one still inherits the empty other.
     */
    public void bonus(double coins, int source) {
    }

    public void bonus(String item, int num, double price, int source) {
    }

    /**
     * Sign-in comes with or without a provider, and each overload must be overridden on its own.
     */
    public void profileSignIn(String puid) {
    }

    public void profileSignIn(String provider, String puid) {
    }

    public void profileSignOff() {
    }

    public void setAccountId(String userId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void crashUpload(String title, HashMap<String, Object> para) {
    }

    public void realTimeUpload(String title, HashMap<String, Object> para) {
    }

    public void trackCommonParameter(Map<String, Object> para) {
    }

    public void trackCustomParameter(String userId) {
    }
}
