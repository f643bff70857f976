/*
 * Computes an integer bit mask for an ad request by OR-ing bits chosen from per-placement and
 * global integer values read through getSM(), the screen orientation, the ad type and feature
 * checks. placementFlags supplies the base bits that both computeFlags and getFlagsForPlacement
 * start from. isSupportedAdType parses a configured list of ad types into a static set on its
 * first call and keeps it for later calls.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdRequestInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.intersitial3.InterstitialFeature;
import com.qq.e.comm.plugin.splash.SplashFeature;

import java.util.HashSet;

import protect.text.text.decode.decode.StringDecoder;
import protect.text.text.decode.decode.UsageTracker;

public class AdFlagsHelper
{
    /**
     * Filled by isSupportedAdType on its first call and never rebuilt afterwards, so after a parse
     * failure it keeps whatever entries were added before the failure for the rest of the process.
     */
    private static HashSet<Integer> configuredAdTypes;

    public static int computeFlags(AdRequestInfo adInfo)
    {
        int flags = 0;
        // Starts from the placement's base bits; the checks below only OR further bits in, so no
        // base bit is ever cleared.
        flags = placementFlags(adInfo.getPlacementId());

        boolean supportsSwipe = GDTADManager.getInstance().getSM().getInteger(StringDecoder.pageConfig(new byte[0], 175), 0) == 1;
        // Bit 1 needs this integer (default 1) to equal 1, and also needs either supportsSwipe or
        // the current screen orientation to match a fixed string.
        if (GDTADManager.getInstance().getSM().getInteger(UsageTracker.decodeString(new byte[0], 121), 1) == 1 &&
                (supportsSwipe || UsageTracker.decodeString(new byte[0], 232).equals(GDTADManager.getInstance().getDeviceStatus().getScreenOrientation())))
        {
            flags |= 1;
        }

        if (adInfo.isFeatureEnabled())
        {
            flags |= 2;
        }

        if (isSupportedAdType(adInfo.getAdType()))
        {
            flags |= 64;
        }

        if (SplashFeature.isEnabled(adInfo))
        {
            flags |= 2048;
        }

        return flags;
    }

    private static int placementFlags(String placementId)
    {
        int flags = 0;

        boolean placementEnabled = isPlacementEnabled(placementId);
        // The two masks differ only in bit 128: 188 is 128+32+16+8+4 and 60 is 32+16+8+4. With the
        // placement enabled and no interstitial bit, the result is 188|512|1024|8192 = 9916; with
        // it disabled, the result is 9788.
        flags |= placementEnabled ? 188 : 60;
        flags |= 512;
        flags |= 1024;

        if (InterstitialFeature.isEnabled(placementId))
        {
            flags |= 4096;
        }

        flags |= 8192;
        return flags;
    }

    private static boolean isSupportedAdType(int adType)
    {
        boolean conditionMet = false;

        // The configured list is parsed once; parsing stops at the first bad entry
        if (configuredAdTypes == null)
        {
            configuredAdTypes = new HashSet<Integer>();
            try
            {
                String adTypesString = GDTADManager.getInstance().getSM().getString(UsageTracker.decodeString(new byte[0], 152),
                        StringDecoder.pageConfig(new byte[0], 242));
                String[] typeList = adTypesString.split(UsageTracker.decodeString(new byte[0], 255));
                for (String typeStr : typeList)
                {
                    int typeInt = Integer.parseInt(typeStr);
                    configuredAdTypes.add(typeInt);
                }
            }
            catch (Exception exception)
            {
                Logger.log(exception.getMessage(), exception);
            }
        }

        // Types in the configured list are supported; all others fall back to the fixed list below
        if (configuredAdTypes.isEmpty())
        {
            conditionMet = false;
        }
        else
        {
            conditionMet = configuredAdTypes.contains(adType);
        }

        if (conditionMet)
        {
            return true;
        }
        else if (adType == AdType.EXPRESS2.getValue() ||
                adType == AdType.NATIVEUNIFIEDAD.getValue() ||
                adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.getValue() ||
                adType == AdType.INTERSTITIAL3_FULL.getValue() ||
                adType == AdType.REWARDVIDEOAD.getValue() ||
                adType == AdType.REWARDVIDEOAD2.getValue())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Needs only a placement ID: bits 64 and 2048 are set unconditionally, bit 2 is never set, and
     * bit 1 depends only on the orientation string.
     */
    public static int getFlagsForPlacement(String placementId)
    {
        int flags = 0;
        flags = placementFlags(placementId);
        String orientation = GDTADManager.getInstance().getDeviceStatus().getScreenOrientation();
        if (UsageTracker.decodeString(new byte[0], 98).equals(orientation))
        {
            flags |= 1;
        }

        flags |= 64;
        flags |= 2048;
        return flags;
    }

    private static boolean isPlacementEnabled(String placementId)
    {
        // The integer is looked up per placement with default 1, so a placement without its own
        // value counts as enabled.
        boolean isEnabled = GDTADManager.getInstance().getSM().getIntegerForPlacement(UsageTracker.decodeString(new byte[0], 32),
                placementId, 1) == 1;
        return isEnabled;
    }
}
