/*
 * An ad overlay slot that builds its own view tree, sizes and places itself from request
 * parameters, and hosts the ad content or a cover bitmap. initViews chooses between a plain white
 * FrameLayout around an AspectRatioLayout and an inflated layout that also provides the inner
 * container and the image views, then wires listeners and adds the tree centred. applyScreenSize
 * reads width, height, left and top from the request and picks layout params by display mode, type
 * and position; it may also show buttons, resize the inner container or write adjusted geometry
 * back into the request. addContent and showCover add children to ratioLayout, so initViews must
 * run first.
 */
package ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.AspectRatioLayout;
import com.yh.yqmmj.vivo.R;

import ad.sdk.base.AdManager;
import app.ad.view.AdLayoutHolder;
import app.ad.view.core.OverlayConfig;
import app.ad.core.view.base.OverlaySlot;
import app.ui.ViewUtils;
import com.vivo.mobilead.util.DisplayUtils;
import app.cache.asset.ConfigurationHandler;
import app.log.Logger;
import android.util.Size;
import app.ad.support.runtime.config.AdConfig;
import app.share.model.AppBridge;
import app.common.lang.text.strings.StringCipher;
import app.common.lang.text.strings.StringDecoder;

public class OverlayView extends OverlaySlot {
  public AspectRatioLayout ratioLayout;
  /**
   * Logging tag, decoded once per instance, used by the Logger calls in this class except the one
   * whose tag is decoded inline in applyScreenSize.
   */
  public String tag = StringDecoder.decode(new byte[]{}, 66);
  public RelativeLayout innerLayout;
  public ImageView closeButton;
  public ImageView secondaryButton;
  public ImageView dragHandle;
  public ImageView badgeView;
  public ImageView backgroundImage;
  /**
   * Request type copied in initViews; applyScreenSize overwrites it in its fallback branch, and
   * onClick compares against it.
   */
  public String type;
  public ViewGroup rootView;

  public OverlayView(@NonNull Context context, OverlayConfig overlayCallbacks) {
    super(context, overlayCallbacks);
  }

  public static String getTag(OverlayView overlayView) {
    return overlayView.tag;
  }

  @Override
  public void onClick() {
    // When both the lowercased position (empty if the request has none) and the type match decoded
    // constants, the background image is resized to 20dp, the upper end of the range
    // applyScreenSize clamps to. Because 20 is above 10, setSizeRatio leaves its margins alone.
    if(TextUtils.equals((TextUtils.isEmpty(this.request.getPosition()) ? "" : this.request.getPosition().toLowerCase()), StringCipher.decode(new byte[]{}, 134)) && StringDecoder.decode(new byte[]{}, 90).equals(this.type)) {
      Logger.trace(this.tag, StringCipher.decode(new byte[]{}, 117));
      this.setSizeRatio(20.0f);
    }
  }

  /**
   * Each listener is attached only if its view exists, so on the plain-tree branch of initViews,
   * where these fields stay null, only the overlay's own click listener is set.
   */
  public final void bindListeners() {
    if(this.closeButton != null) {
      this.closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OverlayView.this.release();
        }
      });
    }
    if(this.secondaryButton != null) {
      this.secondaryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          OverlayView.this.release();
        }
      });
    }
    if(this.dragHandle != null) {
      this.dragHandle.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          Logger.trace(OverlayView.this.tag, StringDecoder.decode(new byte[]{}, 237));
          return true;
        }
      });
    }
    if(this.backgroundImage != null) {
      this.backgroundImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Logger.trace(OverlayView.this.tag, StringDecoder.decode(new byte[]{}, 8));
          OverlayView.this.release();
        }
      });
    }
    // Swallow clicks on the overlay itself
    this.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }

    });
  }

  @Override
  public void initViews() {
    FrameLayout.LayoutParams params;
    // The type read here decides which of the two view trees is built below.
    this.type = this.request.getType();
    if(TextUtils.equals(this.type, StringDecoder.decode(new byte[]{}, 107))) {
      this.rootView = new FrameLayout(this.getContext());
      // -1 is the ARGB int 0xFFFFFFFF, opaque white.
      this.rootView.setBackgroundColor(-1);
      this.ratioLayout = new AspectRatioLayout(this.getContext());
      this.rootView.addView(this.ratioLayout);
      // -2 is WRAP_CONTENT for both dimensions.
      params = new FrameLayout.LayoutParams(-2, -2);
    }
    else {
      // Inflated without a parent, so the root gets its layout params only when addView attaches
      // it at the end of this method.
      this.rootView = (ViewGroup)LayoutInflater.from(this.getContext()).inflate(R.layout.ad_overlay, null);
      this.innerLayout = (RelativeLayout)this.rootView.findViewById(R.id.ad_container);
      this.ratioLayout = (AspectRatioLayout)this.rootView.findViewById(R.id.ad_media_layout);
      this.closeButton = (ImageView)this.rootView.findViewById(R.id.ad_close);
      this.secondaryButton = (ImageView)this.rootView.findViewById(R.id.iv_ad_close_alt);
      this.dragHandle = (ImageView)this.rootView.findViewById(R.id.gm2);
      this.badgeView = (ImageView)this.rootView.findViewById(R.id.sbq);
      this.backgroundImage = (ImageView)this.rootView.findViewById(R.id.rfi);
      params = new FrameLayout.LayoutParams(-2, -2);
    }
    // The holder is built around whichever root was chosen and kept in the inherited layoutBuilder
    // field.
    AdLayoutHolder.Builder builder = new AdLayoutHolder.Builder(this.rootView);
    builder.setRightMargin(R.id.ad_media_layout);
    this.layoutBuilder = builder;
    this.bindListeners();
    // Both containers are registered as click targets; on the plain-tree branch innerLayout has
    // not been assigned at this point.
    this.clickViews.add(this.innerLayout);
    this.clickViews.add(this.ratioLayout);
    // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
    params.gravity = 17;
    this.addView(this.rootView, params);
  }

  /**
   * Makes the background image a square of the given size in dp. At 10 or below it first swaps in
   * RelativeLayout params copied from the current width and height with 22px left and top margins;
   * from applyScreenSize's clamp that happens only for exactly 10.
   */
  public final void setSizeRatio(float size) {
    if(size <= 10.0f) {
      ViewGroup.LayoutParams layoutParams = this.backgroundImage.getLayoutParams();
      RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams);
      relativeParams.setMargins(22, 22, 0, 0);
      this.backgroundImage.setLayoutParams(relativeParams);
    }
    // The params object is changed in place, which does not by itself trigger a new layout pass,
    // hence the requestLayout call after.
    this.backgroundImage.getLayoutParams().width = DisplayUtils.dp2px(AppBridge.getInstance().getApplication(), size);
    this.backgroundImage.getLayoutParams().height = DisplayUtils.dp2px(AppBridge.getInstance().getApplication(), size);
    this.backgroundImage.requestLayout();
  }

  @Override
  public void addContent(View view) {
    // Each added view is centred at its wrapped size inside ratioLayout, then handed to
    // ViewUtils.prepare.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
    params.gravity = 17;
    this.ratioLayout.addView(view, params);
    ViewUtils.prepare(view);
  }

  @Override
  public boolean applyScreenSize() {
    FrameLayout.LayoutParams params;
    Size size = ConfigurationHandler.getScreenSize(AdManager.getInstance().getApplication());
    try {
      int width = Integer.parseInt(this.request.getParam(StringDecoder.decode(new byte[]{}, 1)));
      int height = Integer.parseInt(this.request.getParam(StringDecoder.decode(new byte[]{}, 206)));
      int left = Integer.parseInt(this.request.getParam(StringDecoder.decode(new byte[]{}, 233)));
      int top = Integer.parseInt(this.request.getParam(StringCipher.decode(new byte[]{}, 17)));
      // If the display mode matches neither constant the overlay spans the full width (-1,
      // MATCH_PARENT); otherwise it wraps both dimensions.
      if(!this.request.getDisplayMode().equalsIgnoreCase(StringCipher.decode(new byte[]{}, 105)) && !this.request.getDisplayMode().equalsIgnoreCase(StringCipher.decode(new byte[]{}, 58))) {
        params = new FrameLayout.LayoutParams(-1, -2);
      }
      else {
        params = new FrameLayout.LayoutParams(-2, -2);
      }
      Logger.info(this.tag, StringCipher.decode(new byte[]{}, 252) + this.request.getDesc());
      String s = TextUtils.isEmpty(this.request.getPosition()) ? "" : this.request.getPosition().toLowerCase();
      if(this.type.equals(StringDecoder.decode(new byte[]{}, 219))) {
        int padding = DisplayUtils.dp2px(this.getContext(), 10.0f);
        Logger.info(StringCipher.decode(new byte[]{}, 216), StringCipher.decode(new byte[]{}, 78) + this.request.getDisplayMode());
        // Display modes outside the two constants get a parsed background colour and full height;
        // the two listed modes wrap their height and centre.
        if(!this.request.getDisplayMode().equalsIgnoreCase(StringCipher.decode(new byte[]{}, 159)) && !this.request.getDisplayMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 232))) {
          this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 254)));
          params.height = -1;
        }
        else {
          params.height = -2;
          params.gravity = 17;
        }
        if(TextUtils.equals(s, StringCipher.decode(new byte[]{}, 60))) {
          ViewGroup.LayoutParams innerParams = this.innerLayout.getLayoutParams();
          // Makes the inner container a square whose side is the screen width.
          innerParams.width = size.getWidth();
          innerParams.height = size.getWidth();
          this.innerLayout.setLayoutParams(innerParams);
        }
        String sizeSpec = this.request.getSizeSpec();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
        int orientation = AppBridge.getInstance().getActivity().getResources().getConfiguration().orientation;
        if(TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 54)) && sizeSpec.contains(StringCipher.decode(new byte[]{}, 34)) && orientation == 2) {
          ViewGroup.LayoutParams innerParams = this.innerLayout.getLayoutParams();
          // Three quarters of the screen width at a 4:3 ratio; a 1920px wide screen gives 1440 by
          // 1080.
          innerParams.width = size.getWidth() * 3 / 4;
          innerParams.height = innerParams.width * 3 / 4;
          this.innerLayout.setLayoutParams(innerParams);
        }
        if(TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 90)) || TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 178)) || TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 45))) {
          this.innerLayout.setPadding(padding, padding, padding, padding);
          this.innerLayout.setBackgroundResource(R.drawable.ad_frame_bg);
          // Close mode 0 shows only the secondary button; any other value shows the close bar and
          // the primary close button. 0 passed to setVisibility is VISIBLE.
          if(AdConfig.getInstance().getCloseMode() == 0) {
            this.secondaryButton.setVisibility(0);
          }
          else {
            this.rootView.findViewById(R.id.ad_close_bar).setVisibility(0);
            this.closeButton.setVisibility(0);
          }
        }
        if(TextUtils.equals(s, StringCipher.decode(new byte[]{}, 34))) {
          int count = this.request.getInt(StringDecoder.decode(new byte[]{}, 207));
          Logger.trace(this.tag, StringCipher.decode(new byte[]{}, 165) + count);
          // A count of zero or less leaves the badge, background image and drag handle untouched.
          // Otherwise 5 becomes 10, 15 stays 15 and 30 becomes 20 before sizing.
          if(count > 0) {
            this.badgeView.setVisibility(0);
            this.backgroundImage.setVisibility(0);
            this.dragHandle.setVisibility(0);
            // Clamp to the range [10, 20]
            if(count >= 20) {
              count = 20;
            }
            else if(count < 10) {
              count = 10;
            }
            this.setSizeRatio(((float)count));
          }
        }
      }
      else if(this.type.equals(StringDecoder.decode(new byte[]{}, 133))) {
        // Replaces the params chosen earlier with centred full-width, wrap-height ones.
        params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = 17;
      }
      else {
        this.type = StringCipher.decode(new byte[]{}, 236);
        // If the slot would run past the bottom of the screen, it shrinks to a square that ends at
        // the bottom edge and is centred horizontally: with a 1080x2000 screen, top 1500 and
        // height 800, width and height become 500 and left 290. A top beyond the screen height is
        // reported as an error instead.
        if(top + height > size.getHeight() && top <= size.getHeight()) {
          width = size.getHeight() - top;
          height = width;
          left = (size.getWidth() - width) / 2;
        }
        else if(top > size.getHeight()) {
          this.request.onError(StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 215), "", "");
          return false;
        }
        // For this position the slot is raised to a square of at least 240dp.
        if(TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 253)) && width < DisplayUtils.dp2px(AppBridge.getInstance().getContext(), 240.0f)) {
          height = DisplayUtils.dp2px(AppBridge.getInstance().getContext(), 240.0f);
          width = height;
        }
        // With FrameLayout params, topMargin and leftMargin place the slot at the requested
        // offset.
        params.width = width;
        params.height = height;
        params.topMargin = top;
        params.leftMargin = left;
        if(TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 136))) {
          FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams)this.rootView.getLayoutParams();
          // Both the root and the overlay get a height of 90% of the width; a width of 600 gives
          // 540.
          rootParams.height = ((int)(width * 0.9));
          params.height = rootParams.height;
          this.rootView.setLayoutParams(rootParams);
        }
        // The adjusted geometry is stored back in the request as strings, so later readers see the
        // values after fitting.
        this.request.putExtra(StringCipher.decode(new byte[]{}, 237), "" + width);
        this.request.putExtra(StringCipher.decode(new byte[]{}, 132), "" + height);
        this.request.putExtra(StringCipher.decode(new byte[]{}, 221), "" + left);
        this.request.putExtra(StringDecoder.decode(new byte[]{}, 15), "" + top);
        if(TextUtils.equals(s, StringCipher.decode(new byte[]{}, 200)) || TextUtils.equals(s, StringDecoder.decode(new byte[]{}, 210))) {
          int padding = DisplayUtils.dp2px(this.getContext(), 5.0f);
          this.innerLayout.setPadding(padding, padding, padding, padding);
          this.innerLayout.setBackgroundResource(R.drawable.ad_frame_bg);
          this.secondaryButton.setVisibility(0);
        }
        ViewGroup.LayoutParams contentParams = this.ratioLayout.getLayoutParams();
        // Content spans the full width in both orientations; only portrait also forces ratio 1 and
        // mode 0.
        if(ConfigurationHandler.isLandscape(AppBridge.getInstance().getActivity())) {
          contentParams.width = -1;
        }
        else {
          contentParams.width = -1;
          this.ratioLayout.setRatio(1.0f);
          this.ratioLayout.setMode(0);
        }
        this.ratioLayout.setLayoutParams(contentParams);
      }
      // Reached by every successful path, applying the params chosen by whichever branch ran.
      this.setLayoutParams(params);
      return true;
    }
    catch(Exception exception) {
      this.request.onError(StringCipher.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 238), "", "");
      Logger.error(this.tag, StringCipher.decode(new byte[]{}, 235) + this.request.getDesc() + StringDecoder.decode(new byte[]{}, 45), exception);
      return false;
    }
  }

  @Override
  public void showCover(Bitmap bitmap) {
    // FIT_CENTER keeps the bitmap's aspect ratio; the image is added after any earlier children of
    // ratioLayout, so it draws above them.
    ImageView imageView = new ImageView(this.getContext());
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setImageBitmap(bitmap);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
    params.gravity = 17;
    this.ratioLayout.addView(imageView, params);
  }

  @Override
  public String getSlotName() {
    // Reads the type from the request rather than the type field, which applyScreenSize may have
    // overwritten.
    return this.request.getType();
  }

  @Override
  public void release() {
    // The close buttons and the background image all route their clicks here.
    super.release();
  }
}
