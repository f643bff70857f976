package com.vivo.mobilead.identity.provider;

import android.content.Context;
import android.provider.Settings;

import com.vivo.mobilead.identifier.miit.IdentifierManager;

/** The advertising ids of the device: OAID and VAID (the ad id) from the MIIT identifier SDK, and the Android id. */
public class IdProvider {
    private static final IdProvider INSTANCE = new IdProvider();
    /**
     * Volatile: written by loadIds, read by any caller.
     */
    private volatile String androidId;

    public static IdProvider getInstance() {
        return INSTANCE;
    }

    /** Starts loading the ids when the SDK gets its context. */
    public void init(Context context) {
        loadIds(context);
    }

    /** Starts loading the ids (the identifier SDK answers asynchronously). */
    public void loadIds(Context context) {
        // A null context skips all loading, the Android id included.
        if (context == null) {
            return;
        }
        try {
            // A failed read leaves the previous Android id, which starts as null.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        IdentifierManager.getInstance().init(context);
    }

    public String getAdId() {
        // Read from the identifier manager on every call, so an answer arriving later is seen
        // without reloading.
        return IdentifierManager.getInstance().getVaid();
    }

    public String getOaid() {
        return IdentifierManager.getInstance().getOaid();
    }

    public String getAndroidId() {
        return androidId;
    }
}
