/*
 * Builds the controls laid over a playing reward video: a countdown, mute and close along the top,
 * and a bottom bar with the ad's title and a button. Mute, close and the retain dialog's pause,
 * resume and dismiss go to RewardViewCallback. Clicks on the title, the button and the dialog's
 * leave choice go to RetainClickListener, with the last touch-down point and a source constant.
 * initView must run before initLayout, bindAd and the setters, since they all use the views it
 * creates. The close control and the bar start hidden until showCloseButton and bindAd reveal
 * them.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.callback.RewardViewCallback;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.yh.yqmmj.vivo.R;

/**
 * The controls over a playing reward video: the countdown to the reward, sound and close, the ad's bar with its
 * button, and the dialog that asks to stay when the user closes before the reward.
 */
public class RetainView extends RelativeLayout {
    /** Sources of clicks handed to the retain click listener. */
    public static final int SOURCE_BUTTON = 503;
    public static final int SOURCE_LEAVE = 504;
    public static final int SOURCE_TEXT_LINK = 505;

    private TextView countdownView;
    private TextView muteView;
    private TextView closeView;
    private LinearLayout barView;
    private TextView titleView;
    private TextView buttonView;

    private AdItem adItem;
    private RewardViewCallback callback;
    private RetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    private String sourceId;
    private boolean appInfoShown;
    /**
     * Raw screen coordinates of the last ACTION_DOWN seen by onInterceptTouchEvent; retainClick
     * reports these, so they stay 0,0 until the first touch.
     */
    private int touchX;
    private int touchY;

    public RetainView(Context context) {
        super(context);
    }

    /** Makes the controls. */
    public void initView(Context context) {
        // One text color shared by every label made through label().
        int textColor = getResources().getColor(R.color.reward_text);
        countdownView = label(context, textColor);
        muteView = label(context, textColor);
        muteView.setText(R.string.reward_mute);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMuteClick();
                }
            }
        });
        closeView = label(context, textColor);
        closeView.setText(R.string.reward_close);
        // Stays hidden until showCloseButton, so the user can't close from the top right before
        // then.
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseClick();
                }
            }
        });

        barView = new LinearLayout(context);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        barView.setBackgroundColor(getResources().getColor(R.color.reward_bar_bg));
        titleView = label(context, textColor);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retainClick(SOURCE_TEXT_LINK);
            }
        });
        buttonView = label(context, textColor);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setBackgroundColor(getResources().getColor(R.color.reward_button_bg));
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retainClick(SOURCE_BUTTON);
            }
        });
        // Width 0 with weight 1 lets the title take whatever width the button leaves, and the
        // single-line ellipsis cuts a long title at its end.
        barView.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        barView.addView(buttonView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        barView.setVisibility(GONE);
    }

    /** Places the controls: countdown and sound at the top left, close at the top right, the bar at the bottom. */
    public void initLayout(Context context, int style) {
        int margin = DensityUtils.dp2px(context, 16);
        LayoutParams countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownParams.addRule(ALIGN_PARENT_LEFT);
        countdownParams.addRule(ALIGN_PARENT_TOP);
        countdownParams.setMargins(margin, margin, margin, margin);
        // The view needs an id because the mute control's RIGHT_OF rule reads it below. The id is
        // set before that rule is built, since the rule has no anchor without it.
        countdownView.setId(View.generateViewId());
        addView(countdownView, countdownParams);

        LayoutParams muteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        muteParams.addRule(RIGHT_OF, countdownView.getId());
        muteParams.addRule(ALIGN_PARENT_TOP);
        // The left margin is 0 so the mute control sits just after the countdown's own right
        // margin, with no doubled gap.
        muteParams.setMargins(0, margin, margin, margin);
        addView(muteView, muteParams);

        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.setMargins(margin, margin, margin, margin);
        addView(closeView, closeParams);

        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        barParams.setMargins(margin, margin, margin, margin);
        addView(barView, barParams);
    }

    public void bindAd(AdItem adItem, RewardViewCallback callback) {
        this.adItem = adItem;
        this.callback = callback;
        if (adItem != null) {
            // Falls back to the app name when the title is empty. A null ad leaves the title text
            // unchanged but still shows the bar.
            titleView.setText(!TextUtils.isEmpty(adItem.getTitle()) ? adItem.getTitle() : adItem.getAppName());
        }
        barView.setVisibility(VISIBLE);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setButtonText(String text) {
        buttonView.setText(text);
        // Empty or null text hides the button, and the weighted title then spans the whole bar.
        buttonView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Shows the app's name in the bar, for an ad whose app details are complete. */
    public void showAppInfo(String sourceId) {
        // The flag is set only when the ad has a non-empty app name, so getIconStatus stays 0
        // otherwise; once set, nothing here clears it.
        if (adItem != null && !TextUtils.isEmpty(adItem.getAppName())) {
            titleView.setText(adItem.getAppName());
            appInfoShown = true;
        }
    }

    /** 1 when the bar shows the app's details, else 0. */
    public int getIconStatus() {
        return appInfoShown ? 1 : 0;
    }

    public boolean isAppInstalled() {
        // False when the ad, its download config or its package name is missing, so the
        // installed-package lookup only runs with a real name.
        DownloadConfig info = adItem == null ? null : adItem.getDownloadConfig();
        return info != null && !TextUtils.isEmpty(info.getPackageName())
                && DeepLinkUtils.isPackageInstalled(getContext(), info.getPackageName());
    }

    public void updateCountdown(int rewardDuration, int elapsedSeconds) {
        // Clamped at zero. For example, a reward duration of 30 and 12 elapsed seconds shows 18,
        // while 35 elapsed seconds shows 0 rather than -5.
        int left = Math.max(0, rewardDuration - elapsedSeconds);
        countdownView.setText(getResources().getString(R.string.reward_countdown, left));
    }

    public void showRewardDone() {
        countdownView.setText(R.string.reward_done);
    }

    public void showCloseButton() {
        closeView.setVisibility(VISIBLE);
    }

    /** Pauses the video and asks whether to leave before the reward. */
    public void showRetainDialog() {
        // Pauses the video before the dialog appears, so playback does not run on behind it; only
        // the continue button asks to resume.
        if (callback != null) {
            callback.onPause();
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(R.string.reward_retain_message)
                .setPositiveButton(R.string.reward_retain_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResume();
                        }
                    }
                })
                .setNegativeButton(R.string.reward_retain_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving does not resume or close anything here; it hands SOURCE_LEAVE to
                        // the retain click listener, which decides what happens next.
                        retainClick(SOURCE_LEAVE);
                    }
                })
                .setCancelable(false)
                .create();
        // The show listener is read when the dialog is built, so it must be set beforehand.
        // Setting it later does not reach a dialog that is already open.
        dialog.setOnShowListener(retainShowListener);
        // The dialog can't be cancelled, so dismissal comes only after one of the two buttons.
        // onDismiss therefore follows either onResume or the leave click.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        dialog.show();
    }

    public void setInteractiveRetainClickListener(RetainClickListener listener) {
        this.retainClickListener = listener;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener listener) {
        this.retainShowListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is recorded; returning super's answer leaves the touch for the child
        // controls to handle as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) ev.getRawX();
            touchY = (int) ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void retainClick(int source) {
        // Without a listener the click is dropped; the ClickInfo argument is always null from this
        // view.
        if (retainClickListener != null) {
            retainClickListener.onClick(touchX, touchY, source, null);
        }
    }

    private TextView label(Context context, int textColor) {
        TextView view = new TextView(context);
        // 8dp side padding and half that, 4dp, above and below.
        int padding = DensityUtils.dp2px(context, 8);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextColor(textColor);
        return view;
    }
}
