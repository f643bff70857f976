/*
 * Converts ad-view style values into screen quantities. parseRect reads a framed four-part text
 * into an AdLayoutBounds, and each part is converted by its unit suffix, using toRpPx for rp
 * values. getActionString pulls one field out of a view's JSON action parameter.
 * getNativeExpressSize gives each template layout a base width and height. getWidthScale combines
 * that base width with the requested and device widths to get a scale factor.
 */
package com.vivo.mobilead.unified.base.view.style;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdLayoutBounds;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

import util.strings.codec.runtime.impl.StringDecoder;
import util.strings.codec.runtime.impl.StringDecoder2;

public final class ViewValueParser {
    /**
     * Returns null for null input, for text that lacks the decoded start and end markers, for a
     * part count other than four, or for any part that fails to parse.
     */
    public static AdLayoutBounds parseRect(VafContext vafContext, String rectStr) {
        if (rectStr != null) {
            rectStr = rectStr.trim();
            String splitStr = StringDecoder.pageConfig(new byte[]{}, 61);
            if (rectStr.startsWith(splitStr) && rectStr.endsWith(StringDecoder2.decodeBytes(new byte[]{}, 33))) {

                // Drops exactly the first and last character before splitting the inner text.
                rectStr = rectStr.substring(1, rectStr.length() - 1);
                splitStr = StringDecoder.pageConfig(new byte[]{}, 46);
                String[] rectStrContents = rectStr.split(splitStr);
                // Exactly four parts map to left, top, right and bottom in that order; for
                // example, three parts logs the count and returns null.
                if (rectStrContents.length != 4) {
                    String errorMsg = StringDecoder.pageConfig(new byte[]{}, 20) + rectStrContents.length;
                    VVLog.e(StringDecoder.pageConfig(new byte[]{}, 231), errorMsg);
                    return null;
                }

                // i lives outside the try, so after a parse exception it still tells how many
                // parts were converted.
                float[] rectVals = new float[rectStrContents.length];
                int i = 0;
                try {
                    String pxUnit = StringDecoder2.decodeBytes(new byte[]{}, 7);
                    String rpUnit = StringDecoder2.decodeBytes(new byte[]{}, 53);
                    for (; i < rectStrContents.length; i++) {
                        // The suffix is stripped before parsing. A part with neither suffix is
                        // read as dp through Utils.dp2px, so a part of "10" becomes dp2px(10).
                        if (rectStrContents[i].endsWith(pxUnit)) {
                            rectVals[i] = Float.parseFloat(rectStrContents[i].substring(0, rectStrContents[i].length() - pxUnit.length()));
                        } else if (rectStrContents[i].endsWith(rpUnit)) {
                            rectVals[i] = (float) toRpPx(vafContext, Float.parseFloat(rectStrContents[i].substring(0, rectStrContents[i].length() - rpUnit.length())));
                        } else {
                            rectVals[i] = (float) Utils.dp2px(Float.parseFloat(rectStrContents[i]));
                        }
                    }
                } catch (Exception e) {
                    // i stays at the first value that could not be parsed
                }
                // Any i short of the part count means the loop stopped on an exception, so no
                // partial rect is returned.
                if (i != rectStrContents.length) {
                    return null;
                }

                AdLayoutBounds rect = new AdLayoutBounds();
                rect.setLeft(rectVals[0]);
                rect.setTop(rectVals[1]);
                rect.setRight(rectVals[2]);
                rect.setBottom(rectVals[3]);
                return rect;
            } else {
                VVLog.e(StringDecoder2.decodeBytes(new byte[]{}, 59), StringDecoder.pageConfig(new byte[]{}, 128));
            }
        }
        return null;
    }

    /**
     * With no context or no view manager, rp is only truncated toward zero, so 12.7 gives 12;
     * otherwise the view manager converts it.
     */
    public static int toRpPx(VafContext vafContext, double rp) {
        if (vafContext == null) {
            return (int) rp;
        }
        ViewManager viewManager = vafContext.getViewManager();
        return viewManager == null ? (int) rp : viewManager.rp2px(rp);
    }

    public static String getActionString(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String action = viewBase.getActionParam();
        // Both the Android and the library TextUtils emptiness checks must pass before the text is
        // parsed as JSON.
        if (TextUtils.isEmpty(action) || com.vivo.advv.TextUtils.isEmpty(action)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(action);
            // Reads one decoded key from the action JSON; malformed JSON lands in the catch and
            // yields "".
            String url = JsonParserUtil.getString(StringDecoder2.decodeBytes(new byte[]{}, 48), json);
            return url;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取模板广告大小，方便计算缩放大小
     */
    public static int[] getNativeExpressSize(int layoutId) {
        // Unknown layout ids keep this 240 by 210 default, the same size as layouts 5 and 6. The
        // result is always {width, height}.
        int width = 240;
        int height = 210;
        switch (layoutId) {
            case 1:
                width = 240;
                height = 173;
                break;
            case 2:
                width = 240;
                height = 125;
                break;
            case 3:
                width = 240;
                height = 100;
                break;
            case 4:
                width = 240;
                height = 100;
                break;
            case 5:
                width = 240;
                height = 210;
                break;
            case 6:
                width = 240;
                height = 210;
                break;
            // Layout 7 is the only one taller than it is wide.
            case 7:
                width = 131;
                height = 292;
                break;
            default:
                break;
        }
        return new int[]{width, height};
    }

    /**
     * 根据屏幕大小，初始化宽度 返回一个比例，用于宽度放大的处理
     */
    public static float getWidthScale(AdParams adParams, Context context, int layoutId) {
        // Missing params or context, or a zero device width, give a neutral scale of 1.
        if (adParams == null || context == null) {
            return 1f;
        }
        int deviceWidth = DensityUtils.dip2px(context, DeviceInfo.getOrientedScreenWidth(context));
        if (deviceWidth == 0) {
            return 1f;
        }
        int[] w_H_Array = getNativeExpressSize(layoutId);
        int expressWidth;
        // A width of -1 means none was set, so 360 is used.
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            expressWidth = adParams.getNativeExpressWidth();
        } else {
            expressWidth = 360;
        }
        // The device limit is checked first. When the device width is below the template width,
        // the device width wins and the scale is 1. If the width is not above the device width, it
        // is raised to the template width when below it.
        if (expressWidth > deviceWidth) {
            expressWidth = deviceWidth; //宽度不得大于手机容许大小
        } else if (expressWidth < w_H_Array[0]) {
            expressWidth = w_H_Array[0]; // 宽度不得小于模板设定的尺寸
        }
        // For a device width of 1080, an unset width gives 360/1080, about 0.333. A width of 2000
        // clamps to 1080 and gives 1.0. A width of 100 on layout 7 rises to 131 and gives
        // 131/1080.
        return (float) expressWidth / deviceWidth; // 计算合适的尺寸进行放大或缩小
    }
}
