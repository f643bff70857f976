package ad.sdk.base;

/** A resource (image, video) of an ad slot's ad as it loads. */
public class ResourceInfo {
}
