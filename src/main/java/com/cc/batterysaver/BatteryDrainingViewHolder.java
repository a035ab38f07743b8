/*
 * Holds the second row of the battery screen, a nested list of running app processes: the
 * constructor binds the RecyclerView from the inflated row and wires it to a DrainingAppsAdapter
 * built over the same process list it receives.
 */
package com.cc.batterysaver;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaredrummler.android.processes.models.RunningAppProcessInfo;

import java.util.List;

public class BatteryDrainingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recycle_view_draining_apps)
    public RecyclerView recyclerView;

    public BatteryDrainingViewHolder(View itemView, List<RunningAppProcessInfo> processes) {
        super(itemView);

        // Must run before the next lines, because they read recyclerView.
        ButterKnife.bind(this, itemView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        DrainingAppsAdapter adapter = new DrainingAppsAdapter(itemView.getContext(), processes);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
