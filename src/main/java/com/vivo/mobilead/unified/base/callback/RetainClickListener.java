package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.click.ClickInfo;

/** Click in the reward view's overlay or its retain dialog: where, and which element (its source code). */
public interface RetainClickListener {
    /**
     * x and y are the touch point; source is the code of the element that was clicked.
     */
    void onClick(int x, int y, int source, ClickInfo clickInfo);
}
