package com.vivo.ad.view;

/**
 * Listener of an ad dialog's view, kept by the dialog for its subclasses.
 */
public interface AdViewListener {
}
