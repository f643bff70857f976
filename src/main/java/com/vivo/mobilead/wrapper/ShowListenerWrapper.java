package com.vivo.mobilead.wrapper;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Passes a dialog's show event on to a listener that it holds weakly, so a shown dialog keeps no screen alive.
 */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    /**
     * Weak; once the listener is collected, show events are dropped silently.
     */
    private final WeakReference<T> listener;

    public ShowListenerWrapper(T listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T target = listener.get();
        if (target != null) {
            target.onShow(dialog);
        }
    }
}
