package com.vivo.mobilead.wrapper;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * Passes a dialog's dismiss event on to a listener that it holds weakly (see {@link ShowListenerWrapper}).
 */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    /**
     * Weak, so the wrapper keeps no listener alive. Once the listener is collected, dismiss events
     * are dropped; the owner must keep its own reference.
     */
    private final WeakReference<T> listener;

    public DismissListenerWrapper(T listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T target = listener.get();
        if (target != null) {
            target.onDismiss(dialog);
        }
    }
}
