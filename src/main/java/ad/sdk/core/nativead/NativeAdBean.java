package ad.sdk.core.nativead;

/** A loaded native ad as a plugin hands it out. */
public class NativeAdBean {
}
