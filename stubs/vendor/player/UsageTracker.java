// Stand-in for the device's video player (outside code): plays a file on android.widget.VideoView, called members only.
package vendor.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import java.util.Map;
import java.util.WeakHashMap;

public class UsageTracker {
    private static final UsageTracker INSTANCE = new UsageTracker();

    private final Map<View, MediaPlayer> players = new WeakHashMap<>();

    public static UsageTracker getInstance() {
        return INSTANCE;
    }

    /** Player events, each with the player's extras. */
    public interface Listener {
        void onVideoStart(Map map, String s, int i, int i1, Map map1);

        void onVideoProgress(Map map, String s, int i, int i1, int i2, Map map1);

        void onVideoPause(Map map, String s, int i, int i1, int i2, Map map1);

        void onVideoPlayEnd(Map map, String s, int i, int i1, int i2, Map map1);

        void onLoadSuccess(Map map, String s, int i, Map map1);

        void onLoadFailed(Map map, String s, Map map1);

        void onSceneExpose(Map map, String s, String s1, int i, Map map1);

        void doAction(Map map, String s, ActionInfo actionInfo, String s1, int i, Map map1);

        void preLoadInfo(Map map, Map map1);

        void doAdClick(Map map, String s, ActionInfo actionInfo, int i, String s1, int i1, Map map1);

        void doOtherAction(Map map, String s, ActionInfo actionInfo, int i, Map map1);
    }

    /** What a touch on the player asked for. */
    public static class ActionInfo {
    }

    /** A view that plays the file at path; a tap on it is an ad click. Null without a path. */
    public View createVideoView(Activity activity, Context appContext, String path, boolean autoPlay, Map extras,
                                int startPosition, Map params, final Listener listener) {
        if (activity == null || path == null || path.length() == 0) {
            return null;
        }
        final VideoView videoView = new VideoView(activity);
        final boolean start = autoPlay;
        final int position = startPosition;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                players.put(videoView, mp);
                if (position > 0) {
                    videoView.seekTo(position);
                }
                if (start) {
                    videoView.start();
                }
                if (listener != null) {
                    listener.onLoadSuccess(null, path, mp.getDuration(), null);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onLoadFailed(null, path, null);
                }
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    int duration = videoView.getDuration();
                    listener.onVideoPlayEnd(null, path, duration, duration, duration, null);
                }
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doAdClick(null, path, new ActionInfo(), 0, null, 0, null);
                }
            }
        });
        videoView.setVideoPath(path);
        return videoView;
    }

    public void startTracking(View view) {
        if (view instanceof VideoView) {
            ((VideoView) view).start();
        }
    }

    public void stopTracking(View view) {
        if (view instanceof VideoView) {
            ((VideoView) view).pause();
        }
    }

    public void setMuted(View view, boolean muted) {
        MediaPlayer player = players.get(view);
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void releaseVideo(View view) {
        if (view instanceof VideoView) {
            ((VideoView) view).stopPlayback();
        }
        players.remove(view);
    }
}
