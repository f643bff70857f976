/*
 * Holds a serializable ad template read from JSON: a type, a layout code and a text. When the
 * layout code is 2, a string array is also read and parsed into colour ints with ColorUtil;
 * otherwise colors stays null unless setColors assigns it.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import com.vivo.mobilead.util.ColorUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;
import strcodec.text.runtime.decode.core.UsageTracker;

public class AdTemplate implements Serializable {
    private int layout;
    private int[] colors;
    private int type;
    private String text;

    public AdTemplate(JSONObject jsonObject) {
        type = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 1), jsonObject);
        layout = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 253), jsonObject);
        text = JsonParserUtil.getString(UsageTracker.decodeBytes(new byte[]{}, 138), jsonObject);
        // Colours are parsed only for layout 2, so for any other layout getColors returns null
        // until setColors is called.
        if (layout == 2) {
            List<String> array = JsonParserUtil.getStringArray(UsageTracker.decodeBytes(new byte[]{}, 8), jsonObject);
            // A missing or empty array leaves colors null rather than creating a zero-length
            // array.
            if (array != null && !array.isEmpty()) {
                colors = new int[array.size()];
                // Fills colors in list order, so index i holds the parsed colour of the i-th
                // string.
                int count = 0;
                for (String color : array) {
                    colors[count] = ColorUtil.parseColor(color);
                    count++;
                }
            }
        }
    }

    public int[] getColors() {
        return colors;
    }

    public int getLayout() {
        return layout;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /**
     * Stores the given array reference, replacing any parsed colours.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
