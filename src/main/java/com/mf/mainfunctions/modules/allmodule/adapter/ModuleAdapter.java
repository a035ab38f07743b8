/*
 * setData flattens the sections into one row list where a String is a section title and an
 * ItemBean is a module; the view type, the layout and the binding are each chosen by the row's
 * runtime class. Both layouts give a tv_title view, so one ViewHolder class serves both types.
 * setData does not notify the RecyclerView, so its caller must refresh the list afterwards.
 */
package com.mf.mainfunctions.modules.allmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;

import dl.event.ActionEvent;
import dl.event.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-modules list: each section's title, then its modules. A click on a module posts an
 * {@link ActionEvent} with the module's action, which the app turns into that module's screen.
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    /**
     * Mixed rows: section title strings and ItemBean modules, in display order.
     */
    private final List<Object> rows = new ArrayList<>();

    public ModuleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Two sections A with modules a1, a2 and B with b1 give rows [A, a1, a2, B, b1], five items; a
     * section whose getList is null makes addAll throw NullPointerException.
     */
    public void setData(List<ModuleBean> data) {
        rows.clear();
        for (ModuleBean bean : data) {
            rows.add(bean.getTitle());
            rows.addAll(bean.getList());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an ItemBean, a null title included, counts as a title row.
        return rows.get(position) instanceof ModuleBean.ItemBean ? TYPE_ITEM : TYPE_TITLE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts must contain R.id.tv_title, since ViewHolder looks it up for either type.
        int layout = viewType == TYPE_ITEM ? R.layout.item_module : R.layout.item_module_title;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (!(row instanceof ModuleBean.ItemBean)) {
            // Title rows return here, before any click listener is set, so only module rows react
            // to taps.
            holder.tvName.setText((String) row);
            return;
        }
        final ModuleBean.ItemBean item = (ModuleBean.ItemBean) row;
        holder.tvName.setText(item.getName());
        holder.itemView.setBackgroundResource(item.getBgId());
        // The listener is set again on every bind, so a recycled holder posts the action of the
        // module it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionEvent<Object> event = new ActionEvent<>();
                event.setAction(item.getPoint());
                EventDispatcher.post(event);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
        }
    }
}
