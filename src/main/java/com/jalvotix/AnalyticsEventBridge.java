/*
 * Forwards app analytics events and payments to the Umeng SDK through the TrackerBase hooks. Only
 * the map-based event overload does real work. It picks a label from the event id and copies the
 * event data into a new map, turning some values into integers. It then appends device identifiers
 * and sends one or two Umeng events, whose names are built from the label and from fields of the
 * data. Lifecycle hooks and the simpler event overloads do nothing, and init sets up
 * UmengAnalytics.
 */
package com.jalvotix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.deviceinfo.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.log.Logger;
import app.tracking.TrackerBase;
import app.analytics.umeng.UmengAnalytics;
import app.util.codec.text.decoder.StringDecoder;
import app.util.codec.text.decoder.StringDecoder2;

public class AnalyticsEventBridge extends TrackerBase {

  /**
   * Events sent without a data map are dropped, both here and in the labelled overload below.
   */
  @Override
  public void event(Context context, String eventId) {
  }

  @Override
  public void event(Context context, String eventId, String eventLabel) {
  }

  /**
   * eventId and eventData are dereferenced without checks, so both must be non-null. A key missing
   * from eventData gives null, which appears as the text "null" in the built event names.
   */
  @Override
  public void event(Context context, String eventId, HashMap<String, String> eventData) {
    Logger.info(StringDecoder2.decodeBytes(new byte[] {}, 8),
        StringDecoder2.decodeBytes(new byte[] {}, 180) + eventId);
    // known event ids get a label; an empty label reports the event as-is
    String label = "";
    // The first matching id wins. An id that matches none keeps the empty label and reaches the
    // plain send at the end.
    if (eventId.equals(StringDecoder.decodeBytes(new byte[] {}, 229))) {
      label = StringDecoder2.decodeBytes(new byte[] {}, 34);
    } else if (eventId.equals(StringDecoder2.decodeBytes(new byte[] {}, 36))) {
      label = StringDecoder.decodeBytes(new byte[] {}, 226);
    } else if (eventId.equals(StringDecoder.decodeBytes(new byte[] {}, 226))) {
      label = StringDecoder2.decodeBytes(new byte[] {}, 186);
    } else if (eventId.equals(StringDecoder2.decodeBytes(new byte[] {}, 86))) {
      label = StringDecoder2.decodeBytes(new byte[] {}, 110);
    } else if (eventId.equals(StringDecoder2.decodeBytes(new byte[] {}, 120))) {
      label = StringDecoder2.decodeBytes(new byte[] {}, 220);
    } else if (eventId.equals(StringDecoder2.decodeBytes(new byte[] {}, 234))) {
      label = StringDecoder2.decodeBytes(new byte[] {}, 233);
    }
    HashMap extra = new HashMap();
    // Every entry is copied except the one skipped key, so the raw map ends up holding both
    // Integer and String values.
    for (final String key : eventData.keySet()) {
      if (StringDecoder.decodeBytes(new byte[] {}, 2).equals(key)) {
        continue;
      }
      String val = eventData.get(key);
      // Non-empty values under keys that contain a given substring are sent as numbers when they
      // parse. For example, "42" becomes Integer 42, while "4.2" throws and is kept as a String.
      if (key.contains(StringDecoder2.decodeBytes(new byte[] {}, 67)) && !TextUtils.isEmpty(val)) {
        try {
          extra.put(key, Integer.valueOf(val));
        } catch (Exception e) {
          extra.put(key, val);
        }
      } else {
        extra.put(key, val);
      }
    }

    // Device fields are put after the copy, so they overwrite any event entry with the same key.
    extra.put(StringDecoder.decodeBytes(new byte[] {}, 159), DeviceInfo.getPackageId());
    extra.put(StringDecoder2.decodeBytes(new byte[] {}, 89), DeviceInfo.getDeviceParam());
    extra.put(StringDecoder.decodeBytes(new byte[] {}, 168), DeviceInfo.getHashedIdCode());

    // Optional identifiers are added only when non-empty, so an absent value leaves no key in the
    // map.
    if (!TextUtils.isEmpty(DeviceInfo.getOaid())) {
      extra.put(StringDecoder.decodeBytes(new byte[] {}, 240), DeviceInfo.getOaid());
    }

    if (!TextUtils.isEmpty(DeviceInfo.getSavedString())) {
      extra.put(StringDecoder2.decodeBytes(new byte[] {}, 220), DeviceInfo.getSavedString());
    }

    Logger.info(
        StringDecoder.decodeBytes(new byte[] {}, 252),
        StringDecoder.decodeBytes(new byte[] {}, 115) + eventId
            + StringDecoder2.decodeBytes(new byte[] {}, 227) + label
            + StringDecoder.decodeBytes(new byte[] {}, 18) + extra.toString());
    HashMap map = UmengAnalytics.createEventParams(extra);
    // A non-empty label sends a composed event name instead of the raw id, and both sends share
    // the same params map.
    if (label.length() > 0) {
      // For these three ids an extra event is sent first, so they produce two Umeng events per
      // call.
      if (eventId.equals(StringDecoder2.decodeBytes(new byte[] {}, 76)) ||
          eventId.equals(StringDecoder2.decodeBytes(new byte[] {}, 113)) ||
          eventId.equals(StringDecoder.decodeBytes(new byte[] {}, 136))) {
        MobclickAgent.onEventObject(context,
            StringDecoder2.decodeBytes(new byte[] {}, 206)
                + eventData.get(StringDecoder2.decodeBytes(new byte[] {}, 85))
                + StringDecoder.decodeBytes(new byte[] {}, 97)
                + label,
            map);
      }
      String id = eventData.get(StringDecoder.decodeBytes(new byte[] {}, 73));
      // A label containing a given substring replaces the id read from the data with a fixed
      // value.
      if (label.contains(StringDecoder.decodeBytes(new byte[] {}, 102))) {
        id = StringDecoder.decodeBytes(new byte[] {}, 60);
      }
      MobclickAgent.onEventObject(context,
          StringDecoder2.decodeBytes(new byte[] {}, 72)
              + eventData.get(StringDecoder2.decodeBytes(new byte[] {}, 178))
              + StringDecoder2.decodeBytes(new byte[] {}, 252)
              + id
              + StringDecoder2.decodeBytes(new byte[] {}, 161)
              + label,
          map);
    } else {
      // Unlabelled events go out under their own id.
      MobclickAgent.onEventObject(context, eventId, map);
    }
  }

  @Override
  public void onCreate(Activity act) {
  }

  @Override
  public void onResume(Activity act) {
  }

  @Override
  public void onPause(Activity act) {
  }

  @Override
  public void onDestroy(Activity act) {
  }

  @Override
  public boolean init(Context context) {
    Logger.info(StringDecoder.decodeBytes(new byte[] {}, 108), StringDecoder2.decodeBytes(new byte[] {}, 253));

    // Returns true whenever UmengAnalytics.init returns normally, and no failure is turned into
    // false here.
    UmengAnalytics.init(context);
    return true;
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
  }

  /**
   * Both pay overloads pass their arguments straight to UMGameAgent without checks or conversion.
   */
  @Override
  public void pay(double rmbCost, double produceNum, int payWay) {
    UMGameAgent.pay(rmbCost, produceNum, payWay);
  }

  @Override
  public void pay(double rmbCost, String orderId, int productId, double price, int payWay) {
    UMGameAgent.pay(rmbCost, orderId, productId, price, payWay);
  }
}
