package com.vivo.mobilead.unified.base.image.view;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.H5AdWebView;
import com.vivo.mobilead.unified.base.view.overlay.H5WebCallback;

/**
 * The template's media widget: the ad's interactive page in an {@link H5AdWebView} (interact mode), which the
 * template plays, pauses, mutes and hides like a video.
 */
public class MediaView extends NativeViewBase {
    private final H5AdWebView webView;
    private boolean autoPlay = true;

    public MediaView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The page view becomes this widget's native view and is always in interact mode.
        webView = new H5AdWebView(context.forViewConstruction());
        webView.setInteract(true);
        __mNative = webView;
    }

    /** Loads the ad's interactive page; it plays at once when auto play is on. */
    public void bindAd(AdItem adItem, String sourceTag, BackUrlInfo backUrlInfo, int clickType, int sceneType) {
        webView.bindAd(adItem, sourceTag, backUrlInfo, clickType, sceneType);
        // Auto play is read at bind time, so setAutoPlay must be called before bindAd to have an
        // effect.
        if (autoPlay) {
            play();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCallback(H5WebCallback callback) {
        webView.setWebCallback(callback);
    }

    public void setMute(boolean mute) {
        webView.setMute(mute);
    }

    /**
     * Play and resume do the same thing, because a page has no separate start.
     */
    public void play() {
        webView.resume();
    }

    public void pause() {
        webView.pause();
    }

    public void resume() {
        webView.resume();
    }

    /** A page has no timeline: going back to the start loads it again. */
    public void seekTo(int position) {
        // Any position other than 0 is ignored.
        if (position == 0) {
            webView.reload();
        }
    }

    /** The play state the template asks for: 1 plays, any other value pauses. */
    public void setState(int state) {
        // For example, state 0 and state 2 both pause.
        if (state == 1) {
            play();
        } else {
            pause();
        }
    }

    public void setEnabled(boolean enabled) {
        webView.setEnabled(enabled);
    }

    public void destroy() {
        webView.destroy();
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new MediaView(context, cache);
        }
    }
}
