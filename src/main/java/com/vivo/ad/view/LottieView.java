package com.vivo.ad.view;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The template widget's animation: played from the material cache's file (or, when that is missing, from its
 * address), with the shake manager that listens while the view is on screen.
 */
public class LottieView extends LottieAnimationView {
    /**
     * -1 until setType is called.
     */
    private int type = -1;
    private ShakeManager shakeManager;

    public LottieView(Context context) {
        super(context);
    }

    /** The widget's action type that the animation stands for. */
    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    /** Plays the animation from the cached file at localPath, or from url when no such file is cached. */
    public void loadAnimation(String localPath, String url) throws IOException {
        // An empty path, or one that is not an existing plain file, falls back to loading from
        // url.
        File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        if (file != null && file.isFile()) {
            setAnimation(new FileInputStream(file), url);
        } else {
            setAnimationFromUrl(url);
        }
        // Playback starts in both branches.
        playAnimation();
    }

    /** Stops the animation and the shake listening for good. */
    public void cancel() {
        cancelAnimation();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shake listening follows window attachment: it starts on attach and stops on detach, so a
        // view off screen holds no sensor.
        if (shakeManager != null) {
            shakeManager.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }
}
