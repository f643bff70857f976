/*
 * Picks one identifier provider per device by matching the lowercased Build.MANUFACTURER against a
 * list of substrings, then exposes that provider's result through getOaid; it also gathers battery
 * readings into a map. The constructor tests the substrings in order and keeps the first match, so
 * an earlier entry wins when a name contains several. selectProvider runs the same kind of lookup
 * from the stored context but builds a new provider on each call and leaves the field alone.
 * getBatteryStatus is static and depends only on AppContextHolder.context, never on instance
 * state.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import util.text.codec.obfuscation.strings.StringDecoder;
import util.text.codec.obfuscation.strings.StringDecoder2;

public class IdProviderSelector {

    /**
     * Fixed argument handed to IdProvider.getOaid on every call from getOaid below.
     */
    private static final long TIMEOUT_MS = 150;
    
    private Context context;

    /**
     * Set once by the constructor and null when the context is null or no substring matched; the
     * no-argument constructor leaves both fields null, so getOaid then returns an empty string.
     */
    private IdProvider provider;
    
    public IdProviderSelector() {}
    
    public IdProviderSelector(Context context2) {
        IdProvider provider2;
        this.context = context2;
        // Picks the vendor-specific provider from the device manufacturer.
        if (context2 != null) {
            // Lowercasing makes the contains checks ignore the manufacturer's capitalisation, and
            // matching is by substring, so a manufacturer string with extra text before or after
            // the listed text still matches.
            String lowerCase = Build.MANUFACTURER.toLowerCase();
            if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 43))) {
                provider2 = new VendorProviderA(context2);
            } else if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 160))) {
                provider2 = new VendorProviderB(context2);
            } else if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 141))) {
                provider2 = new VendorProviderC(context2);
            } else if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 199))) {
                provider2 = new ProviderIdReader(context2);
            } else if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 196))) {
                provider2 = new VendorProviderE(context2);
            } else if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 106))) {
                provider2 = new VendorProviderF(context2);
            } else if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 25))) {
                provider2 = new VendorProviderG(context2);
            } else if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 73))) {
                provider2 = new VendorProviderH(context2);
            } else if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 204))) {
                provider2 = new ContentUriIdProvider(context2);
            } else if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 72))) {
                provider2 = new ReflectiveIdProvider(context2);
            } else if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 88))) {
                provider2 = new ServiceBindIdProvider(context2);
            } else {
                // An unrecognised manufacturer gets no provider rather than a default one.
                provider2 = null;
            }
        } else {
            provider2 = null;
        }
        this.provider = provider2;
    }

    /**
     * Returns a newly constructed provider for the current manufacturer, or null for a null
     * context or when nothing matches; unlike the constructor it does not store its result.
     */
    private IdProvider selectProvider() {
        if (this.context == null) {
            return null;
        }
        String lowerCase = Build.MANUFACTURER.toLowerCase();
        if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 187))) {
            return new VendorProviderA(this.context);
        }
        if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 135))) {
            return new VendorProviderB(this.context);
        }
        if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 87))) {
            return new VendorProviderC(this.context);
        }
        if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 201))) {
            return new ProviderIdReader(this.context);
        }
        if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 51))) {
            return new VendorProviderE(this.context);
        }
        if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 155))) {
            return new VendorProviderF(this.context);
        }
        if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 230))) {
            return new VendorProviderG(this.context);
        }
        if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 179))) {
            return new VendorProviderH(this.context);
        }
        if (lowerCase.contains(StringDecoder.pageConfig(new byte[]{}, 172))) {
            return new ContentUriIdProvider(this.context);
        }
        if (lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 186))) {
            return new ReflectiveIdProvider(this.context);
        }
        return lowerCase.contains(StringDecoder2.decodeBytes(new byte[]{}, 191)) ? new ServiceBindIdProvider(this.context) : null;
    }

    public final String getOaid() {
        IdProvider idProvider = this.provider;
        // With no provider no lookup is attempted and the caller gets an empty string, not null.
        if (idProvider == null) {
            return "";
        }
        return idProvider.getOaid(TIMEOUT_MS);
    }

    /**
     * Returns a new map on each call; it is empty when there is no application context, when no
     * sticky intent exists, or when an exception is thrown before the first put.
     */
    public static Map<String, Integer> getBatteryStatus() {
        Map<String, Integer> batteryStatus = new HashMap<>();
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            return batteryStatus;
        }
        try {
            // Sticky broadcast: a null receiver returns the last intent without registering.
            Intent batteryIntent = appContext.registerReceiver(null, new IntentFilter(StringDecoder2.decodeBytes(new byte[]{}, 180)));
            if (batteryIntent == null) {
                return batteryStatus;
            }
            // Each reading falls back to its default when the extra is absent, 0 for four of them
            // and 100 for the third, so a missing extra still produces an entry in the map.
            int intExtra = batteryIntent.getIntExtra(StringDecoder2.decodeBytes(new byte[]{}, 156), 0);
            int intExtra2 = batteryIntent.getIntExtra(StringDecoder2.decodeBytes(new byte[]{}, 128), 0);
            int intExtra3 = batteryIntent.getIntExtra(StringDecoder.pageConfig(new byte[]{}, 30), 100);
            int intExtra4 = batteryIntent.getIntExtra(StringDecoder.pageConfig(new byte[]{}, 239), 0);
            int intExtra5 = batteryIntent.getIntExtra(StringDecoder.pageConfig(new byte[]{}, 155), 0);
            // If a put throws, the entries already stored stay and the rest are skipped, because
            // the inner catch swallows the exception and control reaches the final return.
            try {
                batteryStatus.put(StringDecoder.pageConfig(new byte[]{}, 154), intExtra);
                batteryStatus.put(StringDecoder.pageConfig(new byte[]{}, 116), intExtra2);
                batteryStatus.put(StringDecoder.pageConfig(new byte[]{}, 119), intExtra3);
                batteryStatus.put(StringDecoder2.decodeBytes(new byte[]{}, 136), intExtra4);
                batteryStatus.put(StringDecoder.pageConfig(new byte[]{}, 78), intExtra5);
            } catch (Exception unused) {
            }
        } catch (Exception unused2) {
            return batteryStatus;
        }
        return batteryStatus;
    }
}
