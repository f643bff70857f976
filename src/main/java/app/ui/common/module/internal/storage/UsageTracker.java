/*
 * Stores small values in Prefs under keys chosen by a numeric id: ids 12 and 23 hold ints, and ids
 * 19 to 22, 24 and 25 hold byte arrays kept as hex strings. Each getter and setter resolves its
 * key through StringDecoder or StringDecoder2, and ids outside these sets are ignored on write and
 * give 0 or an empty array on read. init does nothing, so no call order is required.
 */
package app.ui.common.module.internal.storage;

import android.content.Context;

import com.deviceinfo.DeviceIdentifiers;

import app.core.util.internal.text.StringDecoder;
import app.core.util.internal.text.StringDecoder2;
import app.cache.asset.util.common.Prefs;

public final class UsageTracker {
    public static void init(Context context) {

    }

    public static int getInt(int siid) {
        try {
            String key=null;
            // Any id other than 12 or 23 leaves the key null and the method returns 0 without
            // reading Prefs.
            switch(siid){
                case 12:
                    key = StringDecoder.decode(new byte[]{}, 81);
                    break;
                case 23:
                    key = StringDecoder2.decode(new byte[]{}, 39);
                    break;
            }
            if(key!=null)
                return Prefs.getInt(key, 0);
            else return 0;
        }catch(Exception ex){
            ex.printStackTrace();
            return 0;
        }
    }

    public static byte[] getBytes(int siid) {
        String key=null;
        switch(siid){
            case 19:
                key = StringDecoder.decode(new byte[]{}, 254);
                break;
            case 20:
                key = StringDecoder2.decode(new byte[]{}, 2);
                break;
            case 21:
                key = StringDecoder.decode(new byte[]{}, 247);
                break;
            case 22:
                key = StringDecoder2.decode(new byte[]{}, 158);
                break;
            case 24:
                key = StringDecoder2.decode(new byte[]{}, 86);
                break;
            case 25:
                key = StringDecoder.decode(new byte[]{}, 144);
                break;
            // Unlisted ids return an empty array without touching Prefs.
            default:
                return "".getBytes();
        }
        // A missing key passes the empty default straight to hexToBytes.
        String val = Prefs.getString(key, "");
        return DeviceIdentifiers.hexToBytes(val);
    }

    public static void putBytes(int siid, byte[] data) {

        // Only these six ids are written; any other id returns without storing anything.
        if(siid==19||siid==20||siid==21||siid==22||siid==24||siid==25) {
            String key = "";
            switch(siid){
                case 19:
                    key = StringDecoder.decode(new byte[]{}, 244);
                    break;
                case 20:
                    key = StringDecoder2.decode(new byte[]{}, 245);
                    break;
                case 21:
                    key = StringDecoder2.decode(new byte[]{}, 113);
                    break;
                case 22:
                    key = StringDecoder2.decode(new byte[]{}, 228);
                    break;
                case 24:
                    key = StringDecoder.decode(new byte[]{}, 3);
                    break;
                case 25:
                    key = StringDecoder.decode(new byte[]{}, 158);
                    break;
            }
            // Bytes are stored as hex text because this path writes them through Prefs.putString.
            String dat = DeviceIdentifiers.bytesToHex(data);
            Prefs.putString(key, dat);
        }
    }

    public static void putInt(int siid, int data) {
        // Writes happen only for ids 12 and 23; other ids are silently dropped.
        if(siid==12||siid==23) {
            String key = "";
            switch(siid){
                case 12:
                    key = StringDecoder.decode(new byte[]{}, 50);
                    break;
                case 23:
                    key = StringDecoder.decode(new byte[]{}, 173);
                    break;
            }
            Prefs.putInt(key, data);
        }
    }

}
