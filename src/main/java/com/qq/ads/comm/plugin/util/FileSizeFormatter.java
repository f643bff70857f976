/*
 * Formats a byte count as a decimal kilobyte or megabyte figure, using decoded format patterns and
 * dividing by 1024 or 1024 × 1024 as a float.
 */
package com.qq.ads.comm.plugin.util;

import java.util.Locale;

import encoded.strings.decode.runtime.impl.StringDecoder;

public class FileSizeFormatter {
  public static String formatSize(long size) {
    // The test is strictly greater than, so exactly 1048576 bytes goes to formatKb and shows as
    // 1024 of that unit.
    if (size > 1024 * 1024) {
      return formatMb(size);
    }
    return formatKb(size);
  }

  public static String formatKb(long size) {
    return String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, 219),
        size / (float) 1024);
  }

  public static String formatMb(long size) {
    return String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, 175),
        size / (float) (1024 * 1024));
  }
}
