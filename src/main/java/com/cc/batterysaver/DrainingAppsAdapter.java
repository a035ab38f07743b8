/*
 * Feeds the nested list of running app processes, with one row per list entry. Each row is built
 * as a DrainingAppsItemViewHolder and filled with its entry and the PackageManager taken once from
 * the constructor's context.
 */
package com.cc.batterysaver;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class DrainingAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RunningAppProcessInfo> processes;


    private PackageManager pm;

    public DrainingAppsAdapter(Context context, List<RunningAppProcessInfo> processes) {
        this.processes = processes;
        // Looked up once and shared by every row bind.
        pm = context.getPackageManager();
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return processes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RunningAppProcessInfo info = processes.get(position);

        // The cast holds because onCreateViewHolder creates no other holder type.
        DrainingAppsItemViewHolder viewHolder = (DrainingAppsItemViewHolder) holder;
        viewHolder.onBindViewHolder(info, pm);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrainingAppsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery_apps, parent, false));
    }
}
