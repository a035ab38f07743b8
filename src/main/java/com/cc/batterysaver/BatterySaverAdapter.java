/*
 * Drives the battery screen as a fixed two-row list. Position 0 is a battery status header built
 * by BatteryViewHolder, and position 1 is a BatteryDrainingViewHolder that holds the nested list
 * of processes. Rows fill themselves when they are created or attached, so binding does nothing.
 * Attach and detach events are passed on to the header so that it listens for battery updates only
 * while it is on screen.
 */
package com.cc.batterysaver;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class BatterySaverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RunningAppProcessInfo> processes;
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public BatterySaverAdapter(List<RunningAppProcessInfo> processes) {
        this.processes = processes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new BatteryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery, parent, false));
        }

        return new BatteryDrainingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_battery_draining_apps, parent, false), processes);
    }

    /**
     * Left empty because the header refreshes on attach and the draining row gets its data in its
     * constructor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BatteryViewHolder) ((BatteryViewHolder)holder).onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BatteryViewHolder) ((BatteryViewHolder)holder).onViewDetachedFromWindow();
    }

    @Override
    public int getItemCount() {
        // Always exactly two rows, whatever the size of the process list.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_TYPE_HEADER;

        return VIEW_TYPE_ITEM;
    }
}
