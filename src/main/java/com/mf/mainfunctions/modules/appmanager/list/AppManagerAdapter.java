/*
 * Turns a list of JunkEntry items into app_list_item rows for a RecyclerView, hands the filling of
 * each row to AppManagerViewHolder, and forwards row taps to an OnItemClickListener. Each bound
 * row stores its position as the view tag. One shared onClick reads that tag back to report the
 * tapped row. setData only swaps the list reference and raises no change notification.
 */
package com.mf.mainfunctions.modules.appmanager.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;

import app.junk.model.AppJunkPackageGroup;
import app.junk.model.JunkEntry;

import java.util.List;

public class AppManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener{
    private List<JunkEntry> apps;
    private PackageManager pm;

    private Context mContext;

    public AppManagerAdapter(Context context) {
        // The list starts as null and getItemCount dereferences it, so setData must supply a list
        // before the RecyclerView asks for a count.
        this(context, null);
    }

    public AppManagerAdapter(Context context, List<JunkEntry> apps) {
        this.mContext = context;
        this.apps = apps;
        pm = context.getPackageManager();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every entry is cast to AppJunkPackageGroup, so any other JunkEntry type in the list
        // would throw ClassCastException here.
        AppJunkPackageGroup item = (AppJunkPackageGroup) apps.get(i);
        AppManagerViewHolder appGridViewHolder = (AppManagerViewHolder) viewHolder;
        // The tag is the position at bind time, and onClick reports it later.
        appGridViewHolder.itemView.setTag(i);
        appGridViewHolder.onBindViewHolder(item, pm);
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.app_list_item, viewGroup, false);
        // The adapter itself is the click listener for every row, so one handler serves all rows
        // and tells them apart only by their tags.
        view.setOnClickListener(this);
        return new AppManagerViewHolder(view);
    }

    public void setData(List<JunkEntry> data) {
        this.apps = data;
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
