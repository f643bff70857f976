/*
 * Checks that AdItem builds its nested config objects from a JSON ad response, and that
 * AdDimensions takes its maximum scale from a style's size config. Every config that asks for a
 * field reads the one value stored under "", so the 600 in the first case comes back as a long
 * size, a string package name and an int count. The feedback case nests a reason array inside
 * another to check the sub-node tree.
 */
package com.vivo.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad response's field names are hidden strings, which read as "" here: so each nested config of the
 * test response sits under the key "".
 */
@RunWith(RobolectricTestRunner.class)
public class AdItemParseTest {

    @Test
    public void responseParsesIntoConfigsAndPushesExpiryToConfigManager() throws Exception {
        // One object serves every nested config: each reads its numeric field and its url from
        // this same object.
        JSONObject config = new JSONObject().put("", 600).put("url", "https://example.com/landing");
        AdItem item = new AdItem(new JSONObject().put("", config));

        assertNotNull(item.getTrackConfig());
        assertEquals(600L, item.getDownloadConfig().getAppSize());
        // The same 600 comes back as text where the field is read as a string.
        assertEquals("600", item.getDownloadConfig().getAppPackage());
        assertEquals(600, item.getImageConfig().getCount());
        assertEquals("https://example.com/landing", item.getImageConfig().getUrl());
        assertEquals("https://example.com/landing", item.getLanding().getUrl());
        // AdConfig pushed the 600 s expiry to the config manager, so materials may load at once
        assertTrue(item.isSdkReady());
    }

    @Test
    public void feedbackReasonTreeParsesIntoSubNodes() throws Exception {
        JSONObject child = new JSONObject().put("", "Seen it too often");
        JSONObject reason = new JSONObject().put("", new JSONArray().put(child));
        // The top-level array holds a reason with one child, then the child itself, giving two
        // sub-nodes: the first has one child and the second carries the title.
        AdItem item = new AdItem(new JSONObject().put("", new JSONArray().put(reason).put(child)));

        assertEquals(2, item.getSubNodes().size());
        assertEquals(1, item.getSubNodes().get(0).getChildren().size());
        assertEquals("Seen it too often", item.getSubNodes().get(1).getTitle());
        assertEquals("Seen it too often", item.getSubNodes().get(0).getChildren().get(0).getTitle());
    }

    @Test
    public void materialKeepsAFractionalRatio() throws Exception {
        JSONObject material = new JSONObject().put("", 0.5);
        AdItem item = new AdItem(new JSONObject().put("", new JSONObject().put("", material)));

        // A delta of 0 demands the exact double, so a ratio rounded to an int would fail.
        assertEquals(0.5, item.getMaterial().getRatio(), 0);
    }

    @Test
    public void materialKeepsItsImageFiles() throws Exception {
        JSONObject material = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 2048)));
        AdItem item = new AdItem(new JSONObject().put("", new JSONObject().put("", material)));

        // The 2048 is read back as a long file size from the first image entry.
        assertEquals(2048L, item.getMaterial().getImageFiles().get(0).getSize());
    }

    @Test
    public void dimensionsTakeTheirMaxScaleFromTheStyleMaxSize() {
        SizeConfig config = new SizeConfig();
        // Min and max differ so the assertion can tell which one the dimensions used.
        config.setMinSize(1.5f);
        config.setMaxSize(2.5f);
        AdStyle style = new AdStyle();
        style.setConfig(config);

        assertEquals(2.5, new AdDimensions(style).getMaxScale(), 0);
    }
}
