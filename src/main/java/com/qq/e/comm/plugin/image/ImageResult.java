/*
 * Holds at most one of a bitmap or a movie. Each public constructor fills one of them or neither,
 * and isMovie tells them apart.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/** A decoded image: a bitmap, a GIF movie, or nothing (when decoding was skipped). */
public final class ImageResult {
    private final Bitmap bitmap;
    private final Movie movie;

    public ImageResult() {
        this(null, null);
    }

    public ImageResult(Bitmap bitmap) {
        this(bitmap, null);
    }

    public ImageResult(Movie movie) {
        this(null, movie);
    }

    private ImageResult(Bitmap bitmap, Movie movie) {
        this.bitmap = bitmap;
        this.movie = movie;
    }

    /**
     * A result with neither image also returns false, so false alone does not mean a bitmap is
     * present.
     */
    public boolean isMovie() {
        return movie != null;
    }

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
