/*
 * Renders a text label inside the template view framework, backed by a NativeTextImpl. The
 * setAttribute and setRPAttribute overloads either store raw values in fields or put values that
 * Utils.isEL accepts into the view cache. onParseValueFinished then turns the stored fields into
 * padding, corner radii, paint flags, gravity, line spacing and text on the native view.
 * bindAdModel later picks one stored label from the ad's download status, sets a background color
 * or starts an async image load, and shows the label through setRealText.
 */
package com.vivo.mobilead.unified.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

import util.strings.codec.runtime.decoder.StringDecoder;
import util.strings.codec.runtime.decoder.StringDecoder2;

public class NativeTextView extends NativeViewBase {
    private String text;
    private boolean isHtml = false;
    private int textColor = Color.BLACK;
    private int styleFlags;
    private int lines;
    /**
     * -1 means no ellipsize; any other value indexes TextUtils.TruncateAt.values(), so it must be
     * below that array's length.
     */
    private int ellipsizeIndex = -1;
    private float lineSpacingMult = 1.f;
    private float lineSpacingExtra = 0.f;
    /**
     * NaN marks an unset line height, and setRealText then skips the line-height span.
     */
    private float lineHeight = Float.NaN;

    /**
     * Integer.MAX_VALUE for maxWidth and maxHeight and -1 for maxEms act as unset markers checked
     * in onParseValueFinished.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    /**
     * Held in pixels, already converted from dp or rp by whichever setter handled it.
     */
    private int textPadding;

    private NativeTextImpl nativeView;
    /**
     * Created on the first setRealText call with a line height and reused after that.
     */
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, applied in onParseValueFinished.
     */
    public int scaleType = 1;

    /**
     * Zero counts as unset, and bindAdModel then falls back to a decoded default color.
     */
    private int bgColor;

    /**
     * Key ids resolved from the string loader at construction; since they are not constants,
     * setAttribute compares incoming keys against them in if-else chains.
     */
    private int bgUrlId, clickUrlId, bgColorId, iconUrlId, titleId, subtitleId, defaultTextId, extraTextId;

    /**
     * Literal values recorded by setAttribute(int, String); only bindAdModel reads the label
     * strings.
     */
    private String bgImageUrlS, titleText, subtitleText, defaultText, extraText;


    public NativeTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new NativeTextImpl(context.forViewConstruction());
        __mNative = nativeView;
        // The ids must be resolved here, before any setAttribute call, because the string and int
        // setters match keys against them.
        StringLoader stringLoader = context.getStringLoader();
        bgUrlId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 106), false);
        clickUrlId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 166), false);
        bgColorId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 179), false);
        iconUrlId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 78), false);
        titleId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 138), false);
        subtitleId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 162), false);
        defaultTextId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 139), false);
        extraTextId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 249), false);
    }

    /**
     * Static accessor that the async load callbacks use to reach the enclosing instance's native
     * view.
     */
    public static NativeTextImpl nativeOf(NativeTextView nativeTextView) {
        return nativeTextView.nativeView;
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);

        // RTL gravity is resolved before the gravity bits are mapped below, so that mapping sees
        // the mirrored value.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms takes precedence: when it is set, the max width and height limits are not applied
        // at all.
        if (maxEms != -1) {
            nativeView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                // Limits are scaled by mScaleFactor; for example, a maxWidth of 100 px with a
                // factor of 1.5 becomes 150.
                nativeView.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        nativeView.setPadding(0, textPadding * mScaleFactor);
        nativeView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeView.setTextColor(textColor);

        // Anti-aliasing is always on. Style bit 1 adds fake bold, bit 8 strike-through and bit 4
        // underline, so styleFlags 5 gives bold plus underline.
        int flags = Paint.ANTI_ALIAS_FLAG;
        if ((styleFlags & 1) != 0) {
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((styleFlags & 8) != 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((styleFlags & 4) != 0) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeView.setPaintFlags(flags);

        // Bit 2 changes the typeface style instead of adding a paint flag.
        if ((styleFlags & 2) != 0) {
            nativeView.setTextStyle(null, Typeface.BOLD_ITALIC);
        }
        // Zero or a negative value leaves the native view's line count unchanged.
        if (lines > 0) {
            nativeView.setLines(lines);
        }
        if (ellipsizeIndex >= 0) {
            nativeView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // map the template's gravity bits to Android gravity
        int horiGravity = 0;
        int verGravity = 0;

        // Within each axis the first matching bit wins: with mGravity 3 only LEFT is applied, and
        // an axis with none of its bits set contributes 0.
        if ((mGravity & 1) != 0) {
            horiGravity = Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            horiGravity = Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            horiGravity = Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 8) != 0) {
            verGravity = Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            verGravity = Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            verGravity = Gravity.CENTER_VERTICAL;
        }
        nativeView.setGravity(horiGravity | verGravity);
        // Note the argument order: extra spacing first, then the multiplier.
        nativeView.setLineSpacing(lineSpacingExtra, lineSpacingMult);

        // Null or empty text becomes an empty string, so setRealText never receives null.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Handles string attributes only when the base class did not, and returns false for keys
        // that neither recognizes.
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            isHandled = true;
            // For key 3556653, a value that Utils.isEL accepts is cached with type 2 for later
            // resolution, while a literal becomes the text shown in onParseValueFinished.
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    text = value;
                }
            } else if (-675792745 == key) {
                // accepted without further handling
            } else if (-1003668786 == key) {
                // Keys that also have numeric setters below are only cached in this overload, each
                // with its own type code; none of them changes a field here.
                mViewCache.put(this, key, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, key, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, key, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, key, value, 1);
            } else if (bgUrlId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgImageUrlS = value;
                }
            } else if (clickUrlId == key) {
                // only expressions are cached; plain values are ignored
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgColorId == key) {
                // bgColorId and iconUrlId strings are always cached and never stored in fields by
                // this overload.
                mViewCache.put(this, key, value, 3);
            } else if (iconUrlId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (titleId == key) {
                // The four label keys follow the same split as the text key: cached when
                // Utils.isEL accepts them, otherwise kept as literals for bindAdModel.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    titleText = value;
                }
            } else if (subtitleId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    subtitleText = value;
                }
            } else if (defaultTextId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    defaultText = value;
                }
            } else if (extraTextId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    extraText = value;
                }
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Numeric counterpart: dp sizes are converted with Utils.dp2px on arrival, and other
        // values are kept as given until onParseValueFinished reads them.
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            isHandled = true;
            if (-1003668786 == key) {
                textPadding = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                styleFlags = value;
            } else if (102977279 == key) {
                lines = value;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
            } else if (506010071 == key) {
                // Any positive value enables HTML parsing; zero or a negative value disables it.
                isHtml = value > 0;
            } else if (-667362093 == key) {
                lineSpacingMult = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                // Max lines goes straight to the native view instead of through a field, so it
                // takes effect immediately.
                nativeView.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            } else if (bgColorId == key) {
                bgColor = value;
            } else if (iconUrlId == key) {
                // accepted without further handling
            }
            else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Float variant. Padding is rounded before dp conversion, so 2.6 becomes 3 dp, while line
        // height is converted without rounding.
        boolean isHandled = super.setAttribute(key, value);
        if (!isHandled) {
            isHandled = true;
            if (-1003668786 == key) {
                textPadding = Utils.dp2px(Math.round(value));
            } else if (-667362093 == key) {
                lineSpacingMult = value;
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (506010071 == key) {
                isHtml = value > 0;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // rp sizes are converted with the base class's rp2px. This float overload covers only
        // padding and line height.
        boolean isHandled = super.setRPAttribute(key, value);
        if (!isHandled) {
            isHandled = true;

            if (-1003668786 == key) {
                textPadding = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // The int overload also accepts max height and max width in rp, which overwrite any dp
        // limits set earlier.
        boolean isHandled = super.setRPAttribute(key, value);
        if (!isHandled) {
            isHandled = true;

            if (-1003668786 == key) {
                textPadding = rp2px(value);
            } else if (-515807685 == key) {
                lineHeight = rp2px(value);
            } else if (-906066005 == key) {
                maxHeight = rp2px(value);
            } else if (400381634 == key) {
                maxWidth = rp2px(value);
            } else {
                isHandled = false;
            }
        }
        return isHandled;
    }

    public void setRealText(String text) {
        CharSequence c = text;
        // Html.fromHtml parses the raw string, so HTML mode relies on callers passing non-null
        // text.
        if (isHtml) {
            c = Html.fromHtml(text);
        }
        // With a line height set, the text is wrapped in the reused span builder at lineHeight
        // times mScaleFactor, so 20 px at factor 2 gives 40; otherwise the plain or parsed text is
        // set directly.
        if (!Float.isNaN(lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            lineHeightText
                    .setContent(c, lineHeight * mScaleFactor);
            nativeView.setText(lineHeightText);
        } else {
            nativeView.setText(c);
        }
    }

    public static class TextViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeTextView(context, viewCache);
        }
    }

    public void bindAdModel(AdItem adItem) {
        // Returns early on a null ad, a null framework context or a null construction context,
        // leaving the label untouched.
        if (adItem == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) return;
        // the shown label depends on the ad's download status
        int status = com.vivo.mobilead.util.AdDisplayUtils.getDownloadStatus(context, adItem);
        String showText = "";

        // Status 1 shows titleText, 2 subtitleText and 4 extraText; status 3 prefers the track
        // config's click URL and falls back to defaultText; any other status yields an empty
        // label.
        if (status == 1){
            showText = titleText;
        }else if(status == 2){
            showText = subtitleText;

        }else if (status == 3) {
            AdConfig tk = adItem.getTrackConfig();
            if (AdDisplayUtils.isVivoCompatible(tk) && tk != null) {
                String vivoAd = tk.getClickUrl();
                if (!TextUtils.isEmpty(vivoAd)) {
                    showText = vivoAd;
                }
            }
            if(com.vivo.advv.TextUtils.isEmpty(showText)){
                showText = defaultText;
            }
        }else if (status == 4) {
            showText = extraText;
        }
        // The chosen label also replaces text, so a later onParseValueFinished shows it again.
        text = showText;

        String bgUrl = bgImageUrlS;
        int bgColorDefault = bgColor;
        // Because 0 means unset, a stored color of 0 is always replaced by the decoded default.
        if (bgColor == 0) {
            bgColorDefault = ColorUtil.parseColor(StringDecoder2.decode(new byte[0], 105));
        }

        // Without a background URL the color is applied at once; otherwise the color is used only
        // if the image load fails.
        if (com.vivo.advv.TextUtils.isEmpty(bgUrl)) {
            nativeView.setTvBg(bgColorDefault);
        }else {
            loadImage(bgUrl, bgColorDefault);
        }
        // A null label is shown as an empty string.
        setRealText(TextUtils.isEmpty(showText) ? "" : showText);
    }

    private void loadImage(String bgImageUrl, int bgColor) {
        // Both success callbacks reset the text background color to 0 before setting the loaded
        // picture, and a failed load applies the fallback color instead.
        AsyncLoader.getInstance().loadWithCallback(bgImageUrl, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                super.onLoadSuccess(url, bitmap);
                nativeOf(NativeTextView.this).setTvBg(0);
                nativeOf(NativeTextView.this).setPicBg(bitmap);
            }

            @Override
            public void onLoadSuccess(String url, byte[] bytes, File file) {
                super.onLoadSuccess(url, bytes, file);
                nativeOf(NativeTextView.this).setTvBg(0);
                nativeOf(NativeTextView.this).setPicBgFile(bytes, file);
            }

            @Override
            public void onLoadFailed(VivoAdError error) {
                nativeOf(NativeTextView.this).setTvBg(bgColor);
            }
        });
    }
}
