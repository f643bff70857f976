/*
 * Shows a popup of AdNode options for an AdItem and reports the one the user picks. Builder
 * collects data, source and listeners, and it creates a new dialog on each showAt; the window and
 * list are built in the constructor, and the data is attached afterwards through setData. Tapping
 * an option with children swaps in a header and a compact list of those children, and the header's
 * back icon restores the top level. Picking a leaf option dismisses the dialog, shows a toast,
 * notifies the SelectListener, reports the choice and marks the item's feedback as submitted,
 * after which show() only shows the toast.
 */
package com.vivo.ad.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdNode;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.wrapper.DismissListenerWrapper;
import com.vivo.mobilead.wrapper.ShowListenerWrapper;

import java.util.ArrayList;

import util.strings.encoding.support.decode.StringDecoder;
import util.strings.encoding.support.decode.UsageTracker;

public class OptionDialog extends Dialog {
    private Context context;
    private OptionAdapter adapter;
    private ListView listView;
    /**
     * Vertical root of the dialog. It holds either the list alone, or the header at index 0 plus
     * the list, which refreshList detects by counting two children.
     */
    private PopupContainer container;
    private AdItem data;
    private SelectListener listener;
    private TextView titleView;
    /**
     * Created on first use and then reused; it is added to and removed from the container as the
     * user moves between levels.
     */
    private View headerView;
    /**
     * Passed to AdReporter with each selection.
     */
    private String source;

    public static class Builder {
        private Context context;
        private AdItem data;
        private SelectListener listener;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private String source;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(AdItem data) {
            this.data = data;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setListener(SelectListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            showAt(Gravity.CENTER, 0);
        }

        /**
         * Each call builds a fresh dialog. setData must run before show, because show() reads the
         * data to decide between the list and the toast. offsetY is in dp, and show() passes 0.
         */
        public void showAt(int gravity, float offsetY) {
            OptionDialog dialog = new OptionDialog(context, gravity, offsetY);
            dialog.setData(data, source);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));
            dialog.setListener(listener);
            dialog.show();
        }
    }

    /**
     * Does nothing unless the context is an Activity that is not finishing and the item has at
     * least one sub-node, so a dialog whose data was never set does not appear.
     */
    @Override
    public void show() {
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (data == null || data.getSubNodes() == null || data.getSubNodes().size() == 0) {
            return;
        }
        // Once an option has been chosen, only the toast is shown again
        if (data.getExtraConfig() != null && data.getExtraConfig().isFeedbackSubmitted()) {
            showToast();
        } else {
            refreshList();
            super.show();
        }
    }

    /**
     * isFinishing is checked again because handleSelect calls this after dismissing; the message
     * text is decoded at call time.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, UsageTracker.decodeBytes(new byte[]{}, 62), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public OptionDialog(@NonNull Context context, int gravity, float offsetY) {
        super(context);
        this.context = context;
        // The whole layout is built here, before setData, so the adapter starts empty and is
        // filled by refreshList in show().
        setupWindow(gravity, offsetY);
    }

    private void setupWindow(int gravity, float offsetY) {
        this.setFeatureDrawableAlpha(0, 0);
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been set; setupWindow keeps that order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            window.getAttributes().y = DensityUtils.dp2px(context, offsetY);
            window.setGravity(gravity);
            // A fully transparent window background lets the rounded corners of the
            // GradientDrawable show.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(DensityUtils.dp2px(context, 10));
        container = new PopupContainer(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gd);
        adapter = new OptionAdapter(context);
        listView = new ListView(context);
        // The same GradientDrawable instance serves as the background of both the container and
        // the list.
        listView.setBackground(gd);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OptionItemClickListener());
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is 320dp wide and as tall as its children.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(AdItem data, String source) {
        this.data = data;
        this.source = source;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    // Removes the sub-list header and shows the top-level options again
    private void refreshList() {
        // The child count confirms the header is attached before removing it; with only the list
        // present, nothing is removed.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        // setItems also clears the compact flag, so top-level rows get normal padding again.
        adapter.setItems(data.getSubNodes());
    }

    /**
     * The dialog is dismissed before the toast and callback, and the feedback flag is set last,
     * after the report, so any later show() for this item only shows the toast.
     */
    private void handleSelect(AdNode item) {
        this.dismiss();
        showToast();
        if (listener != null) {
            listener.onSelect(item.getTitle());
        }
        AdReporter.reportAdEvent(data, item.getTitle(), source);
        data.getExtraConfig().setFeedbackSubmitted(true);
    }

    private void showHeader(String title, ArrayList<AdNode> children) {
        // Returns without changes when the node has no children or an empty title, leaving the
        // current list in place.
        if (children == null || children.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(title);
        // Index 0 puts the header above the list, giving the two-child layout that refreshList
        // checks for.
        container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setCompactItems(children);
    }

    /**
     * Header row: a padded back icon on the left whose click calls refreshList, a centered
     * single-line title to its right, and a 0.5dp line below the title indented 20.33dp. It also
     * assigns titleView, which showHeader needs before it sets the text.
     */
    private View createHeaderView() {
        RelativeLayout content = new RelativeLayout(context);
        content.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
        int px10 = DensityUtils.dip2px(context, 10f);
        RelativeLayout icon = new RelativeLayout(context);
        icon.setId(ViewUtils.generateId());
        // The padding enlarges the touch area around the 7.67 by 13.27dp image: 20.33dp on the
        // left and 10dp on the other sides.
        icon.setPadding(DensityUtils.dp2px(context, 20.33f), px10, px10, px10);
        ImageView img = new ImageView(context);
        img.setImageDrawable(BitmapUtils.loadDrawable(context, StringDecoder.pageConfig(new byte[]{}, 236)));
        icon.addView(img, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        content.addView(icon, params);
        icon.setOnClickListener(new OnHeaderClickListener());
        titleView = new TextView(context);
        titleView.setId(ViewUtils.generateId());
        titleView.setTextColor(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 82)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        params.rightMargin = DensityUtils.dip2px(context, 17.67f);
        content.addView(titleView, params);
        ImageView line2 = new ImageView(context);
        line2.setImageDrawable(new ColorDrawable(Color.parseColor(UsageTracker.decodeBytes(new byte[]{}, 222))));
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        params.addRule(RelativeLayout.BELOW, titleView.getId());
        params.leftMargin = DensityUtils.dp2px(context, 20.33f);
        content.addView(line2, params);
        return content;
    }

    private class OnHeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            refreshList();
        }
    }

    private class OptionItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tapped node with children opens them, using its getSubtitle value as the header
            // title; any other node is treated as a final choice.
            AdNode item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            if (item.getChildren() != null && item.getChildren().size() != 0) {
                showHeader(item.getSubtitle(), item.getChildren());
            } else {
                handleSelect(item);
            }
        }
    }

    public interface SelectListener {
        /**
         * Receives the chosen node's getTitle value.
         */
        void onSelect(String selectReason);
    }
}
