/*
 * Reads an identifier string from a content provider: queryOaid parses a URI built from constant
 * data, queries it through the context's ContentResolver and returns one named column of the first
 * row, or an empty string when there is no resolver or no cursor.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import util.text.codec.obfuscation.strings.StringDecoder2;

public final class ContentUriIdProvider extends IdProvider {
    private Context context;
    
    public ContentUriIdProvider(Context context2) {
        this.context = context2;
    }

    @Override
    public final String queryOaid() {
        Uri uri = Uri.parse(StringDecoder2.decodeBytes(new byte[]{}, 78));
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        String id = "";
        // Null projection, selection and sort order ask for every column of every row, but only
        // the first row is read below.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            id = cursor.getString(cursor.getColumnIndex(StringDecoder2.decodeBytes(new byte[]{}, 202)));
            cursor.close();
        }
        return id;
    }
}
