/*
 * Reads an identifier from a content provider at a decoded URI, taking a decoded column from the
 * first row. It returns an empty string when the cursor is null, the column is absent or anything
 * throws.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import codec.strings.runtime.support.decode.StringDecoder;

public final class ProviderIdReader extends IdProvider {
    private Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        try {
            Uri uri = Uri.parse(StringDecoder.pageConfig(new byte[]{}, 48));
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder.pageConfig(new byte[]{}, 176));
                // getColumnIndex gives -1 for a missing column, and that case maps to an empty
                // string here.
                String id = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
                return id;
            }

            return "";
        } catch (Throwable throwable) {
        }

        return "";
    }
}
