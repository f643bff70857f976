/*
 * Keeps a running amount total in private SharedPreferences and decides whether a requested amount
 * should be blocked with a dialog. init must run before any other method, because it opens the
 * preferences the rest of the class reads and writes. onResult adds successful amounts to the
 * total. tryShow syncs the total, loads a numeric band once and picks a message for the band;
 * showDialog then displays that message on the main thread. resetIfNewMonth zeroes the total when
 * the stored timestamp falls in a different calendar month.
 */
package sdk.lib.limit.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codec.TextCodec;
import com.yh.yqmmj.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.cache.asset.MainThread;
import app.cache.asset.util.common.Prefs;
import app.cache.asset.ConfigurationHandler;
import app.log.Logger;
import gamesdk.platform.pay.agent.PayAgentManager;
import app.ads.splash.UpdateController;
import app.share.model.AppBridge;
import sdk.lib.common.base.report.impl.Reporter;
import sdk.lib.common.base.report.ReporterHolder;
import sdk.common.common.base.base.StringDecoder;
import sdk.common.common.base.base.StringDecoder2;

public class CachedPayload {
    /**
     * Holds -1 until tryShow loads a value from Prefs. After that the cached value is reused, so
     * later changes in Prefs are not seen by this object.
     */
    public int memoryMap = -1;

    /**
     * In-memory total. When a Reporter is available it is replaced by Reporter's count, so it is
     * not only the sum of local addCount calls.
     */
    public int entries = 0;

    /**
     * Stays null until init runs, and every other method uses it without a null check.
     */
    public SharedPreferences cacheMap = null;


    public void init(String name){
        this.cacheMap = PayAgentManager.getInstance().getApplication()
                .getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        this.entries = cacheMap.getInt(StringDecoder2.decodeBytes(new byte[]{}, 236), 0);
        // Runs after the stored count is loaded so that a total from an earlier month is zeroed
        // right away.
        resetIfNewMonth();
    }

    /**
     * Raises the in-memory total and writes two stored integers, each based on a value read before
     * it is written.
     */
    public void addCount(int amount) {
        entries += amount;
        cacheMap.edit().putInt(StringDecoder.decodeBytes(new byte[]{}, 116), getEntries() + amount).apply();
        cacheMap.edit().putInt(StringDecoder2.decodeBytes(new byte[]{}, 179), getStoredCount() + amount).apply();
    }

    public void onResult(TradeIdResult texturePayload) {
        // Resets first so that a result arriving in a new month starts counting from zero.
        resetIfNewMonth();
        if(texturePayload.getStatus() == 0) {
            addCount(texturePayload.getAmount());
            // Records the current time in milliseconds for later month comparisons.
            cacheMap.edit().putLong(StringDecoder.decodeBytes(new byte[]{}, 162), System.currentTimeMillis()).apply();
            try{
                Reporter instance = ReporterHolder.instance;
                if (instance != null) {
                    instance.report(texturePayload.getAmount());
                    //同步最新的Count
                    entries = ReporterHolder.instance.getCount();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns true only when a dialog is shown. False means the amount is not blocked, including
     * when the gate condition below fails.
     */
    public boolean tryShow(int amount) {
        String config = TextCodec.decode(StringDecoder.decodeBytes(new byte[]{}, 33));
        if ((config != null && !config.equalsIgnoreCase(StringDecoder2.decodeBytes(new byte[]{}, 236))) || UpdateController.getConfig().isEnabled()) {
            try{
                Reporter instance = ReporterHolder.instance;
                if (instance != null) {
                    entries = instance.getCount();
                }
            } catch (Throwable e) {
            }
            if(memoryMap == -1) {
                boolean storedEmpty = TextUtils.isEmpty(Prefs.getString(StringDecoder2.decodeBytes(new byte[]{}, 186), ""));
                String key = storedEmpty ? StringDecoder2.decodeBytes(new byte[]{}, 162) : StringDecoder.decodeBytes(new byte[]{}, 244);
                String defValue = storedEmpty ? StringDecoder2.decodeBytes(new byte[]{}, 81) : StringDecoder.decodeBytes(new byte[]{}, 147);
                // Integer.parseInt throws NumberFormatException on a non-numeric stored value, and
                // nothing in this method catches it.
                memoryMap = Integer.parseInt(
                        Prefs.getString(key, defValue)
                );
            }

            String msg = StringDecoder2.decodeBytes(new byte[]{}, 225) + entries
                    + StringDecoder2.decodeBytes(new byte[]{}, 9)
                    + memoryMap;
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 22), msg);
            String content = "";
            // Bands are below 0, 0 to 7, 8 to 15, and 16 to 17. Any value of 18 or more falls
            // through to return false and never shows a dialog.
            if (memoryMap < 0) {
                content = StringDecoder2.decodeBytes(new byte[]{}, 180);
            } else if (memoryMap < 8) {
                content = StringDecoder.decodeBytes(new byte[]{}, 161);
            } else if (memoryMap < 16) {
                // Example: entries 18000 and amount 3000. The amount is not above 5000, but 21000
                // is above 20000, so left is 2000 and the value 20 is formatted into the message.
                if(amount > 5000 || entries + amount > 20000) {
                    int left = 20000 - entries;
                    // Clamps left when the total already exceeds the cap, so the message never
                    // shows a negative remainder.
                    if (left < 0) {
                        left = 0;
                    }
                    DecimalFormat format = new DecimalFormat(StringDecoder2.decodeBytes(new byte[]{}, 164));
                    content = StringDecoder.decodeBytes(new byte[]{}, 250)
                            + format.format((float) left / 100)
                            + StringDecoder2.decodeBytes(new byte[]{}, 200);
                } else {
                    return false;
                }
            } else if (memoryMap < 18) {
                // Same check as the band above, with caps of 10000 per amount and 40000 in total.
                if(amount > 10000 ||  entries + amount > 40000) {
                    int left = 40000 - entries;
                    if (left < 0) {
                        left = 0;
                    }
                    DecimalFormat format = new DecimalFormat(StringDecoder2.decodeBytes(new byte[]{}, 129));
                    content = StringDecoder2.decodeBytes(new byte[]{}, 141)
                            + format.format((float) left / 100)
                            + StringDecoder.decodeBytes(new byte[]{}, 179);
                } else {
                    return false;
                }
            } else {
                return false;
            }
            showDialog(content);
            return true;
        } else {
            return false;
        }

    }

    public final void showDialog(String content) {
        // Android views must be created on the main thread, so the dialog is built inside a posted
        // Runnable and this method can be called from any thread.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // Uses the context supplied by AppBridge, not the application context opened in
                // init.
                final Dialog dialog = new Dialog(AppBridge.getInstance2().getContext(), R.style.pay_limit_dialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);//点击外部不可dismiss
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                LinearLayout root = (LinearLayout) LayoutInflater.from(AppBridge.getInstance2().getContext()).inflate(R.layout.dialog_pay_limit, null);
                //初始化视图
                TextView tv_content = (TextView) root.findViewById(R.id.tv_content);
                TextView tv_dialog_ok = (TextView) root.findViewById(R.id.tv_OK);
                int screenWidth = ConfigurationHandler.getScreenSize(AppBridge.getInstance2().getContext()).getWidth();
                // Content width is four fifths of the screen width. For example, a screen 1080
                // wide gives 864.
                dialog.setContentView(root, new LinearLayout.LayoutParams(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The OK button is the only way shown to dismiss the dialog other than
                        // back, because outside touches are disabled.
                        dialog.cancel();
                    }
                });
                tv_content.setText(content);
                dialog.show();
            }
        });
    }

    public int getEntries() {
        return entries;
    }

    public int getStoredCount() {
        // Returns 0 when nothing has been stored yet.
        return cacheMap.getInt(StringDecoder.decodeBytes(new byte[]{}, 2), 0);
    }

    public void resetIfNewMonth() {
        // Compares only the MONTH fields of the current time and the stored time.
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int month = calendar.get(Calendar.MONTH);

        // When no time is stored, it defaults to now, so the month matches and nothing is reset.
        calendar.setTimeInMillis(cacheMap.getLong(StringDecoder2.decodeBytes(new byte[]{}, 91), now));
        if(month != calendar.get(Calendar.MONTH)) {
            cacheMap.edit().putInt(StringDecoder2.decodeBytes(new byte[]{}, 244), 0).apply();
            entries = 0;
        }
    }

}
