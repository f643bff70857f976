package app.ad.view.core;

import android.graphics.Bitmap;
import android.view.View;

import ad.sdk.base.AdRequest;

/** What an ad overlay shows: the request it answers and the ad's content (a rendered view or a cover image) with its source label. */
public class OverlayConfig {
    private final AdRequest request;
    private final View contentView;
    private final Bitmap coverBitmap;
    private final String title;

    /**
     * Any argument may be null; the overlay shows either the rendered view or the cover image.
     */
    public OverlayConfig(AdRequest request, View contentView, Bitmap coverBitmap, String title) {
        this.request = request;
        this.contentView = contentView;
        this.coverBitmap = coverBitmap;
        this.title = title;
    }

    public AdRequest getRequest() {
        return request;
    }

    public View getContentView() {
        return contentView;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Only the request's type is printed, or null without a request; the content, cover and
        // title are left out.
        return "OverlayConfig{" + (request == null ? null : request.getType()) + "}";
    }
}
