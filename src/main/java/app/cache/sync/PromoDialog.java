/*
 * Builds a promotional dialog with an amount, a message, a close button and primary and secondary
 * buttons. Init picks one of two layouts by whether a layout name resolves. With the main layout,
 * it finds the views, orders two inner sections by a stored style, and sizes the panel, image and
 * close button for landscape or portrait. Otherwise it fills a centered wrap-content window from a
 * second layout. Fixed click handlers forward to listeners set later, and setTitle and setProgress
 * work only on the fallback layout.
 */
package app.cache.sync;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yh.yqmmj.vivo.R;

import java.text.DecimalFormat;

import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.net.signing.NoticeDialogs;
import app.text.codec.impl.strings.StringCodec;
import app.text.codec.impl.strings.StringDecoder;

public class PromoDialog extends Dialog {
    /**
     * Assigned only in the fallback branch of init, so on the main layout it stays null and
     * setTitle does nothing.
     */
    public TextView titleView;
    public TextView messageView;
    public ImageView progressIcon;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public ImageView closeButton;
    /**
     * Resource id of bottomLayout, kept because RelativeLayout rules name their anchor by id;
     * style 1 anchors topLayout below it.
     */
    public int bottomLayoutId;
    /**
     * Assigned only in the fallback branch; setProgress checks it for null before writing.
     */
    public TextView progressView;
    public View secondaryButton;
    public ImageView adImage;
    /**
     * Style read from Prefs in init: 0 stacks bottomLayout under topLayout, 1 stacks topLayout
     * under bottomLayout, and any other value keeps the inflated positions.
     */
    public int layoutStyle;
    public TextView amountView;
    public View primaryButton;
    /**
     * Resource id of topLayout, the anchor when style 0 places bottomLayout below it.
     */
    public int topLayoutId;
    public LinearLayout overallLayout;
    public View.OnClickListener secondaryListener;
    /**
     * Targets of the internal click handlers; null means a click does nothing. They are read at
     * click time, so a replaced listener takes effect on the next click.
     */
    public View.OnClickListener primaryListener;

    /**
     * Both listeners are cleared before init, so the handlers it installs find null until a setter
     * is called.
     */
    public PromoDialog(Context context, int amount, String message) {
        super(context);
        this.secondaryListener = null;
        this.primaryListener = null;
        init(context, amount, message);
    }

    /**
     * Static accessors through which the anonymous click handlers read the current fields of this
     * dialog.
     */
    public static View.OnClickListener getPrimaryListener(PromoDialog promoDialog) {
        return promoDialog.primaryListener;
    }

    public static View.OnClickListener getSecondaryListener(PromoDialog promoDialog) {
        return promoDialog.secondaryListener;
    }

    public static TextView getMessageView(PromoDialog promoDialog) {
        return promoDialog.messageView;
    }

    /**
     * Writes into the layout's own title view instead of the window title; an empty string leaves
     * the current text unchanged.
     */
    @Override // android.app.Dialog
    public void setTitle(CharSequence s) {
        if (s.length() > 0 && this.titleView != null) {
            this.titleView.setText(s);
        }
    }

    /**
     * Shows p as a whole percent between two decoded text pieces, truncating toward zero: p =
     * 0.456 gives 45.6, shown as 45. Zero or negative p changes nothing.
     */
    public void setProgress(float p) {
        if (p > 0.0f && this.progressView != null) {
            this.progressView.setText(StringCodec.decode(new byte[]{}, 30) + (int) (p * 100.0f) + StringCodec.decode(new byte[]{}, 88));
            this.progressView.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button is shown only while it has a listener; null hides it with GONE, so it also gives
     * up its space in the layout.
     */
    public void setPrimaryButtonListener(View.OnClickListener listener) {
        int visibility = (listener == null ? View.GONE : View.VISIBLE);
        this.primaryButton.setVisibility(visibility);
        this.primaryListener = listener;
    }

    /**
     * Same rule as the primary button: a null listener removes the button, a non-null one shows
     * it.
     */
    public void setSecondaryButtonListener(View.OnClickListener listener) {
        int visibility = (listener == null ? View.GONE : View.VISIBLE);
        this.secondaryButton.setVisibility(visibility);
        this.secondaryListener = listener;
    }

    /**
     * Run once from the constructor. getIdentifier returns 0 for a name it cannot find, so
     * layoutId decides which of the two layouts is built.
     */
    public void init(Context context, int amount, String message) {
        Resources resources = this.getContext().getResources();
        String packageName = this.getContext().getPackageName();
        int layoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 22), packageName);
        // Reads the stored layout style, passing 0 as the fallback value.
        this.layoutStyle = Prefs.getInt(StringCodec.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 87), 0);
        Logger.debug(StringCodec.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 114) + this.layoutStyle + StringCodec.decode(new byte[]{}, 83) + amount);
        if (layoutId > 0) {
            // Inflated without a parent; its size comes later from setContentView with
            // match-parent width and height.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(layoutId, null);
            int overallLayoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 211), StringCodec.decode(new byte[]{}, 95), packageName);
            int adImageId = resources.getIdentifier(StringCodec.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 210), packageName);
            this.overallLayout = (LinearLayout) layout.findViewById(overallLayoutId);
            this.adImage = (ImageView) layout.findViewById(adImageId);
            this.messageView = (TextView) layout.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 59), packageName));
            this.amountView = (TextView) layout.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 220), StringCodec.decode(new byte[]{}, 223), packageName));
            this.secondaryButton = layout.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 160), StringCodec.decode(new byte[]{}, 156), packageName));
            this.primaryButton = layout.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 161), packageName));
            this.closeButton = (ImageView) layout.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 124), packageName));
            // These ids are kept in fields because the RelativeLayout rules below refer to
            // siblings by id, not by view.
            this.topLayoutId = resources.getIdentifier(StringCodec.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 107), packageName);
            this.bottomLayoutId = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 109), packageName);
            this.topLayout = (LinearLayout) layout.findViewById(this.topLayoutId);
            this.bottomLayout = (LinearLayout) layout.findViewById(this.bottomLayoutId);
            int style = this.layoutStyle;
            // The stored style decides which of the two layouts is placed below the other
            if (style == 0) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; rule 3 is BELOW,
                // anchored on topLayout, with a 10 dp gap.
                RelativeLayout.LayoutParams styleParams = new RelativeLayout.LayoutParams(-1, -2);
                styleParams.addRule(3, this.topLayoutId);
                styleParams.topMargin = NoticeDialogs.dpToPx(context, 10.0F);
                this.bottomLayout.setLayoutParams(styleParams);
            } else if (style == 1) {
                RelativeLayout.LayoutParams styleParams = new RelativeLayout.LayoutParams(-1, -2);
                // Mirror of style 0: topLayout goes below bottomLayout. Only one section gets a
                // rule, so the two never anchor on each other.
                styleParams.addRule(3, this.bottomLayoutId);
                styleParams.topMargin = NoticeDialogs.dpToPx(context, 10.0F);
                this.topLayout.setLayoutParams(styleParams);
            }
            // amount is in hundredths: 1999 becomes 19.99 before the decimal pattern formats it
            // and a decoded suffix is appended. Zero or negative amounts leave the inflated text.
            if (amount > 0) {
                DecimalFormat format = new DecimalFormat(StringCodec.decode(new byte[]{}, 175));
                if (this.amountView != null) {
                    this.amountView.setText(format.format(amount / 100.0) + StringCodec.decode(new byte[]{}, 243));
                }
            }
            // A non-empty message is made to scroll sideways with no repeat limit (-1 repeats
            // forever) and is given focus, which a marquee needs in order to run.
            if (message.length() > 0 && this.messageView != null) {
                this.messageView.setText(message);
                this.messageView.setHorizontallyScrolling(true);
                this.messageView.setMarqueeRepeatLimit(-1);
                this.messageView.setClickable(true);
                this.messageView.setFocusableInTouchMode(true);
                this.messageView.requestFocus();
                // A click gives focus back to the message view so its scrolling can resume after
                // focus has moved elsewhere.
                this.messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PromoDialog.getMessageView(PromoDialog.this).setClickable(true);
                        PromoDialog.getMessageView(PromoDialog.this).setFocusableInTouchMode(true);
                        PromoDialog.getMessageView(PromoDialog.this).requestFocus();
                    }
                });
            }
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PromoDialog.this.dismiss();
                }
            });
            // Installed once here; it forwards to whatever secondaryListener holds when the click
            // happens.
            this.secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromoDialog.getSecondaryListener(PromoDialog.this) != null) {
                        PromoDialog.getSecondaryListener(PromoDialog.this).onClick(view);
                    }
                }
            });
            this.primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PromoDialog.getPrimaryListener(PromoDialog.this) != null) {
                        PromoDialog.getPrimaryListener(PromoDialog.this).onClick(view);
                    }
                }
            });
            // Screen size decides orientation: width greater than height counts as landscape, and
            // equal sides fall to the portrait branch.
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // buttonHeight (60 dp) is the height of the image strip and dialogHeight (350 dp) the
            // panel's target height, both as pixels from dpToPx.
            int buttonHeight = NoticeDialogs.dpToPx(this.getContext(), 60.0F);
            int dialogHeight = NoticeDialogs.dpToPx(this.getContext(), 350.0F);
            Logger.debug(StringCodec.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 239) + dialogHeight + StringCodec.decode(new byte[]{}, 91) + widthPixels + StringDecoder.decode(new byte[]{}, 239) + heightPixels);
            if (widthPixels > heightPixels) {
                // Landscape: the dialog may not be taller than the screen
                if (dialogHeight > heightPixels) {
                    dialogHeight = heightPixels;
                }
                // The landscape panel is dialogHeight minus buttonHeight wide and that minus 10 dp
                // tall. With dialogHeight capped to 720 px and buttonHeight 180 px, it is 540 px
                // wide. Rule 13 centers it in the parent.
                RelativeLayout.LayoutParams overallParams = new RelativeLayout.LayoutParams(dialogHeight - buttonHeight, dialogHeight - buttonHeight - NoticeDialogs.dpToPx(this.getContext(), 10.0F));
                overallParams.bottomMargin = buttonHeight * -1;
                overallParams.addRule(13);
                this.overallLayout.setLayoutParams(overallParams);
                Logger.debug(StringCodec.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 184) + dialogHeight);
                Logger.debug(StringDecoder.decode(new byte[]{}, 213), StringCodec.decode(new byte[]{}, 41) + buttonHeight);
                int sideMargin = NoticeDialogs.dpToPx(this.getContext(), 70.0F);
                // The image is dialogHeight minus 70 dp per side wide and one button height tall.
                // Rule 2 puts it above the panel, rule 14 centers it horizontally, and the
                // negative bottom margin pulls it down onto the panel's top edge.
                RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams(dialogHeight - (sideMargin * 2), buttonHeight);
                adImageParams.bottomMargin = NoticeDialogs.dpToPx(this.getContext(), -34.0F);
                adImageParams.topMargin = NoticeDialogs.dpToPx(this.getContext(), 10.0F);
                adImageParams.addRule(2, overallLayoutId);
                adImageParams.addRule(14);
                this.adImage.setLayoutParams(adImageParams);
                // The close button is a 40 dp square; rule 1 places it right of the image, offset
                // 10 dp sideways and 18 dp down.
                int closeSize = NoticeDialogs.dpToPx(this.getContext(), 40.0F);
                RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                closeParams.addRule(1, adImageId);
                closeParams.leftMargin = NoticeDialogs.dpToPx(this.getContext(), 10.0F);
                closeParams.topMargin = NoticeDialogs.dpToPx(this.getContext(), 18.0F);
                this.closeButton.setLayoutParams(closeParams);
            } else {
                // In portrait the panel fills the width less 30 dp on each side at the fixed 350
                // dp height, centered by rule 13; this branch does not cap it to the screen
                // height.
                int overallMargin = NoticeDialogs.dpToPx(this.getContext(), 30.0F);
                RelativeLayout.LayoutParams overallParams = new RelativeLayout.LayoutParams(-1, dialogHeight);
                overallParams.rightMargin = overallMargin;
                overallParams.leftMargin = overallMargin;
                overallParams.addRule(13);
                this.overallLayout.setLayoutParams(overallParams);
                int sideMargin = NoticeDialogs.dpToPx(this.getContext(), 70.0F);
                // The image spans the width minus 70 dp per side, sits above the panel and
                // overlaps its top by 22 dp. The close button keeps its inflated layout params in
                // portrait.
                RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams(-1, buttonHeight);
                adImageParams.rightMargin = sideMargin;
                adImageParams.leftMargin = sideMargin;
                adImageParams.bottomMargin = NoticeDialogs.dpToPx(this.getContext(), -22.0F);
                adImageParams.addRule(2, overallLayoutId);
                adImageParams.addRule(14);
                this.adImage.setLayoutParams(adImageParams);
            }
            // Feature 1 is FEATURE_NO_TITLE, and Android requires window features to be requested
            // before setContentView, so this order must stay.
            this.requestWindowFeature(1);
            this.setContentView(layout, new FrameLayout.LayoutParams(-1, -1));
            Window window = this.getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, with a zero dim amount, keeps what is
                // behind undimmed. The transparent background, zero decor padding and match-parent
                // size leave a full-screen window showing only the layout.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0f);
            }
        } else {
            // Fallback when the main layout name does not resolve: gravity 17 centers a
            // wrap-content window around a second layout.
            Window window = this.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            window.setGravity(17);
            attributes.width = -2;
            attributes.height = -2;
            window.setAttributes(attributes);
            int baseLayoutId = resources.getIdentifier(StringCodec.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 45), packageName);
            ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(baseLayoutId, null);
            ((TextView) group.findViewById(R.id.txt_kfdh)).setText(StringDecoder.decode(new byte[]{}, 4));
            // setContentView has to come before the this.findViewById calls below, because they
            // search the dialog's content.
            this.setContentView(group);
            int backgroundId = context.getResources().getIdentifier(StringCodec.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 60), packageName);
            this.getWindow().setBackgroundDrawableResource(backgroundId);
            // Same hundredths conversion as the main layout, with this layout's own pattern and
            // suffix.
            if (amount > 0) {
                DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 177));
                TextView amountText = (TextView) this.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 35), StringCodec.decode(new byte[]{}, 229), packageName));
                if (amountText != null) {
                    amountText.setText(format.format(amount / 100.0) + StringDecoder.decode(new byte[]{}, 102));
                }
            }
            if (message.length() > 0) {
                TextView messageText = (TextView) this.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 167), StringCodec.decode(new byte[]{}, 97), packageName));
                if (messageText != null) {
                    messageText.setHorizontallyScrolling(true);
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();
                    messageText.setText(message);
                }
            }
            // progressView and progressIcon are assigned only here, which is why setProgress works
            // only on this layout.
            this.progressView = (TextView) this.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 156), StringCodec.decode(new byte[]{}, 13), packageName));
            this.progressIcon = (ImageView) this.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 34), packageName));
            ImageView closeView = (ImageView) this.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 131), packageName));
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PromoDialog.this.dismiss();
                    }
                });
            }
            this.secondaryButton = this.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 223), packageName));
            if (this.secondaryButton != null) {
                this.secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PromoDialog.getSecondaryListener(PromoDialog.this) != null) {
                            PromoDialog.getSecondaryListener(PromoDialog.this).onClick(view);
                        }
                    }
                });
            }
            // Both buttons start hidden here, and a listener setter called with a non-null
            // listener shows them.
            this.secondaryButton.setVisibility(View.GONE);
            this.primaryButton = this.findViewById(resources.getIdentifier(StringCodec.decode(new byte[]{}, 97), StringCodec.decode(new byte[]{}, 164), packageName));
            if (this.primaryButton != null) {
                this.primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PromoDialog.getPrimaryListener(PromoDialog.this) != null) {
                            PromoDialog.getPrimaryListener(PromoDialog.this).onClick(view);
                        }
                    }
                });
            }
            this.primaryButton.setVisibility(View.GONE);
            // titleView is assigned only in this branch, so setTitle affects only this layout.
            this.titleView = (TextView) this.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 139), packageName));
        }
    }
}
