/*
 * Binds a DistrictList into rows of a future-weather list, one row per entry in districts. Each
 * row fills its text views from entry fields, some with a decrypted suffix. WeatherIcons chooses
 * the weather icon and the wind-arrow rotation for each row. setData only swaps the reference, so
 * callers must notify the adapter before rows redraw.
 */
package com.mf.mainfunctions.modules.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;

import data.region.DistrictList;
import app.launch.WeatherIcons;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ViewHolder> {

    private Context context;

    private DistrictList data;

    public WeatherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Null data or a null districts list gives zero rows, which also keeps onBindViewHolder
        // from being reached with missing data.
        if (data != null && data.districts != null) {
            return data.districts.size();
        }
        return 0;
    }

    /**
     * Stores the reference without notifying observers; rows already shown keep their old content
     * until a notify call.
     */
    public void setData(DistrictList data) {
        this.data = data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // substring(5) drops the first five characters, so adCode needs at least five or this
        // throws; e.g. "abcde12" shows "12".
        holder.tvDate.setText(data.districts.get(position).adCode.substring(5));
        holder.tvDay.setText(WeatherIcons.normalizeCondition(data.districts.get(position).cityCode));
        // Fields are shown as the code maps them, whatever their names: parentCode gets a
        // decrypted suffix in the temperature view, and level gets one in the wind-direction view.
        holder.tvTemp.setText(data.districts.get(position).parentCode + StringDecryptor.decrypt("g996"));
        holder.tvWindLevel.setText(data.districts.get(position).polyline);
        holder.tvWindDirection.setText(data.districts.get(position).level + StringDecryptor.decrypt("qMy3"));
        holder.tvWeather.setText(data.districts.get(position).name);
        String weather = data.districts.get(position).name;
        // Only the part before the first separator picks the icon, e.g. "A<sep>B" uses "A", while
        // tvWeather above keeps the full text.
        if (weather.contains(StringDecryptor.decrypt("qdKV"))) {
            weather = weather.split(StringDecryptor.decrypt("qdKV"))[0];
        }
        holder.ivWeather.setImageResource(WeatherIcons.getWeatherIconRes(weather));
        // The same level value drives both the wind-direction text and the arrow rotation.
        holder.ivWindDirection.setRotation(WeatherIcons.getWindRotation(data.districts.get(position).level));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView without adding it; RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_future_weather, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlDateWrapper;
        private TextView tvDay;
        private TextView tvDate;
        private ImageView ivWeather;
        private TextView tvWeather;
        private TextView tvTemp;
        private ImageView ivWindDirection;
        private RelativeLayout rlWindWrapper;
        private TextView tvWindDirection;
        private TextView tvWindLevel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            rlDateWrapper = view.findViewById(R.id.rl_date_wrapper);
            tvDay = view.findViewById(R.id.tv_day);
            tvDate = view.findViewById(R.id.tv_date);
            ivWeather = view.findViewById(R.id.iv_weather);
            tvWeather = view.findViewById(R.id.tv_weather);
            tvTemp = view.findViewById(R.id.tv_temp);
            ivWindDirection = view.findViewById(R.id.iv_wind_direction);
            rlWindWrapper = view.findViewById(R.id.rl_wind_wrapper);
            tvWindDirection = view.findViewById(R.id.tv_wind_direction);
            tvWindLevel = view.findViewById(R.id.tv_wind_level);
        }
    }
}
