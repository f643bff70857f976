package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.cache.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @Test
    public void reportParamsReplaceOrAppendQueryValues() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "x y");
        params.put("c", "3");
        params.put("d", "");
        String url = AdInfo.replaceParams("https://r.example/report?a=1&b=2", params);
        assertEquals("https://r.example/report?a=x%20y&b=2&c=3", url);
        assertEquals("https://r.example/r?c=3", ReportManager.replaceParam("https://r.example/r", "c", "3"));
    }

    @Test
    public void unsentReportKeepsItsRecordWithTryCountRaised() throws Exception {
        // the report address is a hidden string, so here it is empty and sending fails
        AdInfo adInfo = new AdInfo("", "");
        ReportManager.getInstance().report(adInfo);
        long end = System.currentTimeMillis() + 30000; // the SDK's shared IO pool may still be busy with earlier work
        while (adInfo.getCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, adInfo.getCount());
    }
}
