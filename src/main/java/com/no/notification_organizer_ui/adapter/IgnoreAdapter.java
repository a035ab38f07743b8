/*
 * Shows white-list entries in a RecyclerView, one row per entry with app icon, app name, a check
 * box and a hint text that is visible only while the entry is checked. Tapping the check box or
 * anywhere on the row toggles the entry's check flag in the backing list, rebinds that row and
 * writes the entry back through the database's white-list DAO. The adapter keeps the list
 * reference passed to its constructor, so the caller's list and the rows stay in step.
 */
package com.no.notification_organizer_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.NotificationWhiteList;
import com.no.notification_organizer_ui.R;

import dl.context.AppContext;

import java.util.ArrayList;
import java.util.List;

public class IgnoreAdapter extends RecyclerView.Adapter<IgnoreAdapter.ViewHolder> {
    private Context context;
    private  List<NotificationWhiteList> data;
    public IgnoreAdapter(Context context, List<NotificationWhiteList> data) {
        this.context = context;
        this.data = data;
    }
    public List<NotificationWhiteList> getData() {
        // A null list yields a new empty list so callers never see null, but anything added to
        // that empty list is not kept by the adapter.
        return data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.cbIgnore.setChecked(data.get(position).isCheck());
        viewHolder.tvTitle.setText(data.get(position).getAppName());
        viewHolder.tvHide.setVisibility(data.get(position).isCheck() ? View.VISIBLE : View.GONE);

        // The package name string is the Glide load model, so the icon comes from however Glide
        // resolves that string.
        Glide.with(context).load(data.get(position).getPackageName()).into(viewHolder.ivIcon);
        viewHolder.cbIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hint visibility follows the box's new state before it is stored;
                // notifyItemChanged then rebinds the row from the stored flag, so both must agree.
                viewHolder.tvHide.setVisibility(viewHolder.cbIgnore.isChecked() ? View.VISIBLE : View.GONE);
                data.get(position).setCheck(viewHolder.cbIgnore.isChecked());
                notifyItemChanged(position);
                // Persist the new ignore state of this entry
                ExpressDatabase.getInstance(AppContext.getContext()).getWhiteListDao().update(data.get(position));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps go through performClick on the box so they run the same toggle-and-save
                // path instead of a second copy of it.
                viewHolder.cbIgnore.performClick();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ignore, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the four child views once per inflated row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        CheckBox cbIgnore;
        TextView tvHide;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            cbIgnore = itemView.findViewById(R.id.cb_ignore);
            tvHide = itemView.findViewById(R.id.tv_text_hide);
        }
    }
}
