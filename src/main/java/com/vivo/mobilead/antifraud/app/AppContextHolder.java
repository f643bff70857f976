package com.vivo.mobilead.antifraud.app;

import com.vivo.mobilead.antifraud.core.ContextHolder;

/** The anti-fraud context holder, under the name this package's callers use. */
public final class AppContextHolder extends ContextHolder {
}
