package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.click.ClickInfo;

/** What the reward view's overlay and retain dialog ask of the reward video view. */
public interface RewardViewCallback {
    void onDismiss();

    void onClose();

    void onPlayContinue();

    void onMuteClick();

    void onResume();

    void onPause();

    void onCloseClick();

    /**
     * A click in the overlay or dialog at the given point, with its click info.
     */
    void onClick(int x, int y, ClickInfo clickInfo);
}
