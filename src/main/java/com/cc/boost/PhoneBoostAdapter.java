/*
 * Feeds a RecyclerView with one row per RunningAppProcessInfo in the list it is given, inflating
 * perm_item_boost_holder rows and passing each item and one shared PackageManager to
 * PhoneBoostViewHolder for display. The constructor stores the list object itself, so changes made
 * to its items elsewhere, such as the checked flag the holder writes, appear on the next bind.
 */
package com.cc.boost;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class PhoneBoostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RunningAppProcessInfo> processes;
    private PackageManager pm;

    public PhoneBoostAdapter(Context context, List<RunningAppProcessInfo> processes) {
        this.mContext = context;
        this.processes = processes;
        // The PackageManager is fetched once here and reused by every bind for label lookup.
        pm = mContext.getPackageManager();
    }

    @Override
    public int getItemCount() {
        return processes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RunningAppProcessInfo appProcess = processes.get(i);
        ((PhoneBoostViewHolder) holder).onBindViewHolder(appProcess, pm);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new PhoneBoostViewHolder(inflater.inflate(R.layout.perm_item_boost_holder, viewGroup, false));
    }
}
