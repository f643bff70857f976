/*
 * Opens web content in one of two in-app screens. openBrowser starts BrowserActivity with url,
 * title and limitedElse as intent extras, but only from an Activity context; otherwise it logs the
 * url. launchWebShell wraps title and url in a parcelable WebShellPage and starts WebShellActivity
 * from a task posted through MainThread.post3. openUrl delegates to launchWebShell with no title.
 */
package app.core.module.share.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.log.Logger;
import app.cache.asset.MainThread;
import app.singleton.registry.SingletonBase;
import app.lib.text.codec.decode.StringDecoder;
import app.lib.text.codec.decode.StringDecoder2;
import com.garralia.BrowserActivity;
import com.shell.WebShellActivity;

public class WebPageOpener extends SingletonBase {
    public static WebPageOpener get() {
        // The cast relies on the SingletonBase registry holding a WebPageOpener for this class.
        return (WebPageOpener) SingletonBase.getInstance(WebPageOpener.class);
    }

    public void openBrowser(Context ctx, String url, String title, String limitedElse) {

        // Any non-Activity context, including null, falls to the logging branch and opens nothing.
        if (ctx instanceof Activity) {
            Intent intent = new Intent(ctx, BrowserActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 209), url);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 197), title);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 131), limitedElse);
            ctx.startActivity(intent);
        } else {
            // 非Activity上下文不启动页面，只记录日志
            String message = StringDecoder2.decodeBytes(new byte[]{}, 97) + url;

            Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 113), message);
        }
    }

    public void launchWebShell(final Context ctx, final String title, final String url) {
        // The page is built and started inside the posted task, so this method returns before the
        // activity starts. ctx, title and url are captured as finals for that task.
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ctx, WebShellActivity.class);

                // The no-argument constructor fills every other field with defaults. Only title
                // and url come from the caller, and the whole page travels as a single extra.
                WebShellPage page = new WebShellPage();
                page.title = title;
                page.url = url;

                intent.putExtra(StringDecoder.decode(new byte[]{}, 9), page);
                ctx.startActivity(intent);
            }
        });

    }

    public void openUrl(Context context, String url) {
        // The null title is parcelled into the page as-is.
        launchWebShell(context, null, url);

    }
}
