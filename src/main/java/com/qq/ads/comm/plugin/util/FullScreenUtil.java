/*
 * Saves, changes and restores the fullscreen look around a video player. getFullScreenState packs
 * player, action bar and window state into a bit mask, and hideSystemUi pauses the player, hides
 * the action bar and sets FLAG_FULLSCREEN. applyFullScreenState replays a saved mask. Each of the
 * three aspects uses a pair of bits, and an aspect with neither bit set is left untouched on
 * restore. The Activity is reached through getActivity, so a context with no Activity behind it
 * only affects the player.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.player.PlayerController;
import com.qq.e.comm.plugin.player.PlayerHolder;

import strguard.core.codec.runtime.decode.TextDecoder;

public class FullScreenUtil {
    /**
     * Bits come in pairs: 4 and 8 for the player, 1 and 2 for the action bar, 32 and 16 for the
     * window fullscreen flag; getFullScreenState sets at most one bit of each pair.
     */
    private static final int NOT_IMMERSIVE_FULLSCREEN = 16;
    private static final int NOT_PLAYING = 8;
    private static final int NO_ACTION_BAR = 2;
    private static final int PLAYING = 4;
    private static final int SHOW_ACTION_BAR = 1;
    private static final int SHOW_IMMERSIVE_FULLSCREEN = 32;

    // Packs player, action bar and window fullscreen state into a bit mask
    @TargetApi(11)
    public static int getFullScreenState(Context context) {
        // Example: a playing player, a visible action bar and no FLAG_FULLSCREEN give 4 | 1 | 16 =
        // 21, which applyFullScreenState turns back into play, show and clear flag.
        int state = 0;

        PlayerHolder player = PlayerHolder.from(context);
        // With no player, neither player bit is set, so a later applyFullScreenState leaves
        // playback alone.
        if (player != null) {
            state = 0 | (isPlayerPlaying(player) ? PLAYING : NOT_PLAYING);
        }

        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            // An activity without an action bar sets neither action bar bit, and null window
            // attributes likewise set neither fullscreen bit.
            if (actionBar != null) {
                state |= actionBar.isShowing() ? SHOW_ACTION_BAR : NO_ACTION_BAR;
            }
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            if (params != null) {
                if ((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0) {
                    state |= SHOW_IMMERSIVE_FULLSCREEN;
                } else {
                    state |= NOT_IMMERSIVE_FULLSCREEN;
                }
            }
        }

        return state;
    }

    @TargetApi(11)
    public static void hideSystemUi(Context context) {
        PlayerHolder player = PlayerHolder.from(context);
        if (player != null) {
            applyPlayerState(player, false);
        }
        Activity activity = getActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // Restores a state previously returned by getFullScreenState
    @TargetApi(11)
    public static void applyFullScreenState(Context context, int state) {
        PlayerHolder player = PlayerHolder.from(context);
        if (player != null) {
            // If a hand-built mask sets both bits of a pair, the first test wins: play over pause,
            // hide over show, and clearing the fullscreen flag over adding it.
            if ((state & PLAYING) > 0) {
                applyPlayerState(player, true);
            } else if ((state & NOT_PLAYING) > 0) {
                applyPlayerState(player, false);
            }
        }

        Activity activity = getActivity(context);
        if (activity != null) {

            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if ((state & NO_ACTION_BAR) > 0) {
                    actionBar.hide();
                } else if ((state & SHOW_ACTION_BAR) > 0) {
                    actionBar.show();
                }
            }

            if ((state & NOT_IMMERSIVE_FULLSCREEN) > 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if ((state & SHOW_IMMERSIVE_FULLSCREEN) > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private static void applyPlayerState(PlayerHolder player, boolean isPlaying) {
        PlayerController control = player.getController();
        if (control != null) {
            // Auto control is switched off before every explicit play or pause made through this
            // helper, including the pause in hideSystemUi.
            control.setAutoControl(false);
            if (isPlaying) {
                control.play();
            } else {
                control.pause();
            }
        }
    }

    private static boolean isPlayerPlaying(PlayerHolder player) {
        boolean playing = false;
        PlayerController controller = player.getController();
        // A player without a controller counts as not playing, which yields the NOT_PLAYING bit.
        if (controller == null) {
            return playing;
        }

        return controller.isPlaying();
    }

    public static boolean isIceCreamSandwichOrLater() {
        if (Build.VERSION.SDK_INT >= 14) {
            return true;
        }

        return false;
    }

    /**
     * This and isFullScreenSupported return true only when their named class loads and the SDK
     * level is at least 14; a missing class yields false.
     */
    public static boolean isImmersiveSupported() {
        boolean isSupported = false;
        try {
            Class.forName(TextDecoder.decode(new byte[]{}, 10));
            isSupported = Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {

        }
        return isSupported;
    }

    public static boolean isFullScreenSupported() {
        boolean isSupported = false;
        try {
            Class.forName(TextDecoder.decode(new byte[]{}, 217));
            isSupported = Build.VERSION.SDK_INT >= 14;
        } catch (ClassNotFoundException e) {
        }
        return isSupported;
    }

    // Unwraps ContextWrapper chains until an Activity is found
    public static Activity getActivity(Context context) {
        Activity activity = null;
        if (context != null) {
            if (context instanceof Activity) {
                activity = (Activity) context;
            }else if (context instanceof ContextWrapper) {
                activity = getActivity(((ContextWrapper) context).getBaseContext());
            }

            return activity;
        }
        return activity;
    }
}
