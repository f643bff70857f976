package com.garvorio;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yh.yqmmj.vivo.R;

import app.ads.splash.UpdateController;

public class CloseDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(UpdateController.getInstance().getOrientation());
        }
        UpdateController.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_dialog);
        findViewById(R.id.btn_close_dialog).setOnClickListener(this);
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close_dialog) {
            this.finish();
        }
    }
}
