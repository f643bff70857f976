// Stand-in for the GDT (Tencent) ad SDK's animated image view contract (shows a GIF Movie).
package com.qq.e.comm.plugin.view;

import android.graphics.Movie;

public interface ImageTarget {
    void setMovie(Movie movie);
}
