/*
 * Builds the rows of an option list for a ListView from a list of AdNode items. Row views are
 * created in code and reused through a ViewHolder stored in each row's tag. getItemViewType sorts
 * each item into one of four row kinds, and getView sends each kind to one of three builders, then
 * hides the divider under the last row. A compact flag, set by whichever of setItems or
 * setCompactItems was called last, forces every row into the title-only layout with tighter
 * padding.
 */
package com.vivo.ad.adapter;

import android.content.Context;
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
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

import util.strings.encoding.support.decode.StringDecoder;
import util.strings.encoding.support.decode.UsageTracker;

public class OptionAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows: both setters clear and refill it, so later changes to
     * the caller's list do not reach the adapter.
     */
    private ArrayList<AdNode> items;
    private Context context;
    /**
     * True after setCompactItems and false after setItems; it is read both when picking a view
     * type and when padding title rows.
     */
    private boolean compact;

    /**
     * Widget references kept in each row's tag. Title-only rows leave subtitle null, so code that
     * reads it must know the row type first.
     */
    public static class ViewHolder {
        public TextView title;
        public ImageView divider;
        public TextView subtitle;
    }

    public OptionAdapter(Context ctx) {
        this.items = new ArrayList<>();
        this.compact = false;
        this.context = ctx;
    }

    /**
     * Null or empty input is ignored entirely: the old rows and the current compact flag stay as
     * they were, and no refresh is sent.
     */
    public void setItems(ArrayList<AdNode> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        compact = false;
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Same as setItems, but it flags the list as compact, so every row renders as a single title
     * line.
     */
    public void setCompactItems(ArrayList<AdNode> items) {
        if (items == null || items.size() <= 0) {
            return;
        }
        compact = true;
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The four types, 0 to 3, match getItemViewType. ListView recycles a row only into a position
     * of the same type, so a LinearLayout row is never handed to the RelativeLayout builder.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Compact wins over everything, then children, then a non-empty icon URL. Example: in a normal
     * list, a node with two children is type 3 even if it also has an icon URL; in a compact list
     * the same node is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        AdNode item = getItem(position);
        if (compact) {
            return 1;
        }
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            return 3;
        }
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            return 2;
        }
        return 0;
    }

    @Override
    public AdNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Types 0 and 1 both fall through to createTitleView; their separate numbers keep compact
        // and normal rows in separate recycling pools.
        if (getItemViewType(position) == 3) {
            convertView = createIconView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            convertView = createSubtitleView(position, convertView);
        } else {
            convertView = createTitleView(position, convertView);
        }
        // Every builder stores a holder with a non-null divider, so this cast and the divider
        // access hold for all three layouts.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // No divider under the last row
        if (position == getCount() - 1) {
            // INVISIBLE keeps the half-dp line's space, so the last row stays the same height as
            // the others.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Two-line row in a vertical LinearLayout: a title, a smaller subtitle, then a 0.5dp divider,
     * with 20.33dp side padding. New views are built only when no recycled row is offered;
     * otherwise the holder from the tag is reused and only the texts are rebound.
     */
    private View createSubtitleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            convertView = container;
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);
            TextView title = new TextView(context);
            // The colors here are parsed from decoded strings; Color.parseColor throws
            // IllegalArgumentException if the decoded text is not a valid color.
            title.setTextColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 18)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);
            container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 89)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));
            container.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 127)));
            container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdNode item = getItem(position);
        // The first line shows the node's getSubtitle value and the second line its getIconUrl
        // value, the same field that made getItemViewType pick type 2.
        holder.title.setText(item.getSubtitle());
        holder.subtitle.setText(item.getIconUrl());
        return convertView;
    }

    /**
     * Row for nodes with children: a RelativeLayout with a 7.67 by 13.27dp image pinned to the
     * right, and the title and subtitle stacked to its left. With its margins, the image spans
     * 25.67 + 13.27 + 29.73 = 68.67dp vertically.
     */
    private View createIconView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout container = new RelativeLayout(context);
            convertView = container;
            container.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);
            ImageView icon = new ImageView(context);
            // Generated ids let the later layout rules refer to the icon and the title, since
            // RelativeLayout rules need a view id.
            icon.setId(ViewUtils.generateId());
            icon.setImageDrawable(BitmapUtils.loadDrawable(context, UsageTracker.decodeBytes(new byte[]{}, 207)));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = DensityUtils.dp2px(context, 25.67f);
            params.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            params.leftMargin = DensityUtils.dp2px(context, 20.53f);
            container.addView(icon, params);
            TextView title = new TextView(context);
            title.setId(ViewUtils.generateId());
            title.setTextColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 251)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the icon keeps a long title from running under the icon; the title is
            // ellipsized at the end instead.
            params.addRule(RelativeLayout.LEFT_OF, icon.getId());
            container.addView(title, params);
            TextView subtitle = new TextView(context);
            subtitle.setTextColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 72)));
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitle.setSingleLine();
            subtitle.setEllipsize(TextUtils.TruncateAt.END);
            subtitle.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.LEFT_OF, icon.getId());
            params.addRule(RelativeLayout.BELOW, title.getId());
            container.addView(subtitle, params);
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 161)));
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            // The divider is anchored below the icon rather than the text, so the icon's margins
            // decide where the line sits.
            params.addRule(RelativeLayout.BELOW, icon.getId());
            container.addView(divider, params);
            holder = new ViewHolder();
            holder.title = title;
            holder.subtitle = subtitle;
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdNode item = getItem(position);
        holder.title.setText(item.getSubtitle());
        holder.subtitle.setText(item.getIconUrl());
        return convertView;
    }

    /**
     * Single-line row used for types 0 and 1. Padding is applied on every bind rather than at
     * creation, so the row's spacing follows the current compact flag: 14.33dp above and below
     * when compact, 19.33dp above and 20.33dp below otherwise.
     */
    private View createTitleView(int position, View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout container = new LinearLayout(context);
            convertView = container;
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);
            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 251)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);
            container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 87)));
            container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f)));
            holder = new ViewHolder();
            holder.title = title;
            // No subtitle view is created here, so holder.subtitle stays null for these rows.
            holder.divider = divider;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdNode item = getItem(position);
        holder.title.setText(item.getSubtitle());
        if (compact) {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            holder.title.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return convertView;
    }
}
