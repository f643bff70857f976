/*
 * Answers, for each of the three ad SDK families named Gdt, Ks and Tt, whether a given feature can
 * be used: it tries to load classes by name, then reads flags from the shared SDK config held by
 * ContextManager. Each public family check first calls that family's private base-ready check,
 * which loads one base class and asks the family's version checker for a match. Only if that
 * passes and every feature class loads are the config's family flag and isThird flag read. A
 * missing class at any step gives false instead of an exception. isSdkClassLoadable stands apart:
 * it loads one class and reads no config.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.manager.ContextManager;

import encrypted.strings.strings.decoder.decoder.AltStringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder;

// Checks whether the third-party ad SDK classes can be loaded and are enabled in the current config.
public class AdSdkDetector {
    /**
     * Gets its result in three gates, in this order: base readiness, then loading the feature
     * class, then the config flags. For example, if the base class loads, versions match and the
     * feature class loads, but isGdt is true and isThird is false, the result is false. If base
     * readiness fails, no feature class is loaded and no config is read.
     */
    public static boolean isGdtPrimaryAvailable() {
        if (!isGdtBaseReady()) {
            return false;
        }
        try {
            // The one-argument Class.forName also initializes the class, so the first successful
            // check can run that class's static initializer.
            Class.forName(StringDecoder.decode(new byte[]{}, 241));
            // Because && short-circuits, isThird is read only when isGdt is true; both must be
            // true for the feature to count as available.
            return (ContextManager.getInstance().getSdkConfig().isGdt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isGdtSecondaryAvailable() {
        if (!isGdtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 212));
            return (ContextManager.getInstance().getSdkConfig().isGdt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isGdtTertiaryAvailable() {
        if (!isGdtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 157));
            return (ContextManager.getInstance().getSdkConfig().isGdt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * Both classes must load, and the first one that fails jumps straight to the catch, so the
     * second is never tried.
     */
    public static boolean isGdtDualClassAvailable() {
        if (!isGdtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 113));
            Class.forName(StringDecoder.decode(new byte[]{}, 81));
            return (ContextManager.getInstance().getSdkConfig().isGdt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * The two required classes come from two different decoders, StringDecoder for the first and
     * AltStringDecoder for the second, and both must load before the flags are read.
     */
    public static boolean isGdtExtendedAvailable() {
        if (!isGdtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 172));
            Class.forName(AltStringDecoder.decode(new byte[]{}, 77));
            return (ContextManager.getInstance().getSdkConfig().isGdt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isGdtAltAvailable() {
        if (!isGdtBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 55));
            return (ContextManager.getInstance().getSdkConfig().isGdt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isGdtLegacyAvailable() {
        if (!isGdtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 250));
            return (ContextManager.getInstance().getSdkConfig().isGdt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }


    /**
     * Shared first gate for every Gdt check. Unlike the feature checks, it catches any Exception,
     * so an exception thrown by the version checker also yields false.
     */
    private static boolean isGdtBaseReady() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 98));
            // Reached only once the base class has loaded, so the version checker runs only when
            // the SDK is present on the classpath.
            return com.vivo.mobilead.util.sdkcheck.GdtVersionChecker.isVersionMatch();
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * First gate for every Ks check; it mirrors the Gdt gate but uses its own base class and
     * KsVersionChecker.
     */
    private static boolean isKsBaseReady() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 170));
            return com.vivo.mobilead.util.sdkcheck.KsVersionChecker.isVersionMatch();
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * First gate for every Tt check; here the base class name comes from AltStringDecoder and the
     * match is answered by TtVersionChecker.
     */
    private static boolean isTtBaseReady() {
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 126));
            return com.vivo.mobilead.util.sdkcheck.TtVersionChecker.isVersionMatch();
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Only reports whether one class can be loaded. It does no version check and reads no config
     * flags, so it can return true even when every family check returns false.
     */
    public static boolean isSdkClassLoadable() {
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 245));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Like the other two-class checks, this one needs both classes to load, in order, before isKs
     * and isThird are read.
     */
    public static boolean isKsExtendedAvailable() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 155));
            Class.forName(AltStringDecoder.decode(new byte[]{}, 181));
            // Here the family flag is isKs, so a Ks feature can be on while Gdt or Tt features are
            // switched off in the same config.
            return (ContextManager.getInstance().getSdkConfig().isKs() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * Same three gates as the Gdt checks, but gated by isKsBaseReady and the isKs flag.
     */
    public static boolean isKsPrimaryAvailable() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 159));
            return (ContextManager.getInstance().getSdkConfig().isKs() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isKsSecondaryAvailable() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 133));
            return (ContextManager.getInstance().getSdkConfig().isKs() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isKsTertiaryAvailable() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 22));
            return (ContextManager.getInstance().getSdkConfig().isKs() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * Loads one feature class; if it is missing the method returns false, even though the base
     * class has loaded and versions match.
     */
    public static boolean isKsQuaternaryAvailable() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 26));
            return (ContextManager.getInstance().getSdkConfig().isKs() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isKsLegacyAvailable() {
        if (!isKsBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 172));
            return (ContextManager.getInstance().getSdkConfig().isKs() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * Tt checks follow the same pattern, gated by isTtBaseReady and the isTt flag, so the same
     * class name can count as available for one family and not for another.
     */
    public static boolean isTtPrimaryAvailable() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 26));
            return (ContextManager.getInstance().getSdkConfig().isTt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * Requires two classes, both named through StringDecoder; a missing first class means the
     * second is never loaded.
     */
    public static boolean isTtDualClassAvailable() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 199));
            Class.forName(StringDecoder.decode(new byte[]{}, 102));
            return (ContextManager.getInstance().getSdkConfig().isTt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * The first class is named through StringDecoder and the second through AltStringDecoder; both
     * must load before isTt and isThird are read.
     */
    public static boolean isTtExtendedAvailable() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 221));
            Class.forName(AltStringDecoder.decode(new byte[]{}, 77));
            return (ContextManager.getInstance().getSdkConfig().isTt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isTtSecondaryAvailable() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 149));
            return (ContextManager.getInstance().getSdkConfig().isTt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isTtAltAvailable() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 172));
            return (ContextManager.getInstance().getSdkConfig().isTt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    public static boolean isTtTertiaryAvailable() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 178));
            return (ContextManager.getInstance().getSdkConfig().isTt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
    /**
     * As with every family check, a class that cannot be found gives false, while a true result
     * also needs isTt and isThird to be true together.
     */
    public static boolean isTtLegacyAvailable() {
        if (!isTtBaseReady()) {
            return false;
        }
        try {
            Class.forName(AltStringDecoder.decode(new byte[]{}, 227));
            return (ContextManager.getInstance().getSdkConfig().isTt() && ContextManager.getInstance().getSdkConfig().isThird());
        }catch (ClassNotFoundException e) {
            return false;
        }
    }
}
