package com.vivo.mobilead.unified.base.callback;

/** A click on an ad view with where it was touched: the same callback as {@link ClickCallback}, under the name the cards use. */
public interface OnViewClickListener extends ClickCallback {
}
