/*
 * Shows a list of CacheEntry items, each row with an icon, summary, formatted size, title and
 * checkbox, and keeps a running tally of what is selected. Selection changes come from the
 * checkbox, the layout around it or selectAll. Each one sets the entry's selected flag and then
 * calls calculateSize, which reports selected and total sizes and counts to the
 * OnSelectedListener. Tapping a row opens an ApkInfoDialog for that entry. Set the listener before
 * setData so that it receives the first totals.
 */
package com.mf.mainfunctions.modules.apkmanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.util.FormatUtil;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;

import dl.apkinfo.ApkInfoDialog;
import app.cache.model.CacheEntry;

import java.util.ArrayList;
import java.util.List;

public class ApkListAdapter extends RecyclerView.Adapter<ApkListAdapter.ViewHolder> {

    private List<CacheEntry> data;
    private Context context;
    private OnSelectedListener listener;

    public ApkListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Out-of-range positions, such as RecyclerView.NO_POSITION (-1) for a holder no longer bound,
     * only trigger a full rebind so the shown checkbox matches the data again. Otherwise the flag
     * is stored and the totals are recomputed.
     */
    private void onSelectedChange(int position, boolean isSelected) {
        if (position < 0 || position >= data.size()) {
            notifyDataSetChanged();
            return;
        }
        data.get(position).setSelected(isSelected);
        calculateSize();
    }

    /**
     * Walks the list once, adding every entry's size to the total and only selected entries to the
     * selected size. For example, sizes 10, 20 and 30 with the first and last selected report 40,
     * 60, 2 and 3. With no data all four values are zero, and nothing is reported without a
     * listener.
     */
    public void calculateSize() {
        int selectedCount = 0;
        long selectedSize = 0;
        long totalSize = 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    selectedCount++;
                    selectedSize += data.get(i).getSize();
                }
                totalSize += data.get(i).getSize();
            }
        }
        if (listener != null) {
            listener.onSelected(selectedSize, totalSize, selectedCount,
                    data == null ? 0 : data.size());
        }
    }

    /**
     * Never returns null. With no data it returns a new empty list, so changes to that list do not
     * reach the adapter.
     */
    public List<CacheEntry> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Does nothing on a null or empty list. Otherwise it flags every entry, reports the new totals
     * and rebinds all rows so the checkboxes show the change.
     */
    public void selectAll(boolean select) {
        if (data != null && data.size() > 0) {
            for (CacheEntry entry : data) {
                entry.setSelected(select);
            }
            calculateSize();
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list by reference and reports totals at once. It does not call
     * notifyDataSetChanged, so the caller must refresh the rows.
     */
    public void setData(List<CacheEntry> data) {
        this.data = data;
        calculateSize();
    }

    public void setOnSelectedChangedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.appIcon.setImageDrawable(data.get(position).getIcon());
        holder.appName.setText(data.get(position).getSummary());
        holder.appSize.setText(FormatUtil.formatSize(context, data.get(position).getSize()));
        holder.tvDate.setText(StringDecryptor.decrypt("") + data.get(position).getTitle());
        holder.appCheck.setChecked(data.get(position).isSelected());
        // Only the first row hides its separator line.
        if (position == 0) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.app_list_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured here, because holders
                // are reused for different rows. The bounds check ignores clicks on a holder with
                // no valid row.
                int position = holder.getAbsoluteAdapterPosition();
                if (position < 0 || position >= data.size()) {
                    return;
                }
                ApkInfoDialog.Builder builder = ApkInfoDialog.newBuilder(context);
                builder.setInfo(data.get(position));
                builder.build().show();
            }
        });
        holder.rlCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area around the checkbox flips it by hand, then passes the new state
                // on. Clicks on the checkbox itself are handled below, and there the state has
                // already been toggled.
                holder.appCheck.setChecked(!holder.appCheck.isChecked());
                onSelectedChange(holder.getAbsoluteAdapterPosition(), holder.appCheck.isChecked());
            }
        });
        holder.appCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectedChange(holder.getAbsoluteAdapterPosition(), holder.appCheck.isChecked());
            }
        });

        // The highlight follows every change of checked state, including when onBindViewHolder
        // sets it from data, so reused rows show the right background.
        holder.appCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isChecked()) {
                    holder.itemView.setBackgroundResource(R.drawable.ripple_white);
                } else {
                    holder.itemView.setBackgroundResource(R.color.color_eff6ff);
                }
            }
        });
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView appName;
        private final TextView appSize;
        private final TextView tvDate;
        private final RelativeLayout rlCheckbox;
        private final AppCompatCheckBox appCheck;
        private final AppCompatImageView appIcon;
        private final View bottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = (AppCompatImageView) itemView.findViewById(R.id.app_icon);
            appName = (TextView) itemView.findViewById(R.id.app_name);
            appSize = (TextView) itemView.findViewById(R.id.app_size);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            rlCheckbox = (RelativeLayout) itemView.findViewById(R.id.rl_checkbox);
            appCheck = itemView.findViewById(R.id.app_check);
            bottomLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Called from calculateSize after setData, selectAll or any single selection change.
     */
    public interface OnSelectedListener {

        void onSelected(long selectedSize, long totalSize, int selectedCount, int totalCount);
    }
}
