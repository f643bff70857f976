/*
 * Base dialog that builds an ad panel in code and leaves the body and header to subclasses. The
 * constructor stores the ad data, makes the window transparent and title-less, then runs
 * initLayout, initHeader and loadAd in that order. initLayout creates the frame, the content
 * column and, for valid ad data, a column of side tags. It then adds the small corner close
 * control, lets the subclass fill initBody, and appends the large close button. setMode drives
 * updateCloseButton, which picks the visible close control from the mode and the screen
 * orientation and moves the tag column to match. Tapping a tag records its index, reports it and
 * opens an AdViewHelper dialog whose show and dismiss callbacks reach onShown.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.adapter.AdContainerView;
import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdFrameView;
import com.vivo.ad.view.AdViewHelper;
import com.vivo.ad.view.AdViewListener;
import com.vivo.mobilead.wrapper.ShowListenerWrapper;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdDataChecker;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ViewUtils;

import util.text.codec.runtime.core.UsageTracker;
import util.text.codec.runtime.core.StringDecoder;

public abstract class AdDialog extends Dialog implements DialogInterface.OnShowListener {
    /**
     * Created once by loadAd and then updated in place; it is added to adFrame with RelativeLayout
     * params aligned to the parent's right.
     */
    public AdContainerView adContainer;
    public LinearLayout contentLayout;
    public AdFrameView adFrame;
    public Button closeButton;
    public RelativeLayout mainLayout;
    public TextView titleView;
    public TextView promptView;
    public TextView messageView;
    public TextView cancelView;
    public TextView agreeView;
    public TextView detailView;
    public TextView privacyView;
    public TextView tipView;

    /**
     * Material passed to the constructor, kept for subclasses to read.
     */
    public AdMaterial materialInfo;

    public AdViewListener viewListener;

    /**
     * Passed to the ad container builder in loadAd. loadAd runs in the constructor, so a listener
     * set later takes effect only on a later loadAd call, which updates the existing container.
     */
    private DialogInterface.OnShowListener showListener;
    private DialogInterface.OnDismissListener dismissListener;

    // 关闭按钮的显示模式（0或1），见updateCloseButton
    private int mode = 0;
    public DownloadConfig adData;
    /**
     * Not clickable itself; the surrounding 25dp closeContainer takes the clicks, giving a larger
     * touch area than the 15.33dp icon.
     */
    private Button closeIcon;
    /**
     * Null unless adModel passed AdDataChecker.isAdDataValid when initLayout ran; setTagMargin
     * checks for this.
     */
    private LinearLayout tagContainer;

    public PositionListener positionListener;
    /**
     * Tag column top margins in dp. The small one applies when the large close button shows; the
     * large one applies when only the corner control shows, which is mode 0 in landscape.
     */
    private float smallTopMargin = 20.0f;
    private float largeTopMargin = 45.0f;
    public String posId;
    // 关闭控件父布局
    private FrameLayout closeContainer;
    public AdItem adModel;
    public int position;
    public AdReporter reporter;

    //点击选项
    public int selectedIndex;

    /**
     * adModel and posId must be assigned before initLayout, which reads them for the tag check and
     * the click reports. initLayout must run before loadAd, which adds the container to the
     * adFrame that initLayout creates.
     */
    public AdDialog(Context context, AdItem model, DownloadConfig adData, AdMaterial material, String posId, AdViewListener listener, AdReporter reporter,
                    int position) {
        super(context, android.R.style.Theme_Dialog);
        this.position = position;
        this.reporter = reporter;

        this.adModel = model;
        this.posId = posId;
        this.adData = adData;
        materialInfo = material;
        viewListener = listener;

        // Outside touches do not dismiss the dialog, so the close controls are the on-screen way
        // out.
        setCanceledOnTouchOutside(false);

        if (context instanceof Activity) {
            // The dialog records the owning Activity only when the context is one.
            setOwnerActivity((Activity) context);
        }
        // Transparent window background (colour 0), so only the views built in code are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        // requestWindowFeature has to come before setContentView, which initLayout calls next;
        // Android throws when a feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initLayout();
        initHeader();
        loadAd(model, context);
    }

    private void initLayout() {
        mainLayout = new RelativeLayout(getContext());
        // A fixed 266.67dp width for the content column, converted to pixels; it does not depend
        // on the screen size.
        int screenWidth = DensityUtils.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(screenWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Side tags are added only for ad data that passes the check, and the content column is
        // then placed to the right of the tag column.
        if (AdDataChecker.isAdDataValid(adModel)) {
            View tagViews = createTagViews();
            contentParams.addRule(RelativeLayout.ALIGN_LEFT);
            contentParams.addRule(RelativeLayout.ALIGN_TOP);
            // createTagViews has already added tagContainer to mainLayout and given it the
            // generated id this rule refers to.
            contentParams.addRule(RelativeLayout.RIGHT_OF, tagViews.getId());
        }

        mainLayout.addView(contentLayout, contentParams);
        adFrame = new AdFrameView(getContext());
        adFrame.addView(mainLayout);
        // The close controls and the body are appended to contentLayout after setContentView, when
        // it is already part of the view hierarchy.
        setContentView(adFrame);

        // This order sets the column from top to bottom: corner close control, subclass body, then
        // the large close button.
        initCloseIcon();
        initBody();
        initCloseButton();
    }

    // 左侧三个标签，点击时记录所选序号、上报并弹出对应对话框
    private View createTagViews() {
        // The top margin is 10dp in landscape and 20dp otherwise, reusing the 20dp value;
        // setTagMargin overwrites it when a close mode is applied.
        int rightMargin = DensityUtils.dp2px(getContext(), 20.0f);
        int topMargin = 0;
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            topMargin = DensityUtils.dp2px(getContext(), 10.0f);
        } else {
            topMargin = rightMargin;
        }

        tagContainer = new LinearLayout(getContext());

        tagContainer.setOrientation(LinearLayout.VERTICAL);
        // The tag column is a fixed 16dp wide and as tall as its tags.
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16f),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParams.topMargin = topMargin;
        tagContainer.setLayoutParams(tagParams);

        tagContainer.setId(ViewUtils.generateId());

        float roundRadius = DensityUtils.dp2px(getContext(), 3);
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two left corners are rounded, by 3dp.
        float[] leftRadius = {roundRadius, roundRadius, 0, 0, 0, 0, roundRadius, roundRadius};
        int tagPadding = DensityUtils.dp2px(getContext(), 3);

        TextView firstTag = new TextView(getContext());
        String firstText = StringDecoder.decodeBytes(new byte[]{}, 50);
        firstTag.setText(firstText);
        // Only the first tag gets a generated id; the LinearLayout places the other tags.
        firstTag.setId(ViewUtils.generateId());
        String firstTextColor = UsageTracker.decodeBytes(new byte[]{}, 69);
        firstTag.setTextColor(Color.parseColor(firstTextColor));
        firstTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        firstTag.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
        String firstBackgroundColor = StringDecoder.decodeBytes(new byte[]{}, 62);
        Drawable firstBackground = createBackground(Color.parseColor(firstBackgroundColor), leftRadius);
        firstTag.setBackground(firstBackground);

        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView secondTag = new TextView(getContext());
        String secondText = UsageTracker.decodeBytes(new byte[]{}, 179);
        secondTag.setText(secondText);
        String secondTextColor = UsageTracker.decodeBytes(new byte[]{}, 105);
        secondTag.setTextColor(Color.parseColor(secondTextColor));
        secondTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        secondTag.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
        String secondBackgroundColor = UsageTracker.decodeBytes(new byte[]{}, 131);
        Drawable secondBackground = createBackground(Color.parseColor(secondBackgroundColor), leftRadius);
        secondTag.setBackground(secondBackground);

        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The second and third tags each sit 4dp below the tag before them.
        secondParams.topMargin = DensityUtils.dp2px(getContext(), 4.0f);

        TextView thirdTag = new TextView(getContext());
        String thirdText = StringDecoder.decodeBytes(new byte[]{}, 207);
        thirdTag.setText(thirdText);
        String thirdTextColor = StringDecoder.decodeBytes(new byte[]{}, 185);
        thirdTag.setTextColor(Color.parseColor(thirdTextColor));
        thirdTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        thirdTag.setPadding(tagPadding, tagPadding, tagPadding, tagPadding);
        String thirdBackgroundColor = StringDecoder.decodeBytes(new byte[]{}, 185);
        Drawable thirdBackground = createBackground(Color.parseColor(thirdBackgroundColor), leftRadius);
        thirdTag.setBackground(thirdBackground);

        LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        thirdParams.topMargin = DensityUtils.dp2px(getContext(), 4.0f);

        tagContainer.addView(firstTag, firstParams);
        tagContainer.addView(secondTag, secondParams);
        tagContainer.addView(thirdTag, thirdParams);

        // Added to mainLayout before it is returned, so initLayout can anchor contentLayout to its
        // id.
        mainLayout.addView(tagContainer);

        // Each tag sets selectedIndex (first 0, second 1, third 2) before reporting, because
        // showOptionDialog passes that index to AdViewHelper.show. The report itself carries only
        // adModel and posId, not the index.
        secondTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 1;
                AdReportUtil.reportAdCustomEvent(adModel, posId);
                onOptionSelected(AdDialog.this);
            }
        });

        firstTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 0;
                AdReportUtil.reportAdCustomEvent(adModel, posId);
                onOptionSelected(AdDialog.this);
            }
        });

        thirdTag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedIndex = 2;
                AdReportUtil.reportAdCustomEvent(adModel, posId);
                onOptionSelected(AdDialog.this);
            }
        });

        return tagContainer;
    }

    /**
     * Static entry point the tag listeners use to open the option dialog for a given instance.
     */
    public static void onOptionSelected(AdDialog dialog) {
        dialog.showOptionDialog();
    }

    /**
     * Creates a new AdViewHelper on every tap and forwards its show and dismiss callbacks to
     * onShown as true and false.
     */
    private void showOptionDialog() {
        AdViewHelper helper = new AdViewHelper(getContext(), adModel, posId);
        helper.setListener(new AdViewHelper.DialogListener() {

            @Override
            public void dismiss() {
                onShown(false);
            }

            @Override
            public void onShow() {
                onShown(true);
            }
        });

        helper.show(selectedIndex);
    }

    /**
     * Empty hook that subclasses can override; it gets true when the option dialog shows and false
     * when it is dismissed.
     */
    public void onShown(boolean b) {
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onDismissed(boolean b) {
    }

    /**
     * Adds the 33dp close button at the end of contentLayout, 27dp below what is above it. It must
     * run after initBody so that it lands below the body; tapping it dismisses the dialog.
     */
    public void initCloseButton() {
        closeButton = new Button(getContext());
        Drawable drawableClose = BitmapUtils.loadDrawable(getContext(), StringDecoder.decodeBytes(new byte[]{}, 98));
        closeButton.setBackgroundDrawable(drawableClose);
        int widthClose = DensityUtils.dp2px(getContext(), 33.0f);
        LinearLayout.LayoutParams closeLP = new LinearLayout.LayoutParams(widthClose, widthClose);
        closeLP.topMargin = DensityUtils.dp2px(getContext(), 27f);
        closeLP.gravity = Gravity.CENTER_HORIZONTAL;
        closeButton.setLayoutParams(closeLP);
        contentLayout.addView(closeButton);
        // dismissClickListener is an instance field initializer, so it is already assigned when
        // the constructor body reaches this call.
        closeButton.setOnClickListener(dismissClickListener);
    }

    /**
     * Builds the small close control: a 15.33dp icon centred vertically on the right of a 25dp
     * FrameLayout. That FrameLayout is right-aligned as the first child of contentLayout and
     * handles the click.
     */
    public void initCloseIcon() {
        FrameLayout.LayoutParams closeFLP = new FrameLayout.LayoutParams(DensityUtils.dp2px(getContext(), 15.33f),
                DensityUtils.dp2px(getContext(), 15.33f));

        closeFLP.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        closeIcon = new Button(getContext());
        closeIcon.setClickable(false);

        Drawable drawableClose = BitmapUtils.loadDrawable(getContext(), StringDecoder.decodeBytes(new byte[]{}, 75));
        closeIcon.setBackgroundDrawable(drawableClose);
        closeIcon.setLayoutParams(closeFLP);

        LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 25f),
                DensityUtils.dp2px(getContext(), 25f));
        containerLP.gravity = Gravity.RIGHT;

        closeContainer = new FrameLayout(getContext());
        closeContainer.setLayoutParams(containerLP);
        closeContainer.addView(closeIcon);

        contentLayout.addView(closeContainer);

        closeContainer.setOnClickListener(dismissClickListener);
    }

    /**
     * Mode 0 shows the large bottom button with the small tag margin in portrait; in landscape it
     * shows only the corner control and uses the larger 45dp tag margin. Mode 1 always shows the
     * large button, 27dp down in portrait and 13dp in landscape. Any other mode changes nothing.
     * The orientation is read when this runs, so the layout follows a rotation only if this runs
     * again.
     */
    public void updateCloseButton() {
        int widthClose = DensityUtils.dp2px(getContext(), 33.0f);
        // Fresh params on each call replace the ones set in initCloseButton.
        LinearLayout.LayoutParams paramsClose = new LinearLayout.LayoutParams(widthClose, widthClose);
        int screenMode = DensityUtils.getOrientation(getContext());
        if (mode == 0) {
            if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
                paramsClose.topMargin = DensityUtils.dp2px(getContext(), 27f);
                paramsClose.gravity = Gravity.CENTER_HORIZONTAL;
                closeButton.setLayoutParams(paramsClose);
                closeButton.setVisibility(View.VISIBLE);
                closeContainer.setVisibility(View.GONE);
                // setTagMargin does nothing when no tag column was built.
                setTagMargin(smallTopMargin);
            } else {
                closeContainer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                setTagMargin(largeTopMargin);
            }
        } else if (mode == 1) {
            closeButton.setVisibility(View.VISIBLE);
            closeContainer.setVisibility(View.GONE);
            if (screenMode == Configuration.ORIENTATION_PORTRAIT) {
                paramsClose.topMargin = DensityUtils.dp2px(getContext(), 27f);
            } else {
                paramsClose.topMargin = DensityUtils.dp2px(getContext(), 13f);
            }

            paramsClose.gravity = Gravity.CENTER_HORIZONTAL;
            closeButton.setLayoutParams(paramsClose);
            setTagMargin(smallTopMargin);
        }
    }

    /**
     * 仅在显示的时候回调
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Reports left and top from getScreenLocation; right and bottom come from adding the two
        // getVisibleBottomRight values to left and top. Example: (40,300) and (600,800) give left
        // 40, top 300, right 640, bottom 1100. A null array, or one with fewer than two entries,
        // skips the report.
        if (positionListener != null && adFrame != null) {
            int[] topLeft = DeviceInfo.getScreenLocation(adFrame);
            int[] bottomRight = DeviceInfo.getVisibleBottomRight(adFrame);
            if (topLeft != null && topLeft.length > 1 && bottomRight != null && bottomRight.length > 1)
                positionListener.onPositionChanged(dialogInterface, topLeft[0], topLeft[1], bottomRight[0] + topLeft[0],
                        bottomRight[1] + topLeft[1]);
        }
    }

    /**
     * Called from initLayout between the corner close control and the bottom close button;
     * subclasses add their views to contentLayout here. It runs inside this constructor, before
     * any subclass field initializers have run.
     */
    public abstract void initBody();

    /**
     * Runs from the constructor after initLayout, so contentLayout and both close controls already
     * exist; subclass fields are still uninitialized at that point.
     */
    public abstract void initHeader();

    /**
     * The first call builds the container, gives it an id and adds it to adFrame aligned right;
     * later calls pass a new builder to update. posId and the two stored listeners are read at
     * call time.
     */
    public void loadAd(AdItem model, Context context) {
        AdContainerView.AdContainerBuilder builder = new AdContainerView.AdContainerBuilder(context, model, posId);
        builder.setShowListener(showListener);
        builder.setDismissListener(dismissListener);

        if (adContainer == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 放在右侧
            adContainer = builder.build();
            adContainer.setId(ViewUtils.generateId());
            adFrame.addView(adContainer, params);
        } else {
            adContainer.update(builder);
        }
    }

    /**
     * Only stored; the listener reaches the container on the next loadAd call.
     */
    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Only stored; the listener reaches the container on the next loadAd call.
     */
    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Stores the mode and re-lays the close controls at once, using the views the constructor has
     * already built.
     */
    public void setMode(int mode) {
        this.mode = mode;
        updateCloseButton();
    }

    /**
     * Besides storing the listener, this sets a ShowListenerWrapper built around this dialog as
     * the dialog's OnShowListener, which replaces any listener set earlier with setOnShowListener.
     */
    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
        this.setOnShowListener(new ShowListenerWrapper<AdDialog>(this));
    }

    /**
     * Fills a shape with one colour and applies the per-corner radii array, eight values in x,y
     * pairs.
     */
    public Drawable createBackground(int color, float[] roundRect) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(roundRect);

        return drawable;
    }

    /**
     * topMargin is in dp. Does nothing when the ad data fails the check or no tag column exists.
     * The cast relies on the RelativeLayout params set in createTagViews.
     */
    public void setTagMargin(float topMargin) {
        if (!AdDataChecker.isAdDataValid(adModel)) {
            return;
        }
        if (tagContainer != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagContainer.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(getContext(), topMargin);
            tagContainer.setLayoutParams(params);
        }
    }

    /**
     * Shared by both close controls, so either one dismisses the dialog.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * Receives the dialog and the frame bounds computed in onShow.
     */
    public interface PositionListener {
        void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }
}
