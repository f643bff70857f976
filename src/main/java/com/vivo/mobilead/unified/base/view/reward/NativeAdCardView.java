/*
 * Builds an app-download card: a rounded vertical panel holding an icon, a row with name, version
 * and size, a coloured description title, a call-to-action button and, once data is bound, a
 * permission view. The constructor creates these views in that top-to-bottom order, and setAdData
 * then fills them from an AdItem, loading the icon asynchronously and posting it back to the view.
 * Touches are recorded as they pass through onInterceptTouchEvent. The icon and panel click
 * listeners forward those stored coordinates to the AdClickListener given to setBtnClick, while
 * the button forwards its own. setLayoutOrientation switches the panel's width and the title size,
 * which onLayout applies.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.info.view.AdBackgroundFactory;
import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdRecord;
import com.vivo.ad.view.AdAWClickListener;
import com.vivo.ad.view.AdClickListener;
import com.vivo.ad.view.AdIconView;
import com.vivo.ad.view.AdViewHelper;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.AdCtaButton;
import com.vivo.mobilead.unified.base.view.AdPermissionView;
import com.vivo.mobilead.util.AdDataChecker;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdTypeChecker;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import strguard.runtime.core.text.decode.StringDecoder;
import strguard.runtime.core.text.decode.StringDecoder2;

public class NativeAdCardView extends LinearLayout {

	/**
	 * Receiver for every click this card forwards; while it is null, clicks are dropped.
	 */
	private AdClickListener clickListener;
	private AdIconView iconView;
	private AdItem adItem = null;
	private TextView nameView;
	private TextView versionView;
	private TextView titleView;
	private TextView sizeView;
	/**
	 * Inner panel that every child view is added to; init creates it before any helper, and
	 * initTitle and initCta use it without a null check.
	 */
	private LinearLayout contentLayout = null;
	private LinearLayout infoLayout;
	private AdCtaButton ctaButton;
	/**
	 * Title text: replaced by the first AdRecord's label or, for an installed package, by another
	 * string, and updateDesc ensures it contains suffixText.
	 */
	private String descText = StringDecoder2.decode(new byte[]{},159);
	/**
	 * 0 gives a full-width panel with an 18dp title and 1 a 233dp panel with a 16dp title; any
	 * other value leaves the last width and size unchanged.
	 */
	private int layoutOrientation = 0;
	private AdPermissionView permissionView;
	/**
	 * Marker that updateDesc looks up in descText to place the colour runs.
	 */
	private String suffixText = StringDecoder.decode(new byte[]{},19);

	private AdViewHelper.PermissionDialogListener permissionListener;

	public NativeAdCardView(@NonNull Context context) {
		this(context, (AttributeSet)null);
	}

	public NativeAdCardView(@NonNull Context context,
							@Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All three constructors end here, so every child view except the permission view is in the
	 * panel before any setter can be called.
	 */
	public NativeAdCardView(@NonNull Context context,
							@Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * The name is capped at 5 ems and the version at 9 ems, both on one line with an end ellipsis,
	 * while the size view has no width cap.
	 */
	private void initViews(Context context) {
		nameView = new TextView(context);
		versionView = new TextView(context);
		sizeView = new TextView(context);
		int textSize = 13;
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		nameView.setMaxLines(1);
		nameView.setMaxEms(5);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		versionView.setMaxLines(1);
		versionView.setMaxEms(9);
		versionView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},34)));
		versionView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{},84)));
		sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},232)));
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params1.rightMargin = DensityUtils.dp2px(context, 5);

		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params2.rightMargin = DensityUtils.dp2px(context, 5);
		infoLayout = new LinearLayout(context);
		// params1 is shared by the name and version views, giving each a 5dp right gap; the size
		// view uses default params.
		infoLayout.addView(nameView, params1);
		infoLayout.addView(versionView, params1);
		infoLayout.addView(sizeView);
		infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params.gravity = Gravity.CENTER;
		params.topMargin = DensityUtils.dp2px(getContext(), 10);
		if (contentLayout != null) {
			contentLayout.addView(infoLayout,params);
		}

	}

	/**
	 * updateDesc runs here before any AdItem is bound, so it skips the installed-package branch
	 * and only adds the suffix and colours the default text.
	 */
	private void initTitle() {
		titleView = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params.gravity = Gravity.CENTER;
		params.topMargin = DensityUtils.dp2px(getContext(),10);
		titleView.setLayoutParams(params);
		int textSize = 18;
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		titleView.setLines(1);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setPadding(DensityUtils.dp2px(getContext(),10),0,DensityUtils.dp2px(getContext(),10),0);
		updateDesc();
		contentLayout.addView(titleView,params);
	}

	private void initIcon() {
		iconView = new AdIconView(getContext(), (int)DensityUtils.dp2px(getContext(),12));
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		// A centered 50dp square icon placed 15dp below the top of the panel.
		int size = DensityUtils.dp2px(getContext(),50);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size,size);
		params.gravity = Gravity.CENTER;
		params.topMargin = DensityUtils.dp2px(getContext(),15);
		if (contentLayout != null) {
			contentLayout.addView(iconView, params);
		}
		iconView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Icon taps count only for ads that AdTypeChecker.isType1Ad accepts; they forward
				// the coordinates stored at the last ACTION_UP, with area code 4.
				if (clickListener != null && AdTypeChecker.isType1Ad(adItem)) {
					clickListener.onAdClick(
							touchRawX,
							touchRawY,
							touchX,
							touchY,
							4, ClickInfo.CLICK
					);
				}
			}
		});
	}

	/**
	 * The order of the helper calls fixes the vertical order in contentLayout: icon, info row,
	 * title, then button.
	 */
	private void init() {
		setId(ViewUtils.generateId());
		contentLayout = new LinearLayout(getContext());
		int size = DensityUtils.dp2px(getContext(),199.333333f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params.gravity = Gravity.CENTER;
		int margin = DensityUtils.dp2px(getContext(),15);
		setPadding(margin,margin,margin,margin);
		contentLayout.setLayoutParams(params);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackground(AdBackgroundFactory.createRoundedBackground(getContext(), 16, StringDecoder2.decode(new byte[]{},218)));
		addView(contentLayout);
		initIcon();
		initViews(getContext());
		initTitle();
		initCta();
		// Same check and arguments as the icon listener, so a tap anywhere on the panel acts like
		// a tap on the icon.
		contentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null && AdTypeChecker.isType1Ad(adItem)) {
					clickListener.onAdClick(
							touchRawX,
							touchRawY,
							touchX,
							touchY,
							4, ClickInfo.CLICK
					);
				}
			}
		});
		// Created here but added to the panel only at the end of setAdData, so it sits below the
		// button.
		permissionView = new AdPermissionView(getContext());

	}

	private void initCta() {
		ctaButton = new AdCtaButton(getContext());
		// A full-width button 41.33dp tall, with 10dp margins above and below and 15dp at the
		// sides.
		int height = DensityUtils.dp2px(getContext(), 41.33f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
		int marginVert = DensityUtils.dp2px(getContext(), 10);
		int marginHorz = DensityUtils.dp2px(getContext(), 15);

		params.topMargin = marginVert;
		params.leftMargin = marginHorz;
		params.rightMargin = marginHorz;
		params.bottomMargin = marginVert;

		contentLayout.addView(ctaButton,params);
		ctaButton.setOnAWClickListener(new AdAWClickListener() {
			@Override
			public void onWidgetClick(View v, int touchRawX, int touchRawY, int touchX, int touchY, boolean isAppWall, ClickInfo clickInfo) {
				// Unlike the icon and panel, the button reports through onAdAction with area code
				// 3, using the coordinates and ClickInfo it supplies, and without the type check.
				if (clickListener != null) {
					clickListener.onAdAction(touchRawX, touchRawY, touchX, touchY, 3,clickInfo);
				}
			}
		});
	}


	/**
	 * Raw screen and view-local pixel coordinates of the last ACTION_UP seen in
	 * onInterceptTouchEvent; they start at 0.
	 */
	public int touchRawX,touchRawY,touchX,touchY;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Each attach registers the one-shot pre-draw listener again, so setAdViews runs on the
		// first draw after every re-attach.
		getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing it here also covers a detach before the first draw, when the listener has not
		// yet removed itself.
		getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only ACTION_UP updates the stored coordinates; whether to intercept is left to the
		// parent class.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			touchRawX = (int)event.getRawX();
			touchRawY = (int)event.getRawY();
			touchX = (int)event.getX();
			touchY = (int)event.getY();
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Panel width and title size follow layoutOrientation; titleView already exists because
		// the constructor built it.
		if (contentLayout != null && contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
			if (layoutOrientation == 0) {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			} else if (layoutOrientation == 1) {
				layoutParams.width = DensityUtils.dp2px(getContext(),233);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}
		}
	}

	// runs once before the first draw, then unregisters itself
	private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			// Returning true lets the frame draw; the name passed is whatever nameView holds at
			// that moment, so binding data before the first draw passes the filled-in name.
			getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
			AdViewUtils.setAdViews(getContext(), adItem, nameView, String.valueOf(nameView.getText()), ctaButton, contentLayout);
			return true;
		}
	};

	/**
	 * Binds item to every child; the icon arrives asynchronously and is posted back to the view,
	 * so it can appear after the text.
	 */
	public void setAdData(AdItem item) {
		adItem = item;
		if (null != iconView) {
			AsyncLoader.getInstance().
					loadWithCallback(AdDisplayUtils.getDownloadUrl(adItem), new ImageLoadCallback() {
						@Override
						public void onLoadSuccess(String url, final Bitmap bitmap) {
							post(new SafeRunnable() {
								@Override
								public void safelyRun() {
									// A null bitmap leaves the current icon in place.
									if (null != bitmap) {
										iconView.setImageBitmap(bitmap);
									}
								}
							});
						}

						@Override
						public void onLoadSuccess(String url, final byte[] gifBytes, final File gifFile) {
							super.onLoadSuccess(url, gifBytes, gifFile);
							post(new SafeRunnable() {
								@Override
								public void safelyRun() {
									// GIF data arrives as bytes or as a file, and either one is
									// enough to switch the icon to that data with an overlay
									// colour.
									if (null != gifBytes || null != gifFile) {
										iconView.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringDecoder.decode(new byte[]{},247)));
										iconView.setImageData(gifBytes, gifFile);
									}
								}
							});
						}

					});
		}
		// Name, version and size are filled only for data that AdDataChecker accepts; any
		// exception while reading DownloadConfig is swallowed, and fields not yet set keep their
		// old text.
		if(AdDataChecker.isAdDataValid(adItem)) {
			try {
				DownloadConfig downloadConfig = adItem.getDownloadConfig();
				if (null != downloadConfig) {
					nameView.setText(downloadConfig.getEventId());
					versionView.setText(StringDecoder.decode(new byte[]{},142) + downloadConfig.getVersionName());
					// Size is getAppSize divided by 1024 in long arithmetic, so 5,242,880 becomes
					// 5120 and anything below 1024 shows 0.
					sizeView.setText(downloadConfig.getAppSize() / 1024L + StringDecoder2.decode(new byte[]{},184));
				}
			} catch (Exception ignored) {
			}
		}
		ctaButton.setText(adItem);
		ctaButton.updateState();
		ctaButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{},132)));
		// Without an icon URL the button gets a two-colour background; with one, the background is
		// built from that URL.
		if (TextUtils.isEmpty(AdDisplayUtils.getIconUrl(adItem))) {
			ctaButton.setBackground(AdBackgroundFactory.createBackground(getContext(), 30, StringDecoder2.decode(new byte[]{},11),StringDecoder.decode(new byte[]{},199)));
		} else {
			ctaButton.setBackground(AdBackgroundFactory.createBackground(getContext(), 30, AdDisplayUtils.getIconUrl(adItem)));
		}
		ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		ctaButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		// A non-empty label on the first AdRecord replaces the title text; updateDesc then adds
		// the suffix and may replace the text again if the package is installed.
		if (adItem != null && adItem.getTrackConfig() != null && adItem.getTrackConfig().getAdItems() != null) {
			List<AdRecord> items = adItem.getTrackConfig().getAdItems();
			if (items != null && items.size() > 0) {
				AdRecord item1 = items.get(0);
				if (item1 != null && item1.getLabel() != null && !item1.getLabel().isEmpty()) {
					descText = item1.getLabel();
					updateDesc();
				}
			}
		}
		// The permission view is told whether the device is currently in portrait.
		if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
			permissionView.bindAd(adItem, true, "");
		} else {
			permissionView.bindAd(adItem, false, "");
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params.gravity = Gravity.CENTER;
		// Appended last, below the button, with a 13dp bottom margin.
		params.bottomMargin = DensityUtils.dp2px(getContext(), 13);
		contentLayout.addView(permissionView,params);
	}

	public void setBtnClick(AdClickListener listener) {
		// One receiver serves all three click paths: icon, panel and button.
		this.clickListener = listener;
	}

	public void setLayoutOrientation(int orientation) {
		// requestLayout runs only on a real change, and onLayout then applies the new width and
		// title size.
		if (this.layoutOrientation != orientation) {
			this.layoutOrientation = orientation;
			requestLayout();
		}
	}

	private void updateDesc() {
		// When the bound package is installed, descText is replaced and the first AdRecord is
		// changed in place to id 10 with a new label, which also changes the record held by the
		// AdItem.
		if (adItem != null && adItem.getDownloadConfig() != null && adItem.getTrackConfig() != null) {
			if (DeepLinkUtils.isPackageInstalled(getContext(), adItem.getDownloadConfig().getPackageId())) {
				descText = StringDecoder.decode(new byte[]{},17);
				List<AdRecord> items = adItem.getTrackConfig().getAdItems();
				if (items != null && items.size() > 0) {
					AdRecord item = items.get(0);
					if (item != null && item.getLabel() != null && !item.getLabel().isEmpty()) {
						item.setId(10);
						item.setLabel(StringDecoder2.decode(new byte[]{},184));
					}
				}
			}
		}

		// The contains check keeps repeated calls from adding the suffix a second time.
		if (!descText.contains(suffixText)) {
			descText = descText + suffixText;
		}
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(descText);
		// Example: with 6 characters before the suffix, the runs cover 0 to 6, 6 to 8, and 8 to
		// the end; titleView changes only when the suffix is found.
		int index = descText.indexOf(suffixText);
		if (index != -1) {
			// three colour runs: before the suffix, two characters from it, and the rest
			spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{},240))), 0, index,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{},13))), index,
					index + 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{},103))),
					index + 2,
					descText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			
			titleView.setText(spannableStringBuilder);
		}
	}


	/**
	 * Kept in a field and passed straight to the permission view that init created.
	 */
	public void setPermissionDialogListener(AdViewHelper.PermissionDialogListener listener) {
		permissionListener = listener;
		if (permissionView != null) {
			permissionView.setPermissionDialogListener(listener);
		}
	}
	
	
	
	
}
