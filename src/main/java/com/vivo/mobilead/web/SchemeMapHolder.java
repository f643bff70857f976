package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem;

import java.util.HashMap;

/**
 * Known deep-link url schemes and the package of the app that handles each; as the client of an ad's web page,
 * it opens links of other schemes (deep links) in their app and lets the page load web links itself.
 */
public class SchemeMapHolder extends WebViewClient {
    public static final HashMap<String, String> schemeMap = new HashMap<>();

    private final Context context;

    public SchemeMapHolder(Context context, WebView webView, WebView hostView, boolean isVideo, boolean isAutoJump, AdItem adItem) {
        this.context = context;
    }

    /**
     * Returning false lets the web view load http(s) links, and links without a scheme, itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String scheme = uri == null ? null : uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || context == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A known scheme goes only to its app. Any other scheme goes to whichever app handles
            // the link.
            String pkg = schemeMap.get(scheme);
            if (pkg != null) {
                intent.setPackage(pkg);
            }
            // Needed because the context need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        // True even when no app could open the link, so the page never tries to load a deep link
        // as a web page.
        return true;
    }
}
