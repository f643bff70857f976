/*
 * Builds a bubble-style ad overlay in which one wrapper frame stacks an image frame, a plain
 * background view and a text view, then places and colours them from a JSON request parameter.
 * getImageUrl creates the views and stores their fields, and applyConfig, addCenteredView and
 * setCenterImage all dereference those fields, so getImageUrl has to run first. applyConfig reads
 * three rectangles (background, optional text, image), sizes this view to the box that encloses
 * all of them, and offsets each child inside that box. It then attaches the bottom-right row and
 * registers the three regions as click views in the inherited clickViews list.
 */
package ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yh.yqmmj.vivo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;
import app.ad.view.AdLayoutHolder;
import app.ad.view.core.OverlayConfig;
import app.overlay.dialog.BaseOverlayView;
import app.util.util.internal.internal.StringDecoder;
import app.util.util.internal.internal.StringDecoder2;

public class BubbleAdView extends BaseOverlayView {
    public FrameLayout mCenterImageFrameLayout;
    public View mCenterBgView;
    public TextView mCenterBgTextView;
    public FrameLayout mWrapperLayout;
    public LinearLayout mBottomRightLayout;
    public BubbleAdView(@NonNull Context context, OverlayConfig config) {
        super(context, config);
        Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 214), StringDecoder2.decodeBytes(new byte[]{}, 203) + config);
    }

    @Override
    public void getImageUrl() {
        // Despite its name, this builds the view tree and returns nothing, and it is the only
        // place the five fields are assigned.
        mCenterImageFrameLayout = new FrameLayout(this.getContext());
        mCenterBgView = new View(this.getContext());
        mCenterBgTextView = new TextView(this.getContext());
        mWrapperLayout = new FrameLayout(this.getContext());
        mBottomRightLayout = new LinearLayout(this.getContext());
        mBottomRightLayout.setOrientation(LinearLayout.HORIZONTAL);

        // FrameLayout draws later children on top, so the text view sits above the background
        // view, which sits above the image frame.
        mWrapperLayout.addView(mCenterImageFrameLayout);
        mWrapperLayout.addView(mCenterBgView);
        mWrapperLayout.addView(mCenterBgTextView);

        this.addView(mWrapperLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The ids let the AdLayoutHolder builder below refer to these children by id rather than
        // by reference.
        mCenterImageFrameLayout.setId(R.id.ad_media_layout);
        mCenterBgView.setId(R.id.ad_container);
        mCenterBgTextView.setId(R.id.tv_ad_cta);
        // Both overlays start transparent, so they stay invisible unless applyConfig finds a
        // colour for them.
        mCenterBgView.setBackgroundColor(0);
        mCenterBgTextView.setBackgroundColor(0);
        // The bottom-right row gets an id here but is not added to any parent until applyConfig
        // runs.
        mBottomRightLayout.setId(R.id.ad_source_row);

        AdLayoutHolder.Builder builder = new AdLayoutHolder.Builder(mWrapperLayout);
        builder.setTopMargin(R.id.tv_ad_cta);
        builder.setRightMargin(R.id.ad_media_layout);
        builder.setBottomMargin(R.id.ad_source_row);
        super.layoutBuilder = builder;
    }

    @Override
    public void addCenteredView(View view) {
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        mCenterImageFrameLayout.addView(view,imageLayoutParams);
    }

    @Override
    public  boolean applyConfig() {
        String json = null;
        try {
            json = request.getParam(StringDecoder2.decodeBytes(new byte[]{}, 83));
            JSONObject jo = new JSONObject(json);
            Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 215), StringDecoder.decodeBytes(new byte[]{}, 208) + json);
            JSONObject root = jo.optJSONObject(StringDecoder2.decodeBytes(new byte[]{}, 81));
            JSONArray arr = jo.optJSONArray(StringDecoder2.decodeBytes(new byte[]{}, 206));
            // Positioning happens only when the array has at least one element and the root object
            // exists. Otherwise the children keep their wrap-content parameters, and only the
            // steps after the try block run.
            if (arr != null && arr.length() > 0 && root != null) {
                // Element 0 describes the background rectangle and element 1, when present,
                // describes the text rectangle.
                JSONObject bgObj = arr.optJSONObject(0), textObj = null;
                if (arr.length() > 1) {
                    textObj = arr.optJSONObject(1);
                    if (textObj != null) {
                        String color = textObj.optString(StringDecoder2.decodeBytes(new byte[]{}, 19));
                        // A colour is applied only when it is non-empty and contains the marker
                        // string checked here. Otherwise the view stays transparent.
                        if (!TextUtils.isEmpty(color) && color.contains(StringDecoder2.decodeBytes(new byte[]{},146))) {
                            mCenterBgTextView.setBackgroundColor(Color.parseColor(color));
                        }
                    }
                }
                String bgColor = bgObj.optString(StringDecoder.decodeBytes(new byte[]{},156));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(StringDecoder.decodeBytes(new byte[]{}, 24))) {
                    mCenterBgView.setBackgroundColor(Color.parseColor(bgColor));
                }
                // optInt yields 0 for a missing key, so an absent field places that edge at 0 or
                // gives that size as 0.
                int bgx =  bgObj.optInt(StringDecoder2.decodeBytes(new byte[]{}, 187));
                int bgt = bgObj.optInt(StringDecoder.decodeBytes(new byte[]{}, 102));
                int bgw = bgObj.optInt(StringDecoder.decodeBytes(new byte[]{}, 18));
                int bgh = bgObj.optInt(StringDecoder.decodeBytes(new byte[]{}, 167));
                int bgr = bgx + bgw, bgb = bgt + bgh;
                // With no second element, the text rectangle copies the background rectangle, so
                // the text view covers it exactly.
                int tx = bgx, ty = bgt, th = bgh, tw = bgw;
                int tr = bgx + bgw, tb = bgt + bgh;
                if (textObj != null) {
                    tx = textObj.optInt(StringDecoder2.decodeBytes(new byte[]{}, 146));
                    ty = textObj.optInt(StringDecoder2.decodeBytes(new byte[]{}, 20));
                    tw = textObj.optInt(StringDecoder.decodeBytes(new byte[]{}, 205));
                    th = textObj.optInt(StringDecoder.decodeBytes(new byte[]{}, 31));
                    tr = tx + tw;
                    tb = ty + th;
                }
                int ix = root.optInt(StringDecoder.decodeBytes(new byte[]{},142));
                int iy = root.optInt(StringDecoder2.decodeBytes(new byte[]{}, 8));
                int iw = root.optInt(StringDecoder2.decodeBytes(new byte[]{}, 156)), ih = root.optInt(StringDecoder.decodeBytes(new byte[]{},241));
                int ir = ix + iw, ib = iy + ih;

                // 合并背景、文字和图片区域，得到整体的位置和大小
                int l = Math.min(Math.min(bgx, tx), ix), t = Math.min(Math.min(bgt, ty), iy);
                // Example: a background at (10,20) sized 100x50, text at (30,60) sized 40x30 and
                // an image at (0,0) sized 80x40 give l=0, t=0, r=110 and b=90, so the box is
                // 110x90.
                int r = Math.max(Math.max(bgr, tr), ir), b = Math.max(Math.max(bgb, tb), ib);
                int w = r - l, h = b - t;
                // This view is moved to (l,t), and every child margin below is measured from that
                // corner. In the example, the background gets leftMargin 10 and topMargin 20.
                FrameLayout.LayoutParams loadParams = new FrameLayout.LayoutParams(w, h);
                loadParams.topMargin = t;
                loadParams.leftMargin = l;
                this.setLayoutParams(loadParams);

                // These children live in mWrapperLayout, a FrameLayout sized wrap-content, so it
                // grows to hold them inside this view's box.
                FrameLayout.LayoutParams bgLoadParams = new FrameLayout.LayoutParams(bgw, bgh);
                bgLoadParams.topMargin = bgt - t;
                bgLoadParams.leftMargin = bgx - l;
                mCenterBgView.setLayoutParams(bgLoadParams);

                FrameLayout.LayoutParams textImageParams = new FrameLayout.LayoutParams(tw, th);
                textImageParams.topMargin = ty - t;
                textImageParams.leftMargin = tx - l;
                mCenterBgTextView.setLayoutParams(textImageParams);

                FrameLayout.LayoutParams centerImageParams = new FrameLayout.LayoutParams(iw, ih);
                centerImageParams.topMargin = iy - t;
                centerImageParams.leftMargin = ix - l;
                mCenterImageFrameLayout.setLayoutParams(centerImageParams);
            }
        } catch (JSONException e) {
            // A JSON error is only printed. The row attachment and click registration below still
            // run, and the method still returns true.
            e.printStackTrace();
        }

        FrameLayout.LayoutParams bottomRightParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomRightParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The row is pinned to the image frame's bottom-right corner. Adding it a second time
        // would fail because it already has a parent, so this method is meant to run once per view
        // tree.
        mCenterImageFrameLayout.addView(mBottomRightLayout, bottomRightParams);

        // addAdContent receives the empty row to fill.
        addAdContent(mBottomRightLayout);
        // All three regions respond to clicks, including the transparent overlays.
        clickViews.add(mCenterBgView);
        clickViews.add(mCenterImageFrameLayout);
        clickViews.add(mCenterBgTextView);
        return true;
    }

    @Override
    public void setCenterImage(Bitmap bitmap) {
        // Each call adds a new ImageView rather than replacing an earlier one. If applyConfig has
        // already run, the image is added after the bottom-right row and is drawn above it.
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.iv_ad_cover);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        mCenterImageFrameLayout.addView(imageView,imageLayoutParams);
    }

    @Override
    public String getClickUrl() {
        // The click URL is a fixed string, not a value taken from the JSON config.
        return StringDecoder.decodeBytes(new byte[]{}, 158);
    }
}
