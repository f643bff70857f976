/*
 * Checks that the ad list parser turns a server status into a RequestException: an error status is
 * passed through as the exception's code, while a success status with no ad list gets code 402121.
 */
package com.vivo.mobilead.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The response's field names are hidden strings, read as "" here: the status code sits under "". */
@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    @Test
    public void serverErrorCodeOfAdListReachesTheCaller() throws Exception {
        try {
            new AdListParser(3, 1).parse(new JSONObject().put("", 40218));
            fail("an error response must not parse");
        } catch (RequestException e) {
            assertEquals(40218, e.getErrorCode());
        }
        try {
            // Status 1 gets past the status check, so this parse fails later, on the missing list.
            new AdListParser(3, 1).parse(new JSONObject().put("", 1));
            fail("a success response without an ad list must not parse");
        } catch (RequestException e) {
            assertEquals(402121, e.getErrorCode());
        }
    }
}
