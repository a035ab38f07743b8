/*
 * Shows AppDetail rows with check boxes and can show one native ad row at index 1, using each
 * item's type as its view type, with 10 marking the ad. The ad hooks of BaseWithAdAdapter insert
 * and remove a placeholder AppDetail directly in the apps list, so the list given to setData is
 * changed in place. Ticking a box or tapping a row updates the item, then calls calculateSize,
 * which reports the checked items and their total size to OnSelectedChangeListener. setType
 * decides which date each row shows. A scroll listener pauses Glide loads while the list flings.
 */
package com.mf.mainfunctions.modules.appmanager.list;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.d.database.entity.AppDetail;
import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseViewHolder;
import com.mf.mainfunctions.base.BaseWithAdAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppMgrAdapter extends BaseWithAdAdapter<BaseViewHolder>{

    /**
     * Values for setType; any value other than SHOW_LAST_USE_TIME makes rows show the display date
     * instead of the last-use time.
     */
    public static final int SHOW_LAST_USE_TIME = 1;
    public static final int SHOW_INSTALL_TIME = 2;
    private static final int AD_POSITION = 1;
    public static final String TAG = StringDecryptor.decrypt("");
    private List<AppDetail> apps;
    private PackageManager pm;
    private Context mContext;
    private int type;

    private OnSelectedChangeListener listener;


    /**
     * The scroll listener casts context to Activity, so the context passed in must be an Activity.
     */
    public AppMgrAdapter(Context context, RecyclerView listView) {
        this.mContext = context;
        pm = context.getPackageManager();
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                Activity activity = (Activity) context;
                if (activity.isFinishing()){
                    return;
                }
                // Loads pause only while settling after a fling and resume on idle or drag, so
                // icons still load during slow finger scrolling.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(context).pauseRequests();
                } else {
                    Glide.with(context).resumeRequests();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }
        });
    }

    /**
     * Does nothing without a listener. Sums the sizes of checked items, for example two checked
     * items of 100 and 250 report both items and 350. A null list reports an empty list and 0.
     */
    public void calculateSize() {
        if (listener != null) {
            long size = 0;
            List<AppDetail> checkApps = new ArrayList<>();
            if (apps != null) {
                for (AppDetail app : apps) {
                    if (app.isCheck()) {
                        size += app.getSize();
                        checkApps.add(app);
                    }
                }
            }
            listener.onChanged(checkApps, size);
        }
    }

    @Override
    protected int getAdPosition() {
        // Returns 1 only when the list is null, empty, or already has an ad (type 10) at index 1,
        // and returns -1 otherwise. For example [app, app] gives -1 and [app, ad, app] gives 1.
        if (apps != null &&
                (apps.size() == 1 || (apps.size() > 1 && apps.get(1).getType() != 10)) ){
            return -1;
        }
        return AD_POSITION;
    }

    @Override
    protected void removeAd(int position) {
        // Always removes index 1 and ignores the position argument.
        apps.remove(1);
        notifyItemRemoved(1);
    }

    @Override
    protected void addAd() {
        // A type-10 placeholder stands in for the ad row. Adding at index 1 needs a non-null list
        // with at least one item, or it throws IndexOutOfBoundsException.
        AppDetail appDetail = new AppDetail();
        appDetail.setType(10);
        apps.add(AD_POSITION, appDetail);
        notifyItemInserted(AD_POSITION);
    }

    @Override
    public int getItemCount() {
        if (apps == null){
            return 0;
        }
        return apps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type drives onCreateViewHolder, so the ad placeholder gets the ad holder
        // and every other type gets an app row.
        return apps.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int i) {
        if (viewHolder instanceof ItemAppHolder){
            ItemAppHolder appGridViewHolder = (ItemAppHolder) viewHolder;
            appGridViewHolder.itemView.setTag(i);
            appGridViewHolder.onBindViewHolder(apps.get(i), pm);
            if (type == SHOW_LAST_USE_TIME) {
                appGridViewHolder.tvDate.setText(apps.get(i).getDisplayLastUseTime());
            } else  {
                appGridViewHolder.tvDate.setText(apps.get(i).getDisplayDate());
            }
            // Listeners look up the current adapter position at click time instead of using i.
            // Otherwise, inserting or removing the ad row after binding would make a click update
            // the wrong item.
            appGridViewHolder.mAppCheck.setOnClickListener(view -> {
                int position = appGridViewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The click has already toggled the box, so its state is simply copied into the
                // model.
                apps.get(position).setCheck(appGridViewHolder.mAppCheck.isChecked());
                calculateSize();
            });
            appGridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = appGridViewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A row tap toggles the box by hand. ItemAppHolder cleared the change
                    // listener, so the model is updated explicitly on the next line.
                    if (appGridViewHolder.mAppCheck.isChecked()){
                        appGridViewHolder.mAppCheck.setChecked(false);
                    } else {
                        appGridViewHolder.mAppCheck.setChecked(true);
                    }
                    apps.get(position).setCheck(appGridViewHolder.mAppCheck.isChecked());
                    calculateSize();
                }
            });
        } else if (viewHolder instanceof ADViewHolder){
            // Each bind of an ad holder starts a native ad load with the stored context.
            loadNativeAd(mContext);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 10) {
            return getAdViewHolder(mContext, viewGroup);
        }
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.app_list_item, viewGroup, false);
        return new ItemAppHolder(view);
    }

    /**
     * Stores the reference without notifying. addAd and removeAd later change this list in place,
     * so it must be mutable.
     */
    public void setData(List<AppDetail> data) {
        this.apps = data;
    }

    public List<AppDetail> getData() {
        return apps;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        if (viewHolder instanceof ItemAppHolder) {
            ItemAppHolder appGridViewHolder = (ItemAppHolder) viewHolder;
            // Clearing the Glide target stops a late icon load for the previous app from landing
            // in the reused row.
            Glide.with(mContext).clear(appGridViewHolder.mAppIcon);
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

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }
}
