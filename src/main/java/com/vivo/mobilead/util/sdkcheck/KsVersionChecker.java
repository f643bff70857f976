/*
 * Reports whether the ad SDK version returned by KsAdSDK equals one fixed decoded string.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import util.strings.codec.impl.decoder.StringDecoder;

public class KsVersionChecker {
  public static boolean isVersionMatch() {
    String sdkVersion = KsAdSDK.getSDKVersion();
    return StringDecoder.pageConfig(new byte[] {}, 12).equals(sdkVersion);
  }
}
