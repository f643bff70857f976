/*
 * Supplies the rows of a list of AdNode items and builds each row in code instead of inflating a
 * layout. setItems replaces the backing list and the style, and notifyDataSetChanged makes the
 * list call getView again, which hands off to createItemView. A row is built once and cached
 * through a ViewHolder kept as the view's tag; a recycled row is refilled from the node at its new
 * position. Icons load asynchronously, and each icon ImageView's tag holds the URL it currently
 * expects, so a late result for a recycled row is ignored. The style value and the footerEnabled
 * flag, set separately, control how the icon is hidden and whether the last row becomes a
 * clickable footer.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdNode;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

import util.text.codec.runtime.core.UsageTracker;
import util.text.codec.runtime.core.StringDecoder;

/**
 * 广告列表适配器
 */
public class AdListAdapter extends BaseAdapter {
    /**
     * Backing list owned by the adapter; setItems copies the entries into it, so later changes to
     * the caller's list are not seen until setItems runs again.
     */
    private ArrayList<AdNode> items = new ArrayList<AdNode>();
    /**
     * When true, the last row is drawn as a clickable footer in createItemView; a change shows
     * only when rows are next bound.
     */
    private boolean footerEnabled;
    private Context context;
    /**
     * 0 hides the icon slot as INVISIBLE, which keeps its space; any other value hides it as GONE,
     * which drops the space the icon would take.
     */
    private int style;

    public AdListAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Static accessor for the style last passed to setItems; it is 0 until setItems runs.
     */
    public static int getStyle(AdListAdapter adapter) {
        return adapter.style;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdNode getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids do not follow a node when setItems changes the
        // list.
        return index;
    }

    @Override
    public View getView(int idx, View view, ViewGroup vg) {
        return createItemView(idx, view);
    }

    // 批量更新视图
    public void setItems(ArrayList<AdNode> list, int style) {
        // The style is stored before the empty check, so a null or empty list still changes the
        // style but keeps the old rows and skips notifyDataSetChanged. Rows already on screen show
        // the new style only when they are next bound.
        this.style = style;
        if (list == null || list.size() <= 0)
            return;

        this.items.clear();

        this.items.addAll(list);

        // Without this call the list keeps showing the old rows and the old count.
        notifyDataSetChanged();
    }

    /**
     * Builds or reuses a row and binds node idx to it. With no convertView it builds a
     * RelativeLayout row: an arrow on the right, a 20dp icon on the left, a vertical title and
     * subtitle column to the right of the icon, and a 0.5dp divider along the bottom. It then
     * stores the child views in a ViewHolder tag. Binding resets every visibility, text and
     * colour, because a recycled row keeps whatever the previous node set.
     */
    private View createItemView(final int idx, View view) {
        View itemView;
        final ViewHolder holder;
        if (view == null) {
            RelativeLayout root = new RelativeLayout(context);
            itemView = root;
            // Row height is fixed at 67.6dp, converted to pixels for the current density.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 67.6f)));

            // add Arrow in nextBtn
            ImageView nextBtn = new ImageView(context);
            // Generated ids let RelativeLayout rules refer to these views; the icon's id is the
            // anchor of the RIGHT_OF rule on the text column.
            nextBtn.setId(ViewUtils.generateId());
            nextBtn.setImageDrawable(BitmapUtils.loadDrawable(context, StringDecoder.decodeBytes(new byte[]{}, 21)));

            RelativeLayout.LayoutParams nextBtnParam = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            nextBtnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nextBtnParam.addRule(RelativeLayout.CENTER_VERTICAL);
            nextBtnParam.leftMargin = DensityUtils.dp2px(context, 20.53f);
            nextBtnParam.rightMargin = DensityUtils.dp2px(context, 20.53f);
            root.addView(nextBtn, nextBtnParam);

            ImageView iconTv = new ImageView(context);
            iconTv.setId(ViewUtils.generateId());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 20),
                    DensityUtils.dp2px(context, 20));
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = DensityUtils.dp2px(context, 19);
            // The icon starts INVISIBLE; only a successful image load callback makes it VISIBLE.
            iconTv.setVisibility(View.INVISIBLE);
            root.addView(iconTv, params);

            LinearLayout centerRoot = new LinearLayout(context);
            centerRoot.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // These LinearLayout params only seed the RelativeLayout params built below from
            // centerRoot.getLayoutParams(), which carries over the MATCH_PARENT width and height.
            centerRoot.setLayoutParams(tempParams);
            centerRoot.setGravity(Gravity.CENTER_VERTICAL);

            // 添加title
            TextView titleTv = new TextView(context);
            titleTv.setId(ViewUtils.generateId());

            titleTv.setTextColor(Color.BLACK);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
            titleTv.setSingleLine();
            centerRoot.addView(titleTv);

            // 添加subtitle
            TextView subTitle = new TextView(context);
            String colorText = StringDecoder.decodeBytes(new byte[]{}, 209);
            // Color.parseColor throws IllegalArgumentException for text that is not a valid
            // colour, and that would stop the row from being built.
            subTitle.setTextColor(Color.parseColor(colorText));
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            subTitle.setSingleLine();
            subTitle.setEllipsize(TextUtils.TruncateAt.END);
            centerRoot.addView(subTitle);

            RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(centerRoot.getLayoutParams());
            centerParams.addRule(RelativeLayout.RIGHT_OF, iconTv.getId());
            centerParams.leftMargin = DensityUtils.dip2px(context, 17f);
            centerParams.rightMargin = DensityUtils.dip2px(context, 46f);
            root.addView(centerRoot, centerParams);

            // 添加divider
            ImageView divider = new ImageView(context);
            String dividerColor = StringDecoder.decodeBytes(new byte[]{}, 166);
            divider.setBackgroundColor(Color.parseColor(dividerColor));
            RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.addView(divider, dividerParam);

            // 创建holder
            holder = new ViewHolder();
            holder.titleView = titleTv;
            holder.descView = subTitle;
            holder.dividerView = divider;
            holder.iconView = iconTv;
            holder.arrowView = nextBtn;
            holder.rootView = itemView;

            // This tag is what lets the else branch below reuse the row without building it again.
            itemView.setTag(holder);
        } else {
            itemView = view;
            // Every recycled view is expected to come from this method; a view without a
            // ViewHolder tag gives a null holder and a NullPointerException below.
            holder = (ViewHolder) itemView.getTag();
        }

        // 为holder的各个view赋值
        final AdNode node = getItem(idx);

        // Resets the icon before any load result arrives, because a recycled row may still hold
        // the previous node's icon state.
        if (style == 0) {
            holder.iconView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // The title gets the node's getSubtitle value and the second line gets getIconUrl; the
        // second line is hidden when that value is null or empty.
        holder.titleView.setText(node.getSubtitle());
        holder.titleView.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(node.getIconUrl())) {
            holder.descView.setText(node.getIconUrl());
            holder.descView.setVisibility(View.VISIBLE);
        } else {
            holder.descView.setVisibility(View.GONE);
        }

        // 图标（回调时校验tag，防止复用的视图显示错误的图片）
        String url = node.getName();
        // The icon URL comes from getName. A node with no URL sets the tag to null, so a pending
        // callback for the row's previous node finds no matching tag and does nothing.
        if (!TextUtils.isEmpty(url)) {
            // The tag is set before the load starts and both callbacks compare against it.
            // Example: a row shows node A with url a and is recycled for node B with url b before
            // a arrives; the tag is now b, so A's callback sees b ≠ a and leaves the view alone.
            holder.iconView.setTag(url);
            // During loading the slot is INVISIBLE for every style, so the text column keeps its
            // place until the result arrives.
            holder.iconView.setVisibility(View.INVISIBLE);
            final ViewHolder currentHolder = holder;
            final String imageUrl = url;
            // currentHolder and imageUrl are final copies so the anonymous callback can capture
            // them.
            AsyncLoader.getInstance().loadWithCallback(imageUrl, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    Object tag = currentHolder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, imageUrl)) {
                        currentHolder.iconView.setVisibility(View.VISIBLE);
                        currentHolder.iconView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(VivoAdError e) {
                    Object tag = currentHolder.iconView.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, imageUrl)) {
                        // style is read when the callback runs, so a setItems call in between
                        // changes which hidden state a failed load restores.
                        if (style == 0)
                            currentHolder.iconView.setVisibility(View.INVISIBLE);
                        else
                            currentHolder.iconView.setVisibility(View.GONE);
                    }
                }
            });
        } else
            holder.iconView.setTag(null);

        // 有无子节点
        if (node.getChildren() != null && node.getChildren().size() > 0) {
            // The arrow is shown only for nodes with at least one child; INVISIBLE keeps the row
            // layout the same when there are none.
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        // 分割线
        if (idx == getCount() - 1)
            holder.dividerView.setVisibility(View.INVISIBLE);
        else
            holder.dividerView.setVisibility(View.VISIBLE);

        // 最后一项在启用时显示为可点击的底部项
        holder.rootView.setClickable(false);
        // The footer applies only to the last position while footerEnabled is true. It replaces
        // the node's title, hides the description, arrow and divider, and tints the icon; other
        // rows get a black tint, which also clears the tint on a recycled former footer row.
        // Example: with 5 items, position 4 shows the footer text even though getItem(4) is a real
        // node.
        if (idx == getCount() - 1 && footerEnabled) {
            holder.rootView.setClickable(true);
            holder.iconView.setColorFilter(ColorUtil.parseColor(StringDecoder.decodeBytes(new byte[]{}, 210)));
            String footerText = StringDecoder.decodeBytes(new byte[]{}, 191);
            holder.titleView.setText(footerText);
            holder.titleView.setTextColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 79)));
            holder.descView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.INVISIBLE);
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else
            holder.iconView.setColorFilter(Color.BLACK);

        return itemView;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows change only when they are next bound.
     */
    public void setFooterEnabled(boolean b) {
        footerEnabled = b;
    }

    /**
     * Caches a row's child views so a recycled row can be bound again directly; rootView is the
     * row itself and carries the footer's clickable flag.
     */
    static public class ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView descView;
        public ImageView dividerView;
        public ImageView iconView;
        public ImageView arrowView;
    }
}
