/*
 * Describes one entry with an index, title, cached flag, path and label, built through the nested
 * Builder. The constructor copies every field out through the builder's static getters. Afterwards
 * only path and label can change through setters, although all fields are public.
 */
package app.data.remote.model;

import app.core.internal.text.codec.StringCipher;
import app.core.internal.text.codec.TextCipher;

public class PageEntry {

/**
 * The initializer is overwritten in the constructor, so a built entry gets -1 only when the
 * builder's index was never set.
 */
public  int index = -1;
    public  String title;
    public  boolean cached = false;
    public  String path;
    public  String label;

    /**
     * The builder has no fluent label setter, so label here is null unless the builder's public
     * label field was assigned directly. setLabel can fill it after build.
     */
    public PageEntry(Builder builder){
        index = Builder.getIndex(builder);
        title = Builder.getTitle(builder);
        cached = Builder.isCached(builder);
        path = Builder.getPath(builder);
        label = Builder.getLabel(builder);
    }
    public boolean isCached() {
        return cached;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Each setter returns the same builder so calls can be chained before build, and a later call
     * to the same setter replaces the earlier value.
     */
    public static class Builder {
        /**
         * Defaults to -1 so an unset index can be told apart from index 0.
         */
        public int index = -1;
        public  String title;
        public  boolean cached = false;
        public  String path;
        public  String label;

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCached(boolean cached) {
            this.cached = cached;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }
        /**
         * Each call makes a new entry from the builder's current values, so one builder can
         * produce several entries.
         */
        public PageEntry build(){
            return new PageEntry(this);
        }

        public static boolean isCached(Builder builder) {
            return builder.cached;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static int getIndex(Builder builder) {
            return builder.index;
        }

        public static String getPath(Builder builder) {
            return builder.path;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }
    }

    @Override
    public String toString() {
        // Title, path and label are wrapped in single quotes, while index and cached are printed
        // bare.
        return StringCipher.decode(new byte[]{}, 120) + index +
                TextCipher.decode(new byte[]{}, 214) + title + "'" +
                StringCipher.decode(new byte[]{}, 208) + cached +
                StringCipher.decode(new byte[]{}, 237) + path + "'" +
                TextCipher.decode(new byte[]{}, 119) + label + "'}";
    }
}
