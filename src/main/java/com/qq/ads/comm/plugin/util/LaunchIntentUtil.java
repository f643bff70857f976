/*
 * Builds an intent that opens a formatted URL in one of a list of packages, using a rule matched
 * to the device manufacturer. The rules are a JSON array from the ad manager's settings, or a
 * bundled Base64 string when that setting is empty. The first entry whose manufacturer list
 * contains Build.MANUFACTURER (ignoring case) is stored in a static field. Flag checks load that
 * rule lazily and test the caller's bits against its flagMask, and buildLaunchIntent proceeds only
 * when that test passes.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.UsageTracker;

public class LaunchIntentUtil {

    private static final String TAG = StringDecoder.decode(new byte[]{},0x6c);

    /**
     * Set at most once, the first time a rule matches. While it stays null, every flag check
     * parses the rules again.
     */
    private static volatile LaunchRule rule;

    public static long getAllFlags() {
        // The four bits combine to 0xF.
        return 0x1 | 0x2 | 0x4 | 0x8;
    }

    public static boolean isFlagFourSet() {
        return matchesFlag(0x4);
    }

    public static boolean isFlagEightSet() {
        return matchesFlag(0x8);
    }

    // Returns null when no activity can handle the intent.
    private static Intent ensureResolvable(Context context, Intent result) {
        return context.getPackageManager().resolveActivity(
            result, PackageManager.MATCH_DEFAULT_ONLY) == null ? null : result;
    }

    /**
     * Packages are tried in list order, with gdturl put into urlFormat by String.format. The first
     * intent that resolves is returned. It returns null for an empty URL, for a flag the rule
     * doesn't enable, or when no package resolves.
     */
    public static Intent buildLaunchIntent(Context context, String gdturl,
        long flag) {
        if (TextUtils.isEmpty(gdturl)) {
            return null;
        }
        if (isFlagSet(flag)) {
            // rule is non-null here, because isFlagSet returns true only after a rule has been
            // loaded.
            String[] packagesNames = rule.packageNames;
            String formatUrl = rule.urlFormat;
            Logger.logTagged(StringDecoder.decode(new byte[] {},0x5e), UsageTracker.decode(new byte[] {},0x63),
                new Object[] {packagesNames, formatUrl});
            if (packagesNames != null) {
                for (String packagesName : packagesNames) {
                    if (!TextUtils.isEmpty(packagesName) && !TextUtils.isEmpty(formatUrl)) {
                        Intent result =
                            new Intent(UsageTracker.decode(new byte[] {},0xde), Uri.parse(
                                String.format(formatUrl, gdturl)));
                        result.setPackage(packagesName);
                        // NEW_TASK lets the intent be started from a context that is not an
                        // activity.
                        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A package that is absent or can't handle the URI yields null here, so
                        // the loop moves on to the next package.
                        result = LaunchIntentUtil.ensureResolvable(context, result);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean isFlagSet(long flag) {
        // Zero or negative flags are rejected before any loading. For example, flag 0x4 with mask
        // 0x6 gives 4, which is true, while mask 0x3 gives 0, which is false.
        if (flag <= 0) {
            return false;
        }
        if (rule == null) {
            loadRule();
        }
        if (rule == null || (flag & rule.flagMask) <= 0) {
            return false;
        }
        return true;
    }

    // Picks the first rule whose manufacturer list contains this device's manufacturer;
    // falls back to the bundled rules when none are configured.
    private static void loadRule() {
        String rulsString =
            GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[] {},0x17));
        // An empty setting falls back to the bundled, Base64-encoded rule list.
        if (TextUtils.isEmpty(rulsString)) {
            byte[] b = Base64.decode(UsageTracker.decode(new byte[] {},0x2d), Base64.DEFAULT);
            if (b != null) {
                rulsString = new String(b, Charsets.DEFAULT);
            }
        }
        try {
            JSONArray rules = new JSONArray(rulsString);
            for (int i = 0, size = rules.length(); i < size; ++i) {
                JSONObject item = rules.optJSONObject(i);
                if (item != null) {
                    LaunchRule rule = new LaunchRule();
                    rule.manufacturers = item.optString(UsageTracker.decode(new byte[] {},0xbf));
                    String packageName = item.optString(UsageTracker.decode(new byte[] {},0xcd));
                    // The package field is split into several names, which buildLaunchIntent tries
                    // in order.
                    if (packageName != null) {
                        rule.packageNames = packageName.split(UsageTracker.decode(new byte[] {},0x2f));
                    }
                    // When the key is missing, a default format is used.
                    rule.urlFormat =
                        item.optString(UsageTracker.decode(new byte[] {},0xfa), StringDecoder.decode(new byte[] {},0x73));
                    rule.flagMask = item.optLong(UsageTracker.decode(new byte[] {},0xf6));
                    // Entries with no manufacturers never match, and later entries are tried.
                    if (!TextUtils.isEmpty(rule.manufacturers)) {
                        String[] ms = rule.manufacturers.split(UsageTracker.decode(new byte[] {},0xab));
                        if (ms.length > 0) {
                            for (String m : ms) {
                                if (!TextUtils.isEmpty(m)
                                    && m.equalsIgnoreCase(Build.MANUFACTURER)) {
                                    // The qualified name is needed because the local variable
                                    // hides the static field.
                                    LaunchIntentUtil.rule = rule;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON leaves the field as it was and only logs, so later checks try loading
            // again.
            Logger.logMessage(TAG, e.getMessage());
        }
    }

    /**
     * Same test as isFlagSet. The fixed-bit helpers use it for bits 0x4 and 0x8.
     */
    private static boolean matchesFlag(long flag) {
        if (flag <= 0) {
            return false;
        }
        if (rule == null) {
            loadRule();
        }
        if (rule == null || (flag & rule.flagMask) <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Holds one parsed rule entry. The private constructor means only this class creates
     * instances, within loadRule.
     */
    public static class LaunchRule {

        public String manufacturers;
        public String[] packageNames;
        public String urlFormat;
        public long flagMask;

        private LaunchRule() {}
    }

}
