/*
 * Wraps an ad's view for layout callbacks and is built through a chained Builder. The Builder
 * records the view plus width, four margins, gravity, title and icon ids and a list of click view
 * ids. Each setter returns the same builder so calls chain, and any int never set stays 0. build()
 * creates a holder that keeps only the builder's view, so the other values are read from the
 * builder itself.
 */
package app.ad.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public
class AdLayoutHolder {

    public View getView() {
        return view;
    }

    /**
     * Public and also returned by getView(); it is set once from the builder and is not final, so
     * it can be reassigned directly.
     */
    public View view;


    public AdLayoutHolder(@NonNull Builder builder) {
        this.view = builder.view;

    }

    public static final class Builder {

        public final
        int layoutId;
        public
        View view;
        public
        int width;
        public
        int height;
        public
        int topMargin;
        public
        int rightMargin;
        public
        int leftMargin;
        public
        int bottomMargin;
        public
        int gravity;

        public Builder(View view) {
            Collections.emptyMap();
            // This is the only constructor, so layoutId is 0 for every builder.
            this.layoutId = 0;
            this.view = view;
        }

        public
        @NonNull
        Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public
        @NonNull
        Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public
        @NonNull
        Builder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public
        @NonNull
        Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public
        @NonNull
        AdLayoutHolder build() {
            return new AdLayoutHolder(this);
        }

        public
        @NonNull
        Builder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        /** The ids of the title and icon views, and of the views that take the ad's clicks. */
        public int titleId;
        public int iconId;
        /**
         * Ids are kept in the order they were added, and duplicates are not filtered out.
         */
        public final java.util.List<Integer> clickViewIds = new java.util.ArrayList<>();

        public @NonNull Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public @NonNull Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public @NonNull Builder addClickViewId(int id) {
            clickViewIds.add(id);
            return this;
        }

        public
        @NonNull
        Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

    }

}
