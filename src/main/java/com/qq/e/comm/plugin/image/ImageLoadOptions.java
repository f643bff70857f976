/*
 * An immutable record of an image load, filled through its Builder. The caller sets the movie or
 * bitmap, the cache flag and the cache file, then calls build, which copies those four values into
 * final fields.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

/** What a finished load hands its listener: the image, whether it came from a cache, and the disk file. */
public final class ImageLoadOptions {
    private final Movie movie;
    private final Bitmap bitmap;
    private final boolean fromCache;
    private final File cacheFile;

    /**
     * Reads the builder once. Later setter calls on the same builder leave an instance that is
     * already built unchanged, and the builder can be reused for further builds.
     */
    private ImageLoadOptions(Builder builder) {
        this.movie = builder.movie;
        this.bitmap = builder.bitmap;
        this.fromCache = builder.fromCache;
        this.cacheFile = builder.cacheFile;
    }

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    /**
     * Each setter returns the builder for chaining. A field left unset stays null, or false for
     * the cache flag.
     */
    public static final class Builder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean fromCache;
        private File cacheFile;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setCacheFile(File cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        public ImageLoadOptions build() {
            return new ImageLoadOptions(this);
        }
    }
}
