/*
 * Reports whether the version string of the ad SDK, read from SDKStatus, equals one fixed decoded
 * string.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.qq.e.comm.managers.status.SDKStatus;

import util.strings.codec.impl.decoder.StringDecoder;

public class GdtVersionChecker {
  public static boolean isVersionMatch() {
    String sdkVersion = SDKStatus.getSDKVersion();
    return StringDecoder.pageConfig(new byte[] {}, 230).equals(sdkVersion);
  }
}
