/*
 * Reports whether the version given by the TTAdSdk ad manager equals one fixed decoded string.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import util.strings.codec.impl.decoder.UsageTracker;

public class TtVersionChecker {

  public static boolean isVersionMatch() {
    String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
    return UsageTracker.decodeBytes(new byte[] {}, 243).equals(sdkVersion);
  }
}
