/*
 * Shows a string from the launching Intent in a window pinned to the top of the screen, which
 * closes when its close button is tapped or when the user touches outside it. onCreate sets the
 * orientation, window flags and position before super.onCreate and setContentView. It then adapts
 * the text layout for landscape and writes a true boolean preference once the text is set.
 */
package com.selnedor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yh.yqmmj.vivo.R;

import app.ads.splash.UpdateController;
import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import gamesdk.platform.base.util.display.DensityUtil;
import app.codec.internal.text.strings.StringDecoder;
import app.codec.internal.text.strings.StringDecoder2;

/**
 * 显示消息的悬浮窗口Activity
 *
 */
public class NoticeActivity extends Activity {

    public String message;
    public TextView messageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // 横竖屏问题
        int target = this.getApplicationInfo().targetSdkVersion;
        // This orientation controls both the requested orientation and the landscape-only window
        // and text layout below.
        int orientation = UpdateController.getInstance().getOrientation();
        // An app targeting API 28 or higher that runs on API 26 or 27 skips
        // setRequestedOrientation and only logs. For example, target 30 on SDK 27 takes the log
        // branch, while target 27 on SDK 27 applies the orientation.
        if (target >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28){
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 151), StringDecoder.decodeBytes(new byte[]{}, 40));
        } else {
            this.setRequestedOrientation(orientation);
        }
        // 允许触摸事件传递到窗口之外，并接收窗口外部的触摸事件
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // This flag lets onTouchEvent receive ACTION_OUTSIDE; without it, a tap outside the window
        // would not dismiss it.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP;
        wl.horizontalMargin = 0;
        int statusBarHeight;
        // In landscape the window spans the full width (-1 is MATCH_PARENT) with a zero y offset.
        // In other orientations it moves down by the status bar height so that it sits just below
        // the status bar.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            statusBarHeight = 0;
            wl.width = -1;
            wl.verticalMargin = 0;
        } else {
            statusBarHeight = getStatusBarHeight();
        }
        wl.y = statusBarHeight;
        window.setAttributes(wl);

        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // 找到对应的关闭按钮，并绑定监听事件
        View close = findViewById(R.id.iv_notice_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = this.getIntent();
        String MESSAGE_ = StringDecoder2.decodeBytes(new byte[]{}, 153);
        // getStringExtra returns null when the extra is missing, and setText then shows an empty
        // view.
        message = intent.getStringExtra(MESSAGE_);
        messageView = findViewById(R.id.tv_notice_message);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){

            String TAG = StringDecoder2.decodeBytes(new byte[]{}, 251);
            String MESSAGE = StringDecoder2.decodeBytes(new byte[]{}, 55);
            Logger.info(TAG, MESSAGE);
            // Landscape uses 10sp left-aligned text with 10dp side margins and a 2dp top margin,
            // and these parameters replace the ones from the layout file.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            param.leftMargin = DensityUtil.dpToPx(this, 10f);
            param.rightMargin = DensityUtil.dpToPx(this, 10f);
            param.topMargin = DensityUtil.dpToPx(this, 2f);
            messageView.setLayoutParams(param);
        }
        messageView.setText(message);
        // The preference is written on every onCreate, including when the activity is re-created
        // from saved state.
        Prefs.writeBoolean(StringDecoder2.decodeBytes(new byte[]{}, 41),
                StringDecoder2.decodeBytes(new byte[]{}, 67), true);

    }

    // 点击窗口外部时关闭Activity
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            // Returning true consumes the outside touch, so it is not passed to the superclass.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Looks up a system dimension by name and returns its pixel size. It returns 0 when
     * getIdentifier finds nothing (id 0), and falls back to 30dp only when the lookup throws.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId;
        try {
            resourceId = getResources().getIdentifier(StringDecoder2.decodeBytes(new byte[]{}, 23),
                    StringDecoder.decodeBytes(new byte[]{}, 90), StringDecoder.decodeBytes(new byte[]{}, 83));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = DensityUtil.dpToPx(this, 30f);
        }
        return  result;
    }
}
