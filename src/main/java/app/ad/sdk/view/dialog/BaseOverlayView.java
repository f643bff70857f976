package app.ad.sdk.view.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.AdManager;
import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import app.ad.view.AdLayoutHolder;
import app.ad.view.AdView;
import app.ad.view.core.OverlayConfig;

/** An ad dialog over the request's loaded ad: the subclass shows the ad's view or its cover, and the dialog is bound to the host under the slot id. */
public abstract class BaseOverlayView extends FrameLayout {
    public final OverlayConfig config;
    public final AdRequest request;
    /** The request's loaded ad. */
    public final AdView adView;
    public AdLayoutHolder.Builder layoutBuilder;
    /** The views that take the ad's clicks. */
    public final List<View> clickViews = new ArrayList<>();
    /** Whether the ad's view or cover is shown. */
    public boolean loaded;
    /** The ad's icon, once loaded. */
    public Bitmap coverBitmap;
    /** The animation that draws the eye to the dialog while it shows. */
    public Animator pulseAnimator;

    /**
     * buildContent runs from this constructor, so a subclass's own field initializers have not run
     * yet when it is called; only config, request and adView are set by then.
     */
    public BaseOverlayView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyle, OverlayConfig config) {
        super(context, attributeSet, defStyle);
        this.config = config;
        // Each field comes only from the one before it, so a null config leaves request and adView
        // null, and a request with no ad leaves adView null.
        this.request = config == null ? null : config.getRequest();
        this.adView = request == null ? null : request.getAdView();
        buildContent();
    }

    /** Builds the dialog's views. */
    public abstract void buildContent();

    /** Lays the dialog out; false when it can't be shown. */
    public abstract boolean setupLayout();

    public abstract void onBind(WebViewHost webViewHost);

    public abstract void loadAd(WebViewHost webViewHost, String slotId);

    public abstract void updateLayout(AdLayoutHolder layoutHolder);

    public abstract void showAd(WebViewHost webViewHost);

    public abstract void showContentView(View contentView);

    public abstract void showCoverBitmap(Bitmap bitmap);

    /** The key the dialog is bound under: the request's instance id. */
    public String getSlotId() {
        // An empty key when there is no request, so close still has a key to remove.
        return request == null ? "" : String.valueOf(request.getId());
    }

    /** The dialog shows at once when its request holds a loaded ad and it can be laid out. */
    public boolean shouldShowAd() {
        // The && chain means setupLayout runs only when both the request and its ad exist.
        return request != null && adView != null && setupLayout();
    }

    /** After a click on the ad: the subclass may reshape its close controls. */
    public void onClick() {
    }

    /** A close that keeps the ad: the subclass shows the dialog again in the state given; nothing by default. */
    public void onVisibilityChanged(int state) {
    }

    /** The dialog's close: takes it down. */
    public void onRecycle() {
        close();
    }

    /** Takes the dialog down and ends its request with a close. */
    public void close() {
        // The animator is cancelled and dropped, so a repeated close does not cancel it again; the
        // request still gets onClose each time.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        // The dialog is unbound under its slot id before the request is ended.
        AdManager.getInstance().remove(getSlotId());
        if (request != null) {
            request.onClose();
        }
    }
}
