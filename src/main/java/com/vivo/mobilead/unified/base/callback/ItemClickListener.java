package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/** Click on an item of an ad list, with its position and where it was touched. */
public interface ItemClickListener {
    /**
     * View coordinates come before raw ones here, the reverse of AdAWClickListener.onWidgetClick.
     */
    void onItemClick(View view, int position, int x, int y, int rawX, int rawY, boolean isPrivacy, ClickInfo clickInfo);
}
