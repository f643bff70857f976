/*
 * Controls the ad content layer of a reward-video layout built from a virtual view tree. bindViews
 * must run first. It looks up the content, background, media, title, image, click, action, rating,
 * source, icon and tag views by name, so later methods check each view for null. bindAd then
 * stores the ad item and its click context, and may load the app icon and blur it into the
 * blurredBitmap field. showAdContent reads that field when it shows a static image background,
 * showVideoContent switches to the playing video, and the other methods forward playback and state
 * calls to the media view.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.image.view.MediaView;
import com.vivo.mobilead.unified.base.image.NativeTextView;
import com.vivo.mobilead.unified.base.image.view.RatingView;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ImageUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import guard.runtime.strings.codec.decoder.StringDecoder;
import guard.runtime.strings.codec.decoder.StringDecoder2;

/**
 * @desc : 广告内容布局控制器
 *    1.处理广告内容布局容器
 *    2.广告数据绑定
 */
public class AdLayoutController {
    /**
     * Used to decode the fallback bitmap, load the default icon drawable, check screen orientation
     * and tell whether the hosting Activity is finishing.
     */
    private Context context; // 上下文环境（用于资源加载）

    // 广告内容相关视图
    private ViewBase tagView;
    /**
     * Content layer shown by both showAdContent and showVideoContent and hidden by hideContent;
     * isContentVisible reads it.
     */
    private ViewBase contentView;
    /**
     * Receives either the plain image or the tiling shader in showAdContent, and is hidden while
     * video plays.
     */
    private ViewBase backgroundView;
    /**
     * Set only when the named view is a MediaView, so it can stay null and every playback method
     * then does nothing.
     */
    private MediaView mediaView;
    /**
     * Assigned by bindViews, which also attaches the touch listener that can close the ad.
     */
    public NativeText clickView;
    private NativeText titleText , sourceText , ratingText;
    private NativeImage imageView , iconImage;
    private RatingView ratingView;
    private NativeTextView actionView;

    /**
     * Together with backUrlInfo, these values are only stored by bindAd and passed on unchanged to
     * mediaView.bindAd in playVideo.
     */
    private String sourceTag; // 广告来源标识
    private int clickType;    // 点击类型
    private int sceneType;   // 场景类型
    private BackUrlInfo backUrlInfo; // 跳转链接信息
    /**
     * Written only from the blur callback. showAdContent prefers it over the cache while it is
     * non-null and not recycled, and it stays null when the blur is skipped.
     */
    private Bitmap blurredBitmap; // 模糊处理后的背景图


    public AdLayoutController(Context context) {
        this.context = context;
    }

    /**
     * 设置视频播放器的静音状态
     *
     */
    public void setMute(boolean mute) {
        if (mediaView != null) {
            mediaView.setMute(mute);
        }
    }

    /**
     * 检查点击区域视图是否可见
     *
     * @return 点击区域可见时返回 true，否则返回 false
     */
    public boolean isClickViewVisible() {
        // Compares against 1, the code that showClickView and showClickTarget set. Returns false
        // if bindViews found no text view for the click area.
        return clickView != null && clickView.getVisibility() == 1;
    }


    /**
     *  判断内容视图是否可见
     *  它通过检查 contentView 的可见性来确定内容是否对用户可见。
     *  如果 contentView 不为 null 且其处于可见状态，则返回 true，否则返回 false。
     */
    public boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == 1;
    }

    /**
     * 暂停视频
     * 暂停正在播放的视频。
     * 如果 mediaView 不为空，则调用 mediaView 的 pause 方法来暂停视频。
     */
    public void pauseVideo() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }


    /**
     * Binds the current ad item to the call-to-action view; adModel is null until bindAd runs.
     */
    public void handleAction() {
        if (actionView != null) {
            actionView.bindAdModel(adModel);
        }
    }

    /**
     * 如果媒体视图（mediaView）不为空，则通过媒体视图的 bindAd 方法重新绑定广告信息。
     */
    public void playVideo() {
        if (mediaView != null) {
            // Rebinds rather than starting playback: the media view receives the ad again with the
            // click context stored by bindAd.
            mediaView.bindAd(adModel, sourceTag, backUrlInfo, clickType, sceneType);
        }
    }

    /**
     * 恢复视频
     */
    public void resumeVideo() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }

    /**
     * 显示点击区域
     *    点击区域是指广告中可供用户点击的交互区域
     *    如果点击区域视图存在，则将其设置为可见。
     */
    public void showClickView() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    /**
     * 显示广告内容
     * 将内容视图（contentView）和背景视图（backgroundView）设置为可见，并隐藏媒体视图（mediaView）。
     * 又加载广告的背景图像：
     * 获取广告模型（adModel）中的丰富媒体信息（RichMedia）。
     * 从媒体信息中获取包名（packageName），如果媒体信息为空，则使用空字符串。
     * 尝试从已保存的模糊图像（blurredBitmap）中获取背景图像。如果模糊图像为空或已被回收，则尝试从缓存（ImageCache）中获取图像。
     * 如果缓存中也没有图像，则尝试从应用程序的资源中加载一个默认图像。
     * 如果成功加载或获取到图像，则检查图像的尺寸：
     * 如果设备处于横屏模式且图像高度大于等于宽度，或者设备处于竖屏模式且图像高度小于等于宽度，则创建一个新的画笔（Paint）对象，并设置其着色器来重复显示图像。
     * 如果创建了画笔，则将其应用于背景视图（backgroundView）。否则，直接设置图像为背景。
     */
    public void showAdContent() {
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (mediaView != null) {
            mediaView.setVisibility(2);
        }
        // set ad image background
        AdInfo richMedia = adModel.getRichMedia();
        // Requires bindAd to have run, because adModel is read without a null check. A missing
        // rich media gives an empty package name, which skips the cache lookup below.
        String packageName = richMedia == null ? "" : richMedia.getPackageName();
        Bitmap bitmap = null;
        // Fallback order: the blurred icon from blurBitmap, then the cached icon keyed by package
        // name, then a bitmap decoded from app resources.
        if (blurredBitmap == null || blurredBitmap.isRecycled()) {
            if (!TextUtils.isEmpty(packageName)) {
                bitmap = ImageCache.getInstance().getBitmap(packageName);
            }
            if (bitmap == null) {
                bitmap = BitmapUtils.decodeBitmap(context,
                        StringDecoder2.decodeBytes(new byte[]{}, 114));
            }
        } else {
            bitmap = blurredBitmap;
        }
        Paint paint = null;
        // Tiling choice: in landscape a bitmap at least as tall as it is wide is tiled, e.g.
        // 100x100 or 100x200 (width x height), while 200x100 is used plain. In portrait only a
        // bitmap no taller than it is wide is tiled, e.g. 200x100 or 100x100, while 100x200 is
        // used plain.
        if (bitmap != null) {
            if (DeviceInfo.isLandscape(context)) { // 横屏
                if (bitmap.getHeight() >= bitmap.getWidth()){
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }else {  // 竖屏
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    // 设置背景为原始的图
                } else {
                    // 创建画笔
                    paint = new Paint();
                    // 设置BitmapShader
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // A null paint means the bitmap was not chosen for tiling, so it becomes the plain
            // background image.
            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * 显示视频内容
     * 隐藏背景视图，从头播放视频
     */
    public void showVideoContent() {
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (mediaView != null) {
            mediaView.setVisibility(1);
            // Seeking to 0 before play makes each switch to video start from the beginning instead
            // of continuing.
            mediaView.seekTo(0);
            mediaView.play();
        }
    }

    /**
     * The app icon is fetched as a blurred background only when the ad has no icon URL. bindAd
     * stores adModel just before calling this.
     */
    private void loadIconIfMissing() {
        if (TextUtils.isEmpty(adModel.getIconUrl())) {
            loadBackgroundImage(adModel);
        }
    }

    /**
     * 隐藏内容视图
     */
    public void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(2);
        }
    }

    /**
     * True only for an Activity that is finishing; any other Context type counts as not finishing.
     */
    private boolean isActivityFinishing(Context mContext) {
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    /**
     * 显示点击区域
     */
    public void showClickTarget() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    /**
     * 设置视频播放器的启用状态
     *
     */
    public void setVideoEnabled(boolean enable) {
        if (mediaView != null) {
            mediaView.setEnabled(enable);
        }
    }

    /**
     * 设置视频播放器的状态
     */
    public void setVideoState(int status) {
        if (mediaView != null) {
            mediaView.setState(status);
        }
    }

    /**
     * Current ad item, set by bindAd. showAdContent and the blur path dereference it directly, so
     * bindAd must come before them.
     */
    private AdItem adModel;

    /**
     * 绑定广告信息
     *
     */
    public void bindAd(AdItem adModel, String sourceTag, BackUrlInfo backUrlInfo, int clickType, int sceneType) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        adModel.getStyleName();
        this.clickType = clickType;
        this.sceneType = sceneType;
        // Runs last so that the icon load and blur see the ad item and its download config already
        // stored.
        loadIconIfMissing();
    }

    /**
     * 设置标题和图像
     */
    public void setTitleAndImage(String title, Bitmap bitmap) {
        // A null bitmap hides the image view instead of clearing it, and an empty title leaves the
        // existing text untouched.
        if(bitmap != null) {
            if(imageView != null) {
                imageView.setBitmap(bitmap);
            }
        } else if(imageView != null) {
            imageView.setVisibility(2);
        }
        if(titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * 更新评分
     */
    public void updateRating(Context context) {
        // Does nothing before bindAd has stored an ad item.
        if (adModel == null) {
            return;
        }
        DownloadConfig downloadConfig = adModel.getDownloadConfig();
        if (downloadConfig != null) { // 有下载配置
            float rating;
            if (downloadConfig == null) {
                rating = 4.0f;
            } else {
                // The rating is clamped into [4.0, 5.0]: for example 3.2 becomes 4.0, 5.6 becomes
                // 5.0, and 4.5 stays 4.5.
                rating = downloadConfig.getRating();
                if (rating < 4.0f) {
                    rating = 4.0f;
                }
                if (rating > 5.0f) {
                    rating = 5.0f;
                }
            }
            if (ratingView != null){
                ratingView.setRating(rating);
            }
            // Only empty text is filled, so text already present in the template is kept.
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText(rating + "");
            }
            if (sourceText != null && com.vivo.advv.TextUtils.isEmpty(sourceText.getText())) {
                // The source text is the download URL with a fixed suffix, written only when the
                // URL is non-empty.
                String url = downloadConfig.getUrl();
                if (!com.vivo.advv.TextUtils.isEmpty(url)) {
                    sourceText.setText(url + StringDecoder.pageConfig(new byte[]{}, 215));
                }
            }
            // The default icon drawable is applied only when the image has no source of its own.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable drawable = BitmapUtils.loadDrawable(context, StringDecoder.pageConfig(new byte[]{}, 60));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            // Without a download config, the rating, source, icon and tag views are all hidden.
            if (ratingView != null){
                ratingView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (tagView != null) {
                tagView.setVisibility(2);
            }
            if (sourceText != null) {
                sourceText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * 加载背景图像
     */
    private void loadBackgroundImage(AdItem item) {
        // Only ad modes 8, 2 and 12 get an icon background; other modes, or a missing rich media,
        // return without loading.
        int mode = item.getAdMode();
        AdInfo adInfo = item.getRichMedia();
        if (adInfo == null) {
            return;
        }
        String pkgName = adInfo.getPackageName();
        if (mode == 8 || mode == 2 || mode == 12) {
            // When isSdkReady is true, the icon is fetched through AsyncLoader keyed by package
            // name and blurred on success. Otherwise the cached bitmap for that package, which may
            // be null, goes straight to blurBitmap.
            if (item.isSdkReady()) {
                AsyncLoader.getInstance().loadWithCallback(pkgName, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(final String imageUrl, final Bitmap bitmap) {
                        blurBitmap(bitmap); // 模糊处理
                    }
                });
            } else {
                Bitmap appIconMap = ImageCache.getInstance().getBitmap(pkgName);
                blurBitmap(appIconMap); // 模糊处理
            }
        }
    }


    /**
     * 图片模糊处理
     */
    private void blurBitmap(final Bitmap srcBitmap) {
        // A null or recycled source stops here, so a cache miss in loadBackgroundImage is
        // harmless.
        if (srcBitmap == null || srcBitmap.isRecycled()) {
            return;
        }
        // No blur unless a download config exists with nonzero priority; blurredBitmap then stays
        // null and showAdContent falls back to the cache.
        if (adModel.getDownloadConfig() == null || adModel.getDownloadConfig().getPriority() == 0) {
            return;
        }
        /**
         * 当设备方向是横屏时，检查srcBitmap的宽度是否小于或等于高度；
         * 当设备方向不是横屏时，则检查srcBitmap的宽度是否大于或等于高度；
         * 将检查结果存储在整型变量flag中。
         */
        int flag = DeviceInfo.isLandscape(context) ? srcBitmap.getWidth() <= srcBitmap.getHeight() ? 1 : 0
                : srcBitmap.getWidth() >= srcBitmap.getHeight() ? 1 : 0;

        // Example: in portrait a 300x200 (width x height) icon gives flag 1 and is blurred, while
        // 200x300 is skipped; a square icon is blurred in either orientation.
        if (flag == 1) {
            ImageUtil.blur(
                    srcBitmap, 1f, 20, new ImageUtil.BlurCallback() {
                        @Override
                        public void onBlurred(Bitmap bitmap) {
                            // The result is kept only while the hosting Activity is not finishing
                            // and the bitmap is usable; otherwise the previous value stays.
                            if (!isActivityFinishing(context) && bitmap != null && !bitmap.isRecycled()) {
                                blurredBitmap = bitmap;
                            }
                        }

                        @Override
                        public void onBlurFailed() {
                            // A failure is only logged, and blurredBitmap keeps whatever value it
                            // had.
                            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 234),
                                    StringDecoder2.decodeBytes(new byte[]{}, 124));
                        }
                    });
        }
    }

    /**
     * Forwards the callback to the media view; it is dropped if bindViews found no media view.
     */
    public void setVideoCallback(H5WebCallback callback) {
        if (mediaView != null)
            mediaView.setCallback(callback);
    }

    /**
     * 解绑View, 清理资源
     */
    public void hideContentView() {
        // Only the media view is destroyed; the other views and their visibility stay as they are.
        if (mediaView != null) {
            mediaView.destroy();
        }
    }


    /**
     * 绑定视图
     *
     */
    public void bindViews(com.vivo.mobilead.unified.base.view.reward.RewardVideoView rewardVideoView, ViewBase videoViewProvider) {
        // A null provider returns before any lookup, so views bound by an earlier call stay in
        // place.
        if (videoViewProvider == null) {
            return;
        }
        // The content and background views are assigned directly and may become null. Typed views
        // further down are kept only when the lookup returns the expected class.
        contentView = videoViewProvider.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 90));
        backgroundView = videoViewProvider.findViewBaseByName(StringDecoder.pageConfig(new byte[]{}, 10));
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }
        ViewBase view = videoViewProvider.findViewBaseByName(StringDecoder.pageConfig(new byte[]{}, 201));
        if (view instanceof MediaView) {
            this.mediaView = (MediaView) view;
        }

        // The title and image are looked up inside the reward content subtree, where one more
        // named child is hidden.
        ViewBase rewardContent = videoViewProvider.findViewBaseByName(StringDecoder.pageConfig(new byte[]{}, 148));
        if (rewardContent != null) {
            view = rewardContent.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 105));
            if (view instanceof NativeText) {
                titleText = (NativeText) view;
            }
            view = rewardContent.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 152));
            if (view instanceof NativeImage) {
                imageView = (NativeImage) view;
            }
            view = rewardContent.findViewBaseByName(StringDecoder.pageConfig(new byte[]{}, 119));
            if (view != null) {
                view.setVisibility(2);
            }
        }

        view = videoViewProvider.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 53));
        if (view instanceof NativeText) {
            final NativeText clickText = (NativeText) view;
            clickView = clickText;
            View nativeView = clickView.getNativeView();
            if (nativeView != null) {
                // When the click text is clickable or isClick2 is true, ACTION_DOWN is consumed so
                // that the ACTION_UP reaches this listener, and ACTION_UP then closes the ad
                // through rewardVideoView. All other cases return false and fall through to normal
                // touch handling.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean heavyHandled = (clickText.isClickable() || clickText.isClick2());

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (heavyHandled) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (heavyHandled) {
                                if (rewardVideoView != null) {
                                    rewardVideoView.onCloseAd();
                                }
                                return true;
                            }
                        }

                        return false;
                    }
                });
            }

            // A default label is set only when the template left the text empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickView.getText())) {
                clickView.setText(StringDecoder.pageConfig(new byte[]{}, 31));
            }
        }

        // ctaView
        view = videoViewProvider.findViewBaseByName(StringDecoder.pageConfig(new byte[]{}, 57));
        if (view instanceof NativeTextView) {
            actionView = (NativeTextView) view;
        }

        // 评价view
        view = videoViewProvider.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 55));
        if (view instanceof RatingView) {
            ratingView = (RatingView) view;
        }

        // 评价数字
        view = videoViewProvider.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 251));
        if (view instanceof NativeText) {
            ratingText = (NativeText) view;
        }

        view = videoViewProvider.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 105));
        if (view instanceof NativeText) {
            sourceText = (NativeText) view;
        }

        // icon
        view = videoViewProvider.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 129));
        if (view instanceof NativeImage) {
            iconImage = (NativeImage) view;
        }

        // 广告标签
        view = videoViewProvider.findViewBaseByName(StringDecoder2.decodeBytes(new byte[]{}, 245));
        // Stored as a plain ViewBase that may be null; updateRating hides it when there is no
        // download config.
        tagView = view;
    }

    /**
     * 视频播放器自动播放
     *
     */
    public void setVideoAutoPlay(boolean autoPlay) {
        if (mediaView != null) {
            mediaView.setAutoPlay(autoPlay);
        }
    }

}
