/*
 * Supplies AdItemView cells to an adapter-backed list from a list of AdItem, reusing cells through
 * a ViewHolder stored in each view's tag. Each getView call rebinds the item and installs a new
 * click listener, which forwards to the adapter-level listener with the row's current position.
 */
package com.vivo.mobilead.unified.base.view.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ItemClickListener;

import java.util.List;

/**
 * 广告列表Adapter
 */
public class AdListAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then returns 0 and getItem returns null.
     */
    private List<AdItem> ads;
    private ItemClickListener itemClickListener;
    public AdListAdapter(Context context, List<AdItem> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads != null ? ads.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return ads != null ? ads.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list above it changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The position given here stays with the cell for its lifetime, even when the cell is
            // reused for other rows, so the listener below reports the adapter's position instead.
            AdItemView adItemView = new AdItemView(context, position);
            convertView = adItemView;
            holder = new ViewHolder();
            holder.itemView = adItemView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null list gives a count of 0, so no row is requested and this get needs no null check.
        final AdItem adItem = ads.get(position);
        if (adItem != null) {
            holder.itemView.bindData(adItem);
            // A new listener replaces the old one on every bind; it ignores viewPosition from the
            // cell and reports the captured position, so a reused cell reports the row it now
            // shows.
            holder.itemView.setOnADWidgetItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int viewPosition, int rawX, int rawY, int downX, int downY, boolean finalPrivacy, ClickInfo clickInfo) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, rawX, rawY, downX, downY, finalPrivacy, clickInfo);
                    }
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        public AdItemView itemView;
    }

    /**
     * Read when a click happens, so it can be set before or after the list is shown.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
