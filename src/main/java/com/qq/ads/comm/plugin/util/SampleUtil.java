/*
 * Makes random sampling decisions from one shared Random that is seeded with the current time when
 * the class loads.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;

import java.util.Random;

import encoded.strings.decode.runtime.impl.ConfigDecoder;

public class SampleUtil {

  private static final Random random = new Random(System.currentTimeMillis());

  public static void init() {
  }

  public static boolean shouldSample(int sampleRate, int sampleBase) {
    // False unless both numbers are positive. A rate at or above the base is true without drawing.
    // Otherwise the chance is rate/base, for example 10/10000 = 0.1%.
    return sampleRate > 0 && sampleBase > 0 && (sampleRate >= sampleBase || random.nextInt(sampleBase) < sampleRate);
  }

  public static boolean isSampled() {
    SM sm = GDTADManager.getInstance().getSM();
    // With no getSM() result, the method samples nothing.
    if (sm != null) {
      return shouldSample(sm.getInteger(
              ConfigDecoder.pageConfig(new byte[]{}, 157), 10),
          10000);
    }
    return false;
  }


}
