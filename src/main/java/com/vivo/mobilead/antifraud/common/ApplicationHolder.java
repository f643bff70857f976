package com.vivo.mobilead.antifraud.common;

import com.vivo.mobilead.antifraud.core.ContextHolder;

/** The anti-fraud context holder, under the name DeviceIdManager uses. */
public final class ApplicationHolder extends ContextHolder {
}
