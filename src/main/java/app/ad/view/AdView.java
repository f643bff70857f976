/*
 * Holds one ad's data, such as ids, urls, text, bitmaps and tags, together with the AdRequest that
 * plays it and the callbacks used to place and show it. Both attach paths follow the same order: a
 * layout callback places the views, then the show callback runs. Then, if there is a player whose
 * id is not -1, one extra chosen by isVideo() is put on it and it is started. release() ends the
 * ad: it runs the dismiss callback at most once, releases the player, recycles the cover bitmap
 * and clears the held references.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.AdRequest;
import app.log.Logger;
import app.codec.codec.string.string.StringDecoder;
import app.codec.codec.string.string.StringDecoder2;

public class AdView {

    public String adId;
    public String landingUrl;
    public List<String> tags = new ArrayList<>();
    public AdRequest player;
    public View contentView;
    public Bitmap coverBitmap;
    public String title;
    public String videoUrl;
    public Bitmap thumbnail;
    public String imageUrl;
    public Object tag;
    public AdItem adItem;
    public AdSource source;
    public VideoAdListener data;
    public AdLayoutCallback layoutCallback;
    public AdContainerCallback viewGroupCallback;
    public String clickUrl;
    public String buttonText;
    public String iconUrl;
    public String description;
    public String slot;
    public Runnable showCallback;
    public Runnable dismissCallback;
    public AdView(){

    }
    /**
     * The Context is not used; only the request is kept as the player.
     */
    public AdView(Context context, AdRequest adRequest){
        this.player = adRequest;
    }

    public interface AdItem {

    }

    public interface AdSource {

    }

    public interface AdContainerCallback {
        void onLayout(ViewGroup container, List<View> views, FrameLayout.LayoutParams layoutParams);
    }

    public interface AdLayoutCallback {
        void onAdLayout(AdLayoutHolder adLayoutHolder, List<View> views, FrameLayout.LayoutParams layoutParams);
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void attachToContainer(ViewGroup container, List<View> views, ViewGroup.LayoutParams layoutParams) {
        // The cast throws ClassCastException for any non-null params that are not
        // FrameLayout.LayoutParams, while null passes through.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) layoutParams;
        performAttach(container, views, fl);
    }

    public void performAttach(ViewGroup container, List<View> views, FrameLayout.LayoutParams fl) {
        // Layout is delegated to the callback. With no container callback nothing is placed in the
        // container, but the show callback still runs and the player is still started.
        if (viewGroupCallback != null) {
            viewGroupCallback.onLayout(container, views, fl);
        }
        runShowCallback();
        // An id of -1 or a null player skips both the extra and start(), although the show
        // callback has already run.
        if (player != null && player.getId() != -1) {
            // Video and non-video requests get different extras, and in both branches the extra is
            // put before start() is called.
            if (this.player.isVideo()) {
                this.player.putExtra(StringDecoder.decode(new byte[]{}, 0), StringDecoder2.decodeBytes(new byte[]{}, 172));
            } else {
                this.player.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 223), StringDecoder2.decodeBytes(new byte[]{}, 143));
            }
            this.player.start();
        }
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    /** The SDK's own ad view is this ad's content. */
    public void bindNativeView(View view) {
        contentView = view;
    }

    public VideoAdListener getListener() {
        return data;
    }

    private void runShowCallback() {
        if (showCallback != null) {
            showCallback.run();
        }
    }

    public void setShowCallback(Runnable callback) {
        showCallback = callback;
    }

    public void setDismissCallback(Runnable callback) {
        dismissCallback = callback;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public AdRequest getPlayer() {
        return player;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void attachAdView(AdLayoutHolder holder, List<View> views, FrameLayout.LayoutParams layoutParams) {
        // This follows the same sequence as performAttach, but layout goes to layoutCallback with
        // the holder instead of to the container callback.
        if (layoutCallback != null) {
            layoutCallback.onAdLayout(holder, views, layoutParams);
        }
        runShowCallback();
        if (player != null && player.getId() != -1) {
            if (this.player.isVideo()) {
                this.player.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 159));
            } else {
                this.player.putExtra(StringDecoder.decode(new byte[]{}, 39), StringDecoder2.decodeBytes(new byte[]{}, 231));
            }
            this.player.start();
        }
    }

    public void setAdItem(AdItem item) {
        adItem = item;
    }

    public List<String> getTags() {
        return tags;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getAdId() {
        return adId;
    }

    public View getContentView() {
        return contentView;
    }

    public void setCoverBitmap(Bitmap bitmap) {
        this.coverBitmap = bitmap;
    }

    public void release() {
        // The callback is read and cleared before it runs, so a repeated release, even one made
        // from inside the callback, does not run it again.
        Runnable dismiss = dismissCallback;
        dismissCallback = null;
        if (dismiss != null) {
            dismiss.run();
        }
        if (this.player != null) {
            this.player.release();
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 40));
        // A bitmap that is already recycled is not recycled again, and the field is nulled either
        // way, so getCoverBitmap returns null afterwards.
        if (this.coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
        this.coverBitmap = null;
        // The thumbnail is dropped without being recycled.
        this.thumbnail = null;
        if (tag != null) {
            tag = null;
        }
        // After release, tags is null, so getTags returns null rather than an empty list.
        if (tags != null) {
            tags.clear();
            tags = null;
        }
        if (source != null) {
            source = null;
        }
        if (viewGroupCallback != null) {
            viewGroupCallback = null;
        }
        if (adItem != null) {
            adItem = null;
        }
        if (data != null) {
            data = null;
        }
        if (player != null) {
            player.release();
        }
        if (contentView != null) {
            contentView = null;
        }
    }

    /**
     * Playback and display events for a video ad; onVideoError carries an error code and message.
     * An instance is held in the data field and returned by getListener().
     */
    public interface VideoAdListener {
        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoLoad();

        void onVideoError(int code, String msg);

        void onAdShow();

        void onAdClosed();
    }
}
