/*
 * Shows a mixed list of BaseItemBean items in a RecyclerView with two row layouts: HeaderItem and
 * GroupItem entries become title rows, and every other item becomes a full row. getItemViewType
 * picks the layout that onCreateViewHolder inflates, and onBindViewHolder fills it according to
 * the item's concrete class. A tap on a row's action text goes to the OnItemActionListener with
 * the bound item. The adapter never changes the list it was given.
 */
package com.mf.mainfunctions.modules.antivirus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.bean.BaseItemBean;
import com.bumptech.glide.Glide;
import com.mf.mainfunctions.R;

import dl.item.AppItem;
import dl.item.GroupItem;
import dl.item.HeaderItem;
import dl.item.ScanItem;

import java.util.List;

/**
 * Rows of the virus scan's findings: headers and groups as titles, checks and apps with their fix.
 */
public class VirusResultAdapter extends RecyclerView.Adapter<VirusResultAdapter.ViewHolder> {

    /**
     * Receives the item whose action text was tapped; the adapter adds no handling of its own, so
     * the implementer decides what a tap does.
     */
    public interface OnItemActionListener {
        void onItemAction(BaseItemBean item);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ROW = 1;

    private final Context context;
    /**
     * The constructor stores this reference without copying it, so later changes to the owner's
     * list show only after the owner calls a notify method.
     */
    private final List<BaseItemBean> items;
    private final OnItemActionListener listener;

    public VirusResultAdapter(Context context, List<BaseItemBean> items, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        BaseItemBean item = items.get(position);
        // Only the two title classes get TYPE_TITLE. ScanItem, AppItem and any other subclass fall
        // to TYPE_ROW, and onBindViewHolder fills nothing for an item outside the four handled
        // classes.
        return item instanceof HeaderItem || item instanceof GroupItem ? TYPE_TITLE : TYPE_ROW;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_virus_header : R.layout.item_virus_result;
        // The view is inflated with attachToRoot false because RecyclerView adds it itself. The
        // ViewHolder looks up all four views in either layout, but title rows use only tvTitle.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseItemBean item = items.get(position);
        if (item instanceof HeaderItem) {
            holder.tvTitle.setText(((HeaderItem) item).getTitle());
        } else if (item instanceof GroupItem) {
            GroupItem group = (GroupItem) item;
            // A group with a null list counts as empty. A group of 3 items binds its title and 3
            // into virus_group_title; a null list binds 0.
            int count = group.getList() == null ? 0 : group.getList().size();
            holder.tvTitle.setText(context.getString(R.string.virus_group_title, group.getTitle(), count));
        } else if (item instanceof ScanItem) {
            ScanItem scanItem = (ScanItem) item;
            holder.ivIcon.setImageResource(scanItem.getIconRes());
            holder.tvTitle.setText(scanItem.getTitle());
            holder.tvSummary.setText(scanItem.getSummary());
            holder.tvAction.setText(scanItem.getPath());
            // Visibility is set on every bind because holders are reused. A checked ScanItem hides
            // the action, and the same holder rebound to an unchecked item or an AppItem shows it
            // again.
            holder.tvAction.setVisibility(scanItem.isChecked() ? View.GONE : View.VISIBLE);
            // The lambda captures this position's item, and each bind replaces the listener, so a
            // recycled row never reports the item it showed before.
            holder.tvAction.setOnClickListener(v -> listener.onItemAction(item));
        } else if (item instanceof AppItem) {
            AppItem appItem = (AppItem) item;
            Glide.with(context).load(appItem.getPackageName()).into(holder.ivIcon);
            holder.tvTitle.setText(appItem.getName());
            holder.tvSummary.setText(appItem.getDescription());
            holder.tvAction.setText(R.string.uninstall);
            // App rows always show the uninstall action, which undoes any GONE left by an earlier
            // checked ScanItem in this holder.
            holder.tvAction.setVisibility(View.VISIBLE);
            holder.tvAction.setOnClickListener(v -> listener.onItemAction(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;
        final TextView tvSummary;
        final TextView tvAction;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSummary = itemView.findViewById(R.id.tv_summary);
            tvAction = itemView.findViewById(R.id.tv_action);
        }
    }
}
