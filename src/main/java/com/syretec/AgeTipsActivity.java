/*
 * Shows an age-suitability notice as a centred, window-width dialog activity. The visible age
 * lines and badge come from tags and a flag read from UpdateController, and the agreement text has
 * clickable spans that open notices through AgreementConfig. Button taps are routed by view tag in
 * onClick: agreeing enables PreferenceHelper, calls listener.onAccept and finishes, while close or
 * refuse either rejects through closeDialog or, for some codes from getAgreementFlag, first opens
 * a confirm dialog. The back key and stray touches are consumed or ignored, so these buttons are
 * the only way out. While the confirm dialog is up, rootView is hidden, and the dialog's listeners
 * either finish the activity or show rootView again.
 */
package com.syretec;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.yh.yqmmj.vivo.R;

import app.prefs.PreferenceHelper;
import app.prefs.ui.CustomDialog;
import app.share.model.ConfigFetcher;
import app.cache.asset.AppUtils;
import app.log.Logger;
import app.net.signing.AgreementConfig;
import app.ads.splash.UpdateController;
import app.util.text.internal.internal.StringDecoder;
import app.util.text.internal.internal.StringDecoder2;

/**
 * 适龄提示框
 */
public class AgeTipsActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Hidden while the confirm dialog is shown, and made visible again by that dialog's listeners
     * when the user returns to this screen.
     */
    private View rootView = null;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Badge selector copied from getFlagNew in onCreate. Only 1, 2 and 3 show a badge image, and
     * the same value is passed to getTipsLinkNew when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, with 0 when the extra is absent. Every AgreementConfig call
     * made from the text spans receives it.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecoder2.decodeBytes(new byte[]{}, 28);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.x 且 targetSdkVersion >= 28 时不设置屏幕方向，只记录日志
        int sdkInt;
        // Orientation is left alone only when the target SDK is 28 or higher and the device runs
        // API 26 or 27. Short-circuiting means sdkInt is assigned and read only after the target
        // check passes.
        if (getApplicationInfo().targetSdkVersion >= 28 && (sdkInt = Build.VERSION.SDK_INT) >= 26 && sdkInt < 28) {
            Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 14), StringDecoder2.decodeBytes(new byte[]{}, 228));
        } else {
            setRequestedOrientation(UpdateController.getInstance().getOrientationNew());
        }
        // 初始化sdk数据
        UpdateController.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(com.yh.yqmmj.vivo.R.layout.activity_age_tips);
        rootView = findViewById(R.id.age_tips_root);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the window spans the screen
        // width and fits its content's height.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);

        // 适用tips
        TextView ageTips1 = findViewById(R.id.tv_age_12);
        TextView ageTips2 = findViewById(R.id.tv_age_8);
        TextView ageTips3 = findViewById(R.id.tv_age_16);
        // All three lines start hidden. Each tag containing a given marker reveals one line, so
        // several tags can reveal several lines, and a repeated match just sets the same text
        // again.
        ageTips1.setVisibility(View.GONE);
        ageTips2.setVisibility(View.GONE);
        ageTips3.setVisibility(View.GONE);

        String[] tags = UpdateController.getInstance().getTagsNew();
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < UpdateController.getInstance().getTagsNew().length; i++) {
                String tag = UpdateController.getInstance().getTagsNew()[i];
                if (tag.contains(StringDecoder.decode(new byte[]{}, 239))) {
                    ageTips2.setVisibility(View.VISIBLE);
                    ageTips2.setText(getResources().getString(R.string.age_tips_8_prefix) + getResources().getString(R.string.age_tips_8_plus));
                }
                if (tag.contains(StringDecoder2.decodeBytes(new byte[]{}, 205))) {
                    ageTips1.setVisibility(View.VISIBLE);
                    ageTips1.setText(getResources().getString(R.string.age_tips_12_prefix) + getResources().getString(R.string.age_tips_12_plus));
                }
                if (tag.contains(StringDecoder.decode(new byte[]{}, 76))) {
                    ageTips3.setVisibility(View.VISIBLE);
                    ageTips3.setText(getResources().getString(R.string.age_tips_16_prefix) + getResources().getString(R.string.age_tips_16_plus));
                }
            }
        } else {
            // With null or empty tags, only the tv_age_8 line is shown.
            ageTips2.setVisibility(View.VISIBLE);
            ageTips2.setText(getResources().getString(R.string.age_tips_8_prefix) + getResources().getString(R.string.age_tips_8_plus));
        }

        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 30), 0);

        TextView protocolContent = findViewById(R.id.tv_age_tips_protocol);
        protocolContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Mode 0 builds the main agreement sentence; the confirm dialog uses mode 1.
        protocolContent.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.btn_age_tips_close);
        // The tags are what onClick switches on: 1 close, 3 refuse, 2 agree. The badge has no tag,
        // so it falls through to the id check.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.btn_age_tips_refuse);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.btn_age_tips_agree);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.iv_age_badge);
        Logger.debug(StringDecoder.decode(new byte[]{}, 118), StringDecoder2.decodeBytes(new byte[]{}, 72) + UpdateController.getInstance().getFlagNew());
        flag = UpdateController.getInstance().getFlagNew();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_badge_1));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_badge_2));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.age_badge_3));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // The refuse button appears only for codes 4, 5 and 6. Because getAgreementFlag turns -1
        // into 6, an unknown result also shows it.
        int code = getAgreementFlag();
        if (code == 4 || code == 5 || code == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        // 设置沉浸式样式
        AppUtils.setImmersiveMode(this);
        ConfigFetcher.trackEvent(StringDecoder2.decodeBytes(new byte[]{}, 120));
    }

    // 拦截back按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the default handling that
        // would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 拦截触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for every event skips Activity's default handling, which can finish a
        // dialog-styled activity on an outside touch.
        return false;
    }

    /**
     * Spans sit at fixed character offsets, so the string resources must place the linked words
     * exactly there. In mode 0 the spans cover 7–13, 14–20 and, with a link, 21–29. In mode 1 they
     * cover 2–6, 7–11 and 12–18. The parameter shadows the field flag.
     */
    private SpannableStringBuilder createSpannableString(int flag) {
        String link = UpdateController.getInstance().getLinkNew();
        // An empty link picks the text variant with only two linked phrases; a non-empty link
        // picks the variant with a third phrase.
        String tips = TextUtils.isEmpty(link) ? getResources().getString(R.string.age_tips_agreement) : getResources().getString(R.string.age_tips_agreement_with_link);
        int namePosition = 14;
        int policyIndex2 = 21;
        int policyIndexLength2 = 8;
        int appNamePositionLength = 6;
        int policyIndex;
        // Mode 1 uses the shorter leave-message text, so every offset and length is reassigned,
        // except policyIndex, which is set in the else branch.
        if (flag == 1) {
            tips = TextUtils.isEmpty(link) ? getResources().getString(R.string.age_tips_leave_message) : getResources().getString(R.string.age_tips_leave_message_with_link);
            policyIndex = 2;
            policyIndex2 = 12;
            namePosition = 7;
            policyIndexLength2 = 6;
            appNamePositionLength = 4;
        } else {
            policyIndex = 7;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tips);
        if (TextUtils.isEmpty(link)) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 77))), policyIndex, policyIndex + appNamePositionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decodeBytes(new byte[]{}, 156))), namePosition, namePosition + appNamePositionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decodeBytes(new byte[]{}, 66))), policyIndex, policyIndex + appNamePositionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decodeBytes(new byte[]{}, 113))), namePosition, namePosition + appNamePositionLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 106))), policyIndex2, policyIndex2 + policyIndexLength2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // First phrase: logs an event, then opens showNotice for companyIndex.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ConfigFetcher.trackEvent(StringDecoder.decode(new byte[]{}, 55));
                AgreementConfig.obtain().showNotice(AgeTipsActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.decodeBytes(new byte[]{}, 48)));
                // The underline is dropped, so the link shows only as coloured text.
                ds.setUnderlineText(false);
            }
        }, policyIndex, policyIndex + appNamePositionLength, 0);
        // Second phrase: opens showDialog, then logs.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementConfig.obtain().showDialog(AgeTipsActivity.this, companyIndex);
                ConfigFetcher.trackEvent(StringDecoder.decode(new byte[]{}, 244));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 6)));
                ds.setUnderlineText(false);
            }
        }, namePosition, namePosition + appNamePositionLength, 0);
        // The third span is added only when a link exists, matching the text variant chosen above.
        if (!TextUtils.isEmpty(link)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AgreementConfig.obtain().showPrompt(AgeTipsActivity.this, companyIndex);
                    ConfigFetcher.trackEvent(StringDecoder.decode(new byte[]{}, 12));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 134)));
                    ds.setUnderlineText(false);
                }
            }, policyIndex2, policyIndex2 + policyIndexLength2, 0);
        }
        return builder;
    }

    @Override
    public void onClick(View view) {
        // Tagged views are the three buttons; the untagged path handles only the badge image.
        if (view.getTag() != null) {
            final int tag = (int) view.getTag();
            switch (tag) {
                case 1:
                    ConfigFetcher.trackEvent(StringDecoder2.decodeBytes(new byte[]{}, 226));
                    int code = getAgreementFlag();
                    // Close asks for confirmation on codes 2, 3, 5 and 6, and rejects immediately
                    // on any other code.
                    if (code == 2 || code == 3 || code == 5 || code == 6) {
                        showCancelDialog(code);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    ConfigFetcher.trackEvent(StringDecoder2.decodeBytes(new byte[]{}, 153));
                    // Agree enables the preference, notifies the listener if one is set, and
                    // finishes.
                    PreferenceHelper.getInstance(this).enable();
                    if (PreferenceHelper.getInstance(this).listener != null) {
                        PreferenceHelper.getInstance(this).listener.onAccept();
                    }
                    finish();
                    break;
                case 3:
                    ConfigFetcher.trackEvent(StringDecoder2.decodeBytes(new byte[]{}, 108));
                    int code2 = getAgreementFlag();
                    // Refuse asks for confirmation only on codes 5 and 6; other codes reject at
                    // once.
                    if (code2 == 5 || code2 == 6) {
                        showCancelDialog(code2);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            if (view.getId() == R.id.iv_age_badge) {
                // The badge opens the link for the current flag, and does nothing when that link
                // is empty.
                String link = UpdateController.getInstance().getTipsLinkNew(this, flag);
                if (!TextUtils.isEmpty(link)) {
                    UpdateController.getInstance().openLinkNew(this, link);
                }
            }
        }
    }

    /**
     * Shared reject path for close, refuse and the confirm dialog's leave button. It disables the
     * preference, calls onReject if a listener is set, then finishes.
     */
    private void closeDialog() {
        PreferenceHelper.getInstance(this).disable();
        if (PreferenceHelper.getInstance(this).listener != null) {
            PreferenceHelper.getInstance(this).listener.onReject();
        }
        finish();
    }

    private Dialog createMyDialog(Context context, String title, String positive, String negative, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        // The dialog is created at 330 by -2 (wrap content) with the confirm layout, and the same
        // layout is set as content again below before its views are looked up.
        Dialog customDialog = new CustomDialog(context, 330.0f, -2.0f, com.yh.yqmmj.vivo.R.layout.dialog_age_tips_confirm, R.style.age_tips_dialog);
        customDialog.setContentView(com.yh.yqmmj.vivo.R.layout.dialog_age_tips_confirm);

        // 提示文本
        TextView tvMsg = (TextView) customDialog.findViewById(R.id.tv_confirm_message);
        // 是按钮
        Button positiveButton = (Button) customDialog.findViewById(R.id.btn_positive);
        // 否按钮
        Button negativeButton = (Button) customDialog.findViewById(R.id.btn_negative);
        // 关闭小图标
        AppCompatImageView closeImg = customDialog.findViewById(R.id.iv_confirm_close);
        // 提示文本
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // Mode 1 gives the dialog the shorter message text with its own span offsets.
        tvMsg.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        positiveButton.setText(positive);
        negativeButton.setText(negative);
        // A null listener leaves that control without a click handler.
        if (positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            closeImg.setOnClickListener(closeListener);
        }
        return customDialog;
    }

    /**
     * Kept as a field so the anonymous listeners can cancel it. It is replaced each time
     * showCancelDialog runs.
     */
    private Dialog cancelDialog;

    private int getAgreementFlag() {
        // -1 is mapped to 6, the code that shows refuse, confirms on both close and refuse, and
        // rejects on the dialog's leave button.
        int code = AgreementConfig.obtain().getResultCodeNew();
        if (code == -1) {
            code = 6;
        }
        return code;
    }

    private void showCancelDialog(int code) {
        ConfigFetcher.trackEvent(StringDecoder.decode(new byte[]{}, 128));
        // Positive button: accept, exactly like the agree button, after cancelling the dialog.
        cancelDialog = createMyDialog(this, "", getString(R.string.age_tips_stay), getString(R.string.age_tips_leave), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigFetcher.trackEvent(StringDecoder.decode(new byte[]{}, 192));
                cancelDialog.cancel();
                PreferenceHelper.getInstance(AgeTipsActivity.this).enable();
                if (PreferenceHelper.getInstance(AgeTipsActivity.this).listener != null) {
                    PreferenceHelper.getInstance(AgeTipsActivity.this).listener.onAccept();
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigFetcher.trackEvent(StringDecoder2.decodeBytes(new byte[]{}, 107));
                // Codes 3 and 6 reject and finish. Codes 2 and 5 only dismiss the dialog and show
                // the age screen again. Code is captured from the method parameter.
                if (code == 3 || code == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 否，返回年龄弹窗
                ConfigFetcher.trackEvent(StringDecoder.decode(new byte[]{}, 140));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Because the dialog can't be cancelled by back or an outside touch, one of its three
        // controls always runs, so rootView is never left hidden without a way out.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown first, then the age screen is set INVISIBLE, which keeps its layout
        // space.
        cancelDialog.show();
        // 弹窗显示期间隐藏自身界面
        rootView.setVisibility(View.INVISIBLE);
    }
}
