/*
 * Masks a phone-like string by keeping a few leading characters and the last one, with fixed
 * decoded filler between them. The layout depends on which of two PatternChecks tests the input
 * passes.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.util.PatternChecks;

import util.strings.codec.impl.decoder.StringDecoder;
import util.strings.codec.impl.decoder.UsageTracker;

public class PhoneMasker {

  /** 脱敏方法：保留开头几位和末尾一位，中间部分替换 */
  public static String maskPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return "";
    }

    String maskedPhone;
    // Only parts[0] is masked; parts[1] follows a decoded filler, and any further parts are not
    // appended.
    if (PatternChecks.isValidFormat(phone)) {
      String[] parts =
          phone.split(
              /* regex */ StringDecoder.pageConfig(new byte[] {-106}, 214));
      String prefix = parts[0];
      int prefixLength = prefix.length();
      if (prefixLength > 3) {
        int maskLength = prefixLength - 3;
        // Leading characters kept = length - 3, capped at 4: a 6-char prefix keeps 3 and an
        // 11-char prefix keeps 4; prefixes of three or fewer stay unmasked.
        maskLength = maskLength <= 4 ? maskLength : 4;

        maskedPhone =
            parts[0].substring(0, maskLength)
                + UsageTracker.decodeBytes(new byte[] {}, 79)
                + parts[0].substring(parts[0].length() - 1)
                + UsageTracker.decodeBytes(new byte[] {}, 87)
                + parts[1];
      } else {
        maskedPhone = phone;
      }
      return maskedPhone;
    } else if (PatternChecks.matchesRegex(phone)) {
      // Keeps the first three characters and everything from index 7, replacing indices 3 to 6.
      return phone.substring(0, 3)
          + UsageTracker.decodeBytes(new byte[] {}, 95)
          + phone.substring(7);
    } else {
      int phoneLength = phone.length();
      if (phoneLength > 3) {
        int maskLength = phoneLength - 3;

        maskLength = maskLength <= 4 ? maskLength : 4;
        maskedPhone =
            phone.substring(0, maskLength)
                + UsageTracker.decodeBytes(new byte[] {}, 121)
                + phone.substring(phone.length() - 1);
      } else if (phoneLength == 3) {
        maskedPhone =
            phone.substring(0, 1)
                + StringDecoder.pageConfig(new byte[] {-15}, 219)
                + phone.substring(phone.length() - 1);
      } else if (phoneLength == 2) {
        // Two characters keep only the first; a single character reaches the else and is returned
        // unmasked.
        maskedPhone =
            phone.substring(0, 1) + UsageTracker.decodeBytes(new byte[] {}, 130);
      } else {
        maskedPhone = phone;
      }
      return maskedPhone;
    }
  }
}
