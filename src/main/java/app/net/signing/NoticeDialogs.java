package app.net.signing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;

import com.yh.yqmmj.vivo.R;

import java.io.IOException;

import app.cache.asset.CacheCleaner;
import app.common.strings.codec.impl.StringDecoder;
import app.common.strings.codec.impl.TextDecoder;

public class NoticeDialogs {
    public static void showNotice(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.notice_title));
        builder.setMessage(activity.getResources().getString(R.string.notice_message));

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rebuildRequested(activity);
            }
        };
        builder.setPositiveButton( StringDecoder.decode(new byte[]{}, 42), listener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton( StringDecoder.decode(new byte[]{}, 178), cancelListener);
        builder.create().show();
    }


    public static void rebuildRequested(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, 4);
        builder.setTitle(activity.getResources().getString(R.string.rebuild_title));
        String msgFormat = activity.getResources().getString(R.string.rebuild_message);
        String token = SupportToken.getInstance().getToken();
        String msgContent = String.format(msgFormat, TextDecoder.decode(new byte[]{}, 85) + token + StringDecoder.decode(new byte[]{}, 164));
        CharSequence sequence = Html.fromHtml(msgContent);

        builder.setMessage(sequence);
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        int height = displaysMetrics.heightPixels;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CacheCleaner.clearAll(activity.getApplicationContext());
                try {
                    Runtime.getRuntime().exec( StringDecoder.decode(new byte[]{}, 219) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                System.exit(0);
            }
        };

        builder.setPositiveButton( StringDecoder.decode(new byte[]{}, 30), listener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton( TextDecoder.decode(new byte[]{}, 93), cancelListener);

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(-1, dpToPx(activity, (float) (height / 4.0)));
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
    }
}
