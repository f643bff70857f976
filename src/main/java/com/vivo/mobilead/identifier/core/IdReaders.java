/*
 * Asks one OAID source for the id. The provider reader is tried before the reflection reader, and
 * only the first that reports itself available gets the callback.
 */
package com.vivo.mobilead.identifier.core;

import android.content.Context;

import com.vivo.mobilead.identifier.source.ProviderIdReader;
import com.vivo.mobilead.identifier.source.ReflectIdReader;

/** The fallback OAID sources: the first one available on the device is asked. */
public final class IdReaders {
    public static void requestId(Context context, IdCallback callback) {
        IdReader[] readers = {new ProviderIdReader(context), new ReflectIdReader(context)};
        for (IdReader reader : readers) {
            if (reader.isAvailable()) {
                reader.requestId(callback);
                return;
            }
        }
        // Reached only when neither source is available, so the callback gets a failure instead of
        // an id.
        callback.onFailure(new IdentifierException("No id source on this device"));
    }
}
