/*
 * Hands every download that a web page starts to DeviceUtils.openPage, using the page's activity.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.DeviceUtils;

/** 网页里的下载交给系统打开。 */
public class DownloadHandler implements DownloadListener {
    public final WebPage page;

    public DownloadHandler(WebPage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on. The user agent, content disposition, MIME type and length are
        // not part of the call.
        DeviceUtils.openPage(page.activity, url);
    }
}
