/*
 * Reads an id from a content provider for the IdReader interface. isAvailable compares a system
 * property read through DeviceUtils with a fixed value, and requestId queries a fixed URI, takes
 * one named column of the first row and reports through the callback. A null context or callback
 * returns without any report.
 */
package com.vivo.mobilead.identifier.source;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.mobilead.util2.DeviceUtils;
import com.vivo.mobilead.identifier.core.IdCallback;
import com.vivo.mobilead.identifier.core.IdReader;
import com.vivo.mobilead.identifier.core.IdentifierException;
import com.vivo.mobilead.identifier.core.Logger;

import java.util.Objects;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

public class ProviderIdReader implements IdReader {
    private final Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return DeviceUtils.invokeSystemProperty(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 113), u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 11)).equals(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 4));
    }

    @Override
    public void requestId(IdCallback idCallback) {
        if (context == null || idCallback == null) {
            return;
        }
        Uri uri = Uri.parse(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 26));
        Exception e;
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                // A null cursor becomes a NullPointerException here and ends up in onFailure.
                Objects.requireNonNull(cursor);
                cursor.moveToFirst();
                // The column is found by name; if it is absent or the cursor has no row, getString
                // throws and the failure path runs.
                String id = cursor.getString(cursor.getColumnIndex(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 147)));
                // A null or empty value counts as failure rather than success.
                if (id == null || id.length() == 0) {
                    throw new IdentifierException(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 95));
                }
                Logger.log(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 246) + id);
                idCallback.onSuccess(id);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable th3) {
                            th.addSuppressed(th3);
                        }
                    }
                    throw th2;
                }
            }
            // Success path: the cursor is closed here because the catch above only runs on
            // failure.
            if (cursor != null) {
                cursor.close();
            }
            return;
        } catch (Exception e2) {
            // Keeping the exception lets logging and onFailure happen once, after the try.
            e = e2;
        }
        Logger.log(e);
        idCallback.onFailure(e);
    }
}
