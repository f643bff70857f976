/*
 * Works out which of three operator groups the device's SIM belongs to and returns it as 1, 2 or
 * 3, or 0 when nothing matches. The SIM operator code is checked first against prefixes, and only
 * when that code is null are the first six characters of the SIM serial number compared for exact
 * equality instead.
 */
package app.cache.sync;

import android.content.Context;
import android.telephony.TelephonyManager;

import util.codec.text.internal.decode.StringDecoder;
import util.codec.text.internal.decode.StringDecoder2;

public class AdManagerHolder {
    public static int getOperatorType(Context context) {
        // The service name comes from StringDecoder, and the result is cast to TelephonyManager,
        // so that name must select the telephony service or the cast fails.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(StringDecoder.decode(new byte[]{-71,-75,-46}, 105));
        // A non-null operator code that matches no prefix goes straight to returning 0; the serial
        // number is consulted only when this value is null.
        String iNumric = telephonyManager.getSimOperator();
        if (iNumric != null) {
            // match the SIM operator code against the known prefixes of each type
            if (iNumric.startsWith(StringDecoder.decode(new byte[]{-99,115,-14,-122,37,-40}, 183))
                    || iNumric.startsWith(StringDecoder2.decodeBytes(new byte[]{-58,-111,19,-61,-54,-42}, 135))
                    || iNumric.startsWith(StringDecoder2.decodeBytes(new byte[]{-31,108,104,110,-101,-61}, 186))) {
                return 1;
            } else if (iNumric.startsWith(StringDecoder2.decodeBytes(new byte[]{-114,108,-3,-70,115,75}, 133))
                    || iNumric.startsWith(StringDecoder.decode(new byte[]{-61,84,27,63,107,-74}, 9))
                    || iNumric.startsWith(StringDecoder2.decodeBytes(new byte[]{-92,122,-92,-58,80,-94}, 69))) {
                return 2;
            } else if (iNumric.startsWith(StringDecoder2.decodeBytes(new byte[]{114,93,-37,0,-35}, 252))
                    || iNumric.startsWith(StringDecoder2.decodeBytes(new byte[]{31,36,-53,-75,17,79}, 59))
                    || iNumric.startsWith(StringDecoder.decode(new byte[]{41,-77,80,-9,-38,97}, 63))) {
                return 3;
            }
        } else {
            // no operator code: fall back to the first six characters of the SIM serial number
            String iccid = telephonyManager.getSimSerialNumber();
            // The trimmed serial must be longer than six characters, so a serial of exactly six
            // characters is not checked and yields 0.
            if (iccid != null && iccid.trim().length() > 6) {
                // For example, a serial of " 12345678 " trims to "12345678" (length 8), and this
                // keeps "123456" for comparison.
                iccid = iccid.trim().substring(0, 6);
                if (iccid.equals(StringDecoder.decode(new byte[]{52,96,42,108,20,91}, 220))) {
                    return 1;
                } else if (iccid.equals(StringDecoder2.decodeBytes(new byte[]{108,123,67,-70,-82,10}, 161))) {
                    return 2;
                } else if (iccid.equals(StringDecoder2.decodeBytes(new byte[]{-84,-52,97,-70,-69,19}, 202))) {
                    return 3;
                }
            }
        }
        // Reached when neither the operator code nor the serial matches a known group.
        return 0;
    }
}
