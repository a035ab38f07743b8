/*
 * Shows a list of WifiNetwork entries as RecyclerView rows inflated from wf_item_wifi. Each row
 * has the cleaned SSID, a signal view fed the RSSI and encryption flag, and a status label.
 * setData swaps in the caller's list and redraws every row; until then the list is null and the
 * count is zero. Binding works out whether the device is connected to the network and whether its
 * security type matches a fixed value. A tap opens WifiDetailActivity with the network as an extra
 * and sends a tracking event carrying those two flags.
 */
package com.wl.wifilib.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.cleaner.StringDecryptor;
import com.wl.wifilib.R;
import com.wl.wifilib.module.wifidetail.WifiDetailActivity;
import com.wl.wifilib.view.WifiSignalView;

import app.wifi.WifiHelper;
import dl.event.EventTracker;
import dl.wifi.WifiNetwork;

import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept as given; null stands for an empty list.
     */
    private List<WifiNetwork> data;

    public static final String WIFI_INFO = StringDecryptor.decrypt("");
    public static final String LINK_NOW = StringDecryptor.decrypt("");

    public WifiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<WifiNetwork> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean connectedTo = WifiHelper.getInstance(context).isConnectedTo(data.get(position).getCleanSsid());
        // equals is called on the fixed string, so a null security type yields false instead of
        // throwing.
        boolean isOpen = StringDecryptor.decrypt("").equals(data.get(position).getSecurityType());

        holder.tvName.setText(data.get(position).getCleanSsid());
        holder.signalView.setWifiState(data.get(position).getRssi());
        holder.signalView.setLocked(data.get(position).isEncrypted());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is read again at click time, using the position captured when the
                // row was bound.
                WifiNetwork wifiNetwork = data.get(position);
                Intent intent = new Intent(context, WifiDetailActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), wifiNetwork);
                context.startActivity(intent);
                EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + connectedTo, StringDecryptor.decrypt("") + isOpen);
            }
        });
        // Rows are recycled, so the label is hidden first; otherwise a row that once showed it
        // would keep it. Either flag alone makes it visible.
        holder.tvWifiStatus.setVisibility(View.GONE);
        if (connectedTo) {
            holder.tvWifiStatus.setVisibility(View.VISIBLE);
        }
        if (isOpen) {
            holder.tvWifiStatus.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.wf_item_wifi, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final WifiSignalView signalView;
        private final TextView tvWifiStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_wifi_name);
            signalView = itemView.findViewById(R.id.wifi_view);
            tvWifiStatus = itemView.findViewById(R.id.tv_wifi_status);
        }
    }
}
