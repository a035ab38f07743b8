/*
 * RecyclerView adapter that lists notification records, with one ad row kept at index 1. The ad
 * row is a blank record marked with type 10. BaseWithAdAdapter drives that row through addAd,
 * getAdPosition and removeAd. The adapter keeps the caller's list from setData and hands it back
 * from getData, so the two share one list. Check changes are written to the record table and
 * summed by doCheck, which posts a CheckStatus event. setData must come first, since addAd,
 * addItem, removeChecked, doCheck and getItemViewType use the list without a null check.
 */
package com.mf.mainfunctions.modules.notifyorg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common.util.PackageUtils;
import com.bumptech.glide.Glide;
import com.d.database.db.ExpressDatabase;
import com.d.database.entity.NotificationRecord;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.base.BaseViewHolder;
import com.mf.mainfunctions.base.BaseWithAdAdapter;
import com.no.notification_organizer_ui.R;

import dl.event.EventDispatcher;
import dl.message.EventMessage;
import dl.status.CheckStatus;

import java.util.ArrayList;
import java.util.List;

public class JunkNotifyAdapter extends BaseWithAdAdapter<BaseViewHolder> {


    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Must be an Activity, because addAd casts it to run on the UI thread. It is also used for
     * Glide, inflating rows, launching apps and getting the database.
     */
    private final Context context;
    // 通知和广告
    private List<NotificationRecord> data;

    /**
     * 广告插入的位置
     */
    private static final int AD_POSITION = 1;

    public JunkNotifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * 在列表中插入广告条目
     */
    @Override
    protected void addAd() {
        // getAdPosition, getItemViewType, removeChecked, setAllChecked and doCheck use type 10
        // alone to tell this placeholder from a notification.
        NotificationRecord notificationRecord = new NotificationRecord();
        notificationRecord.setType(10);
        // Inserting at index 1 needs at least one record in the list. With three notifications,
        // the ad becomes row 1 and the notifications sit at 0, 2 and 3.
        data.add(AD_POSITION,notificationRecord);
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    notifyDataSetChanged();
                } catch (Exception e){
                }

            }
        });
    }



    /**
     * Appends after the ad row and redraws the whole list.
     */
    public void addItem(NotificationRecord recordBean) {
        data.add(recordBean);
        notifyDataSetChanged();
    }

    /**
     *
     * @return 返回广告的位置，-1的话就是没有这个广告的
     */
    @Override
    protected int getAdPosition() {
        // With null data it returns 1, and with one record it returns -1. With more records it
        // returns 1 only if index 1 has type 10, else -1. An empty list falls through to 1. For
        // example, [note, ad, note] gives 1 and [note, note] gives -1.
        return data == null ? AD_POSITION : data.size() == 1 ? -1 : data.size() > 1 ?data.get(1).getType() == 10 ? AD_POSITION : -1 : AD_POSITION;
    }

    /**
     * 有多少个通知栏列表
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * 通过判断item类型来判断是什么view，只支持区分广告和记录
     * @param position
     * @return 如果type == 10则是广告，否则是通知
     */
    @Override
    public int getItemViewType(int position) {
        // The record type is the view type, so every type other than 10 gets the notification
        // layout in onCreateViewHolder.
        return data.get(position).getType();
    }

    /**
     * 移除已选中的通知
     */
    public void removeChecked() {
        // Walks backwards so a removal does not shift the indices still to visit. The ad row stays
        // even if it is checked.
        for (int i = data.size() -1;i >=0; i--) {
                if (data.get(i).isCheck() && data.get(i).getType() != 10) {
                    data.remove(i);
                    notifyItemRemoved(i);
                }
        }
    }

    /**
     * 全选或全不选通知
     * @param isCheck
     */
    public void setAllChecked(boolean isCheck)  {
        // Null data does nothing, not even a refresh.
        if (data != null) {
            for (int i = 0;i <data.size();i++) {
                if (data.get(i).getType() != 10) {
                    data.get(i).setCheck(isCheck);
                    // Each notification is saved with its own update call, on the calling thread.
                    ExpressDatabase.getInstance(context.getApplicationContext()).getRecordDao().update(data.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list itself, so later changes on either side are shared.
     */
    public void setData(List<NotificationRecord> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 是否有未选中的ITEM，没有的话则是全选
     */
    private void doCheck() {
        // Counts checked notifications only.
        int count = 0;
        for (int i = 0;i < data.size();i++) {
            if (data.get(i).isCheck() && data.get(i).getType() != 10) {
                count++;
            }
        }
        CheckStatus checkStatus = new CheckStatus();
        // All checked means the count equals the number of notification rows. With [note checked,
        // ad, note checked], 3 - 1 = 2 equals the count, so this is true. An empty list gives 0 -
        // 1 = -1, so it is false.
        checkStatus.setAllChecked((getAdPosition() == -1 ? data.size() : data.size() -1) == count );
        checkStatus.setCount(count);
        EventDispatcher.post(new EventMessage(23,checkStatus));
    }


    /**
     * @return 返回显示的通知列表，为空时返回空列表
     */
    public List<NotificationRecord> getData() {
       // Returns the live list, so changing it bypasses notify. The empty list returned for null
       // is not stored, so anything added to it is lost.
       return data == null ? new ArrayList<>() : data;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.cbClean.setChecked(data.get(position).isCheck());
            holder1.tvTitle.setText(data.get(position).getTitle());
            holder1.tvContent.setText(data.get(position).getContent());
            if (data.get(position).getPackageName() != null) {
                // The package name is the Glide load source for the icon.
                Glide.with(context).load(data.get(position).getPackageName()).into(holder1.ivIcon);
            } else {
                holder1.ivIcon.setImageResource(R.drawable.icon_notify_first);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time, not taken from the bound position,
                    // because rows shift after removals.
                    if (holder.getAdapterPosition() == -1) {
                        // 返回-1代表没有在屏幕上，就不处理
                        return;
                    }
                    // A record without a package name has no app to open.
                    if (data.get(holder.getAdapterPosition()).getPackageName() == null) {
                        return;
                    }

                    if (PackageUtils.isPackageInstalled(data.get(holder.getAdapterPosition()).getPackageName())){

                        // Any exception from getting or starting the app's launch intent is
                        // caught, and the click does nothing.
                        try {
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(data.get(holder.getAdapterPosition()).getPackageName());
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                }
            });

            holder1.cbClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // new Handler() uses the looper of the click thread. After 50 ms the position
                    // is checked again, because the row may have been removed in between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.getAdapterPosition() == -1) {
                                // 返回-1代表没有在屏幕上，就不处理
                                return;
                            }
                            // Copies the checkbox state into the record, saves it, then doCheck
                            // posts the new totals.
                            data.get(holder.getAdapterPosition()).setCheck(((ViewHolder) holder).cbClean.isChecked());
                            ExpressDatabase.getInstance(context.getApplicationContext()).getRecordDao().update(data.get(holder.getAdapterPosition()));
                            doCheck();
                        }
                        // 延迟处理选中状态
                    },50);


                }
            });

        } else if (holder instanceof ADViewHolder) {
            // 广告
            loadNativeAd(context);
        }
    }

    /**
     *
     * @param parent
     * @param viewType 为10的话是广告的viewHolder
     * @return
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 10 takes the base class's ad holder; every other type inflates item_notification.
        if (viewType == 10) {
            // 广告
            return getAdViewHolder(context,parent);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification,parent,false);

        return new ViewHolder(view);
    }

    /**
     * Holds the icon, title, content and checkbox views, looked up once per inflated row.
     */
    public static class ViewHolder extends BaseViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvContent;
        CheckBox cbClean;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            cbClean = itemView.findViewById(R.id.cb_clean);
        }
    }
    @Override
    protected String getAdPlacement() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getChanceValueStr() {
        return StringDecryptor.decrypt("");

    }



    // 移除指定位置的广告条目
    @Override
    protected  void removeAd(int removeWhere) {
        // Removes whatever is at the given index without checking its type. Callers must pass the
        // ad's real index, and -1 would throw.
        data.remove(removeWhere);
        notifyItemRemoved(removeWhere);
    }
}
