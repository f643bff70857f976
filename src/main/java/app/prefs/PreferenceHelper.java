/*
 * Keeps a boolean in private SharedPreferences and uses it to decide whether to show
 * AgeTipsActivity. launchActivity asks the shared instance: when isEnabled is false it stores the
 * caller's listener on that instance and starts the activity with the age range as an extra;
 * otherwise it calls onAccept at once. enable and disable write a boolean and isEnabled reads one,
 * with file names and keys produced by decoder calls.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.syretec.AgeTipsActivity;

import java.lang.ref.WeakReference;

import app.util.util.strings.decoder.StringDecoder;
import app.util.util.strings.decoder.StringDecoder2;

public class PreferenceHelper {
    /**
     * The application context is held weakly, so every preference method first checks it is still
     * present.
     */
    public WeakReference<Context> contextRef;

    public PreferenceHelper(Context context) {
        // Taking the application context means an activity passed in is not what gets held.
        contextRef = new WeakReference<Context>(context.getApplicationContext());
    }

    public StateListener listener;

    /**
     * Created on the first getInstance call and reused afterwards; contexts passed on later calls
     * are ignored.
     */
    public static PreferenceHelper instance;

    public static int dpToPx(Context context,float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public static void launchActivity(@NonNull Activity activity, int ageRange,@NonNull StateListener listener) {
        if (!getInstance(activity).isEnabled()) {
            // Stored on the shared instance, replacing any earlier listener; this method never
            // invokes it on this branch.
            getInstance(activity).listener = listener;
            Intent i = new Intent(activity, AgeTipsActivity.class);
            i.putExtra(StringDecoder.pageConfig(new byte[]{}, 253), ageRange);
            activity.startActivity(i);

        } else {
            listener.onAccept();
        }

    }

    public void enable() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder2.decodeBytes(new byte[]{}, 33), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder2.decodeBytes(new byte[]{}, 218), true);
            // commit writes synchronously and returns success as a boolean, which is not checked
            // here.
            editor.commit();
        }
    }

    public void disable() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder2.decodeBytes(new byte[]{}, 226), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder.pageConfig(new byte[]{}, 219), false);
            editor.commit();
        }
    }

    public boolean isEnabled() {
        if (contextRef.get() != null) {
            SharedPreferences p = contextRef.get().getSharedPreferences(StringDecoder2.decodeBytes(new byte[]{}, 21), Context.MODE_PRIVATE);
            return p.getBoolean(StringDecoder2.decodeBytes(new byte[]{}, 139), false);
        }
        // With the context gone it reports false, which makes launchActivity start the activity
        // again.
        return false;
    }

}
