/*
 * Shows a junk scan result as a flat RecyclerView list built from a tree in which sections hold
 * groups and groups hold file rows. setData flattens the given list once, and clicks then splice
 * rows into or out of the shared data list in place, sending the matching insert or remove notice.
 * Checkbox clicks push the checked state down the tree and recompute the checked total. That total
 * goes to the listener and into the first size item. The base class places the ad row at index 1
 * through addAd, getAdPosition and removeAd.
 */
package com.mf.mainfunctions.modules.junkclean.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallelia.cleaner.StringDecryptor;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.base.BaseViewHolder;
import com.mf.mainfunctions.base.BaseWithAdAdapter;
import com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder.AppCacheViewHolder;
import com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder.BaseJunkViewHolder;
import com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder.CacheDetailViewHolder;
import com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder.JunkHeaderViewHolder;
import com.mf.mainfunctions.modules.junkclean.recyclerview.viewholder.JunkTitleViewHolder;

import app.cache.model.CacheGroup;
import app.cache.model.CacheItem;
import app.cache.model.CacheSection;
import app.cache.model.FileListItem;
import app.cache.model.SeparatorItem;
import app.cache.model.SelectableItem;
import app.cache.model.SizeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JunkCacheAdapter extends BaseWithAdAdapter<BaseViewHolder> {

    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Index where addAd inserts the ad row and where getAdPosition looks for it, so the ad sits
     * just below the first row.
     */
    private static final int AD_POSITION = 1;
    
    /**
     * Flat list of visible rows; row index equals adapter position, which is why the expand and
     * collapse helpers rewrite this same list and then send range notices from the same index.
     */
    private List<CacheItem> data;
    private Context context;
    private OnCheckChangedListener listener;

    public JunkCacheAdapter(Context context) {
        this.context = context;
    }

    /**
     * switchData reads the caller's list once and replaces the field with a new list, so later
     * expand and collapse edits leave the caller's list untouched.
     */
    public void setData(List<CacheItem> data) {
        this.data = data;
        switchData();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener l) {
        this.listener = l;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types 1, 2, 4 and 5 map to section title, app group, size header and ad; every
        // other type falls through to the file detail holder.
        switch (viewType) {
            case 1:     // 标题
                return new JunkTitleViewHolder(getItemView(parent, R.layout.item_junk_title));
            case 2:     // 应用缓存
                return new AppCacheViewHolder(getItemView(parent, R.layout.item_junk_app_cache));
            case 4:     // 头部
                return new JunkHeaderViewHolder(getItemView(parent, R.layout.item_junk_clean_header));
            case 5:     // 广告
                return getAdViewHolder(context, parent);
        }
        return new CacheDetailViewHolder(getItemView(parent, R.layout.item_cache_detail));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Common binding runs first so each junk holder shows its item's fields; the branches
        // below then attach click handlers that need this adapter's list.
        if(holder instanceof BaseJunkViewHolder) {
            ((BaseJunkViewHolder) holder).onBindViewHolder((BaseJunkViewHolder) holder, data.get(position), position);
        }

        if(holder instanceof JunkTitleViewHolder) {
            bindJunkTitleViewHolder((BaseJunkViewHolder) holder, position);
        } else if(holder instanceof AppCacheViewHolder) {
            bindAppCacheViewHolder((BaseJunkViewHolder) holder, position);
        } else if(holder instanceof CacheDetailViewHolder) {
            bindDetailHolder((BaseJunkViewHolder) holder, position);
        } else if(holder instanceof ADViewHolder){
            // An ad row starts a native ad load each time it is bound.
            loadNativeAd(context);
        }
    }

    /**
     * Clicking a section title toggles its expansion, and the counts returned by the helpers size
     * the range notices; the title checkbox applies its state to each group of the section and to
     * each group's files.
     */
    private void bindJunkTitleViewHolder(BaseJunkViewHolder holder, int position) {
        JunkTitleViewHolder junkTitleViewHolder = (JunkTitleViewHolder) holder;
        CacheSection<?> junkTitleModel = (CacheSection<?>) data.get(position);
        junkTitleViewHolder.itemView.setOnClickListener(v -> {

            int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
            // -1 means the holder has no current position, so the whole list is redrawn instead of
            // editing at a stale index.
            if(absoluteAdapterPosition == -1) {
                notifyDataSetChanged();
                return;
            }
            // The flag is read before it is flipped below, so this branch reflects the state being
            // left.
            if (junkTitleModel.isExpanded()) {   // 收起
                notifyItemRangeRemoved(absoluteAdapterPosition + 1, collapseData(absoluteAdapterPosition));
            } else {    //打开
                notifyItemRangeInserted(absoluteAdapterPosition + 1, expandData(absoluteAdapterPosition));
            }
            junkTitleModel.setExpanded(!junkTitleModel.isExpanded());
            notifyItemChanged(absoluteAdapterPosition);
        });
        junkTitleViewHolder.cbTitleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total refresh and redraw sit inside the group loop and run once per group,
                // so a section with no groups updates the models but sends neither.
                for(int i = 0; i < junkTitleModel.getList().size(); i++) {
                    CacheGroup cacheGroup = junkTitleModel.getList().get(i);
                    cacheGroup.setChecked(junkTitleViewHolder.cbTitleCheck.isChecked());
                    if(cacheGroup.getChildren() != null) {
                        for(int j = 0; j < cacheGroup.getChildren().size(); j++) {
                            cacheGroup.getChildren().get(j).setChecked(junkTitleViewHolder.cbTitleCheck.isChecked());
                        }
                    }
                    refreshTotalSize();
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clicking an app group opens or closes its file rows below it; its checkbox sets the group
     * and each of its files to the box state.
     */
    private void bindAppCacheViewHolder(BaseJunkViewHolder holder, int position) {
        AppCacheViewHolder appCacheViewHolder = (AppCacheViewHolder) holder;
        CacheGroup appCacheModel = (CacheGroup) data.get(position);
        appCacheViewHolder.itemView.setOnClickListener(v -> {
            // The bind-time position is only a fallback, because earlier expansions above this row
            // shift its index after binding.
            int index = position;
            if(appCacheModel instanceof SelectableItem) {
                SelectableItem model = (SelectableItem) appCacheModel;
                int adapterPosition = holder.getAbsoluteAdapterPosition();
                if(adapterPosition != -1) {
                    index = adapterPosition;
                }
                // Any exception during the splice, such as a null children list, is swallowed and
                // the selected flag is left as it was.
                try {
                    // isSelected marks an open group; collapseDetails removes the run of
                    // FileListItem rows after it, and the range notice takes that run to be
                    // exactly its children.
                    if(model.isSelected()) {   // 收起
                        collapseDetails(index);
                        notifyItemRangeRemoved(index + 1, model.getChildren().size());
                    } else {    //打开
                        expandCacheDetail(index);
                        notifyItemRangeInserted(index + 1,model.getChildren().size());
                    }
                    model.setSelected(!model.isSelected());
                    notifyItemChanged(index);
                }catch (Exception e) {
                }
            }
        });
        appCacheViewHolder.cbTitleCheck.setOnClickListener(v -> {
            appCacheModel.setChecked(appCacheViewHolder.cbTitleCheck.isChecked());
            if(appCacheModel.getChildren() != null) {
                for(int i = 0; i < appCacheModel.getChildren().size(); i++) {
                    appCacheModel.getChildren().get(i).setChecked(appCacheViewHolder.cbTitleCheck.isChecked());
                }
            }
            refreshTotalSize();
            notifyDataSetChanged();
        });
    }

    /**
     * A file row's checkbox writes its state into the item at the holder's current position,
     * falling back to the bind-time position when detached.
     */
    private void bindDetailHolder(BaseJunkViewHolder holder, int position) {
        CacheDetailViewHolder detailViewHolder = (CacheDetailViewHolder) holder;
        detailViewHolder.cbTitleCheck.setOnClickListener(v -> {
            try {
                int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
                if(absoluteAdapterPosition == -1) {
                    absoluteAdapterPosition = position;
                }
                data.get(absoluteAdapterPosition).setChecked(detailViewHolder.cbTitleCheck.isChecked());
                refreshTotalSize();
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        });
    }

    private View getItemView(ViewGroup parent, int resId) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        return LayoutInflater.from(context).inflate(resId, parent, false);
    }

    /**
     * 展开数据
     *
     * @param position 要展开的list位置
     */
    private int expandData(int position) {
        // Rebuilds the list as prefix, section, its groups each followed by its files when that
        // group is open, then the old suffix, and returns the rows added after the section.
        // Example: a section with group A closed and B open with 3 files returns 1 + 1 + 3 = 5.
        // The section's groups must not already be in the list.
        List<CacheItem> list = new ArrayList<>();
        int count = 0;
        //添加前面
        for (int i = 0; i < position; i++) {
            list.add(data.get(i));
        }
        CacheSection<?> parant = (CacheSection<?>) data.get(position);
        list.add(parant);
        for (int i = 0; i < parant.getList().size(); i++) {
            CacheGroup child = parant.getList().get(i);
            list.add(child);
            count ++;
            if (child instanceof SelectableItem) {
                SelectableItem model = (SelectableItem) child;
                if (model.isSelected()) {    //本身被展开
                    count += model.getChildren().size();
                    list.addAll(model.getChildren());
                }
            }
        }
        // 添加后面原有的
        for (int i = position + 1; i < data.size(); i++) {
            list.add(data.get(i));
        }
        // Clearing and refilling reuses the same list object instead of assigning a new one.
        data.clear();
        data.addAll(list);
        return count;
    }

    /**
     * 展开数据
     *
     * @param position 要展开的list位置
     */
    private void expandCacheDetail(int position) {
        // Inserts the group's children right after it; a null children list makes addAll throw,
        // which the click handler's catch absorbs.
        List<CacheItem> list = new ArrayList<>();
        //添加前面
        for (int i = 0; i < position; i++) {
            list.add(data.get(i));
        }
        CacheGroup parant = (CacheGroup) data.get(position);
        list.add(parant);
        list.addAll(parant.getChildren());
        // 添加后面原有的
        for (int i = position + 1; i < data.size(); i++) {
            list.add(data.get(i));
        }
        data.clear();
        data.addAll(list);
    }
    /**
     * 收起数据
     *
     * @param position 要收起来的list位置
     */
    private int collapseData(int position) {
        // Removes each row after position up to the next CacheSection or the list end and returns
        // how many went. Example: a section at 2 followed by 4 rows and another section returns 4,
        // and that next section moves to index 3.
        int count = 0;
        Iterator<CacheItem> iterator = data.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            CacheItem item = iterator.next();
            if(index > position) {
                if(item instanceof CacheSection) {
                    break;
                }
                count ++;
                iterator.remove();
            }
            index ++;
        }
        return count;
    }

    /**
     * 收起数据
     *
     * @param position 要收起来的list位置
     */
    private void collapseDetails(int position) {
        // Same scan as collapseData, but it stops at the first row that is not a FileListItem, so
        // only the file run directly below the group is removed.
        Iterator<CacheItem> iterator = data.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            CacheItem item = iterator.next();
            if(index > position) {
                if(!(item instanceof FileListItem)) {
                    break;
                }
                iterator.remove();
            }
            index ++;
        }
    }

    @Override
    public int getItemCount() {
        // Before setData the list is null and the adapter reports zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item, so every value an item reports must be handled by
        // onCreateViewHolder.
        return data.get(position).getItemType();
    }

    /**
     * Sums getCheckedSize over sections only, so groups and files count only through their
     * section. The total goes to the listener and into the first SizeItem; the callers'
     * notifyDataSetChanged redraws its header.
     */
    private void refreshTotalSize() {
        long total = 0;
        for (CacheItem item : data) {
            if(item instanceof CacheSection) {
                CacheSection tmp = (CacheSection) item;
                total += tmp.getCheckedSize();
            }
        }
        if(listener != null) {
            listener.onChanged(total);
        }
        for (CacheItem item : data) {
            if(item instanceof SizeItem) {
                ((SizeItem)item).setSize(total);
                break;
            }
        }
    }

    /**
     * Receives the recomputed checked total after checkbox changes, in the unit getCheckedSize
     * uses.
     */
    public interface OnCheckChangedListener {
        void onChanged(long checkedSize);
    }

    @Override
    protected void addAd() {
        // A SeparatorItem serves as the ad row; it gets an ad holder only if its item type is 5.
        data.add(AD_POSITION, new SeparatorItem());
        notifyItemInserted(AD_POSITION);
    }

    @Override
    protected int getAdPosition() {
        // Reads index 1 directly, so the list needs at least two rows; returns -1 when that row is
        // not of the ad type.
        int viewType = data.get(AD_POSITION).getItemType();
        // 5 为广告类型
        if(viewType == 5) {
            return AD_POSITION;
        }
        return -1;
    }

    @Override
    protected void removeAd(int position) {
        // Removes by the given index, expected to be the one getAdPosition returned.
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    protected String getAdPlacement() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getChanceValueStr() {
        return StringDecryptor.decrypt("");
    }

    /**
     * Flattens the input: keeps sections, size items and separators, inlines the groups of
     * expanded sections, and drops items of any other class.
     */
    private void switchData() {
        List<CacheItem> tmpData = new ArrayList<>();
        for (CacheItem item : data) {
            if (item instanceof CacheSection) {
                CacheSection section = (CacheSection) item;
                tmpData.add(item);
                if (section.isExpanded() && section.getList() != null) {
                    tmpData.addAll(section.getList());
                }
            } else if(item instanceof SizeItem) {
                tmpData.add(item);
            } else if(item instanceof SeparatorItem) {
                tmpData.add(item);
            }
        }
        data = tmpData;
    }
}
