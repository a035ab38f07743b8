/*
 * Builds the module list for the main page on a worker thread and posts the result to the view on
 * the main thread. Sections come from a cached list read through UpdateManager and may be extended
 * with one extra item and one extra section depending on ad and remote-config flags. A recently
 * used section is then built from at most four items with the newest last-used times and placed
 * ahead of the cached sections.
 */
package dl.modules;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.common.util.ChannelUtils;
import com.app.common.util.PackageUtils;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.mf.mainfunctions.R;
import com.mf.mainfunctions.modules.allmodule.bean.ModuleBean;
import com.re.co.b.RemoteConfig;

import dl.config.AppConfigHolder;
import dl.modulelist.ModuleListView;
import dl.mvp.BasePresenter2;
import com.google.gson.reflect.TypeToken;
import app.update.UpdateManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ModuleListPresenter extends BasePresenter2<ModuleListView> implements dl.modulelist.ModuleListPresenter {


    public ModuleListPresenter(Context context) {

    }

    public void loadModules() {
        // A new thread is started on each call; the view is only touched inside the Runnable
        // posted back to the main looper.
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<ModuleBean> moduleBeans = (List<ModuleBean>) UpdateManager.getInstance(AppProxy.getContext())
                        .readCache(StringDecryptor.decrypt(""),
                                new TypeToken<List<ModuleBean>>() {
                                }.getType());
                // A missing cache becomes an empty list so the later steps still run and the view
                // still receives a list, possibly empty.
                if (moduleBeans == null) {
                    moduleBeans = new ArrayList<>();
                }

                // The extra item is appended to the last cached section, which is why the list
                // must be non-empty before get(size - 1).
                if (ChannelUtils.isMainPackage() && AdUtils.isAdEnabled() && PackageUtils.isPackageInstalled(StringDecryptor.decrypt("")) && !moduleBeans.isEmpty()) {
                    ModuleBean moduleBean = moduleBeans.get(moduleBeans.size() - 1);
                    ModuleBean.ItemBean itemBean = new ModuleBean.ItemBean();
                    itemBean.setName(StringDecryptor.decrypt(""));
                    itemBean.setPoint(StringDecryptor.decrypt(""));
                    moduleBean.getList().add(itemBean);
                }

                // This section is added only when at least one of the two remote-config flags
                // contributes an item.
                if (AdUtils.isAdEnabled()) {
                    ModuleBean moduleBean = new ModuleBean();
                    moduleBean.setTitle(StringDecryptor.decrypt(""));
                    List<ModuleBean.ItemBean> itemBeans = new ArrayList<>();
                    RemoteConfig remoteConfig = AppConfigHolder.INSTANCE.getConfig();
                    if (remoteConfig.getCommon().mainPageBaidu) {
                        ModuleBean.ItemBean itemBean = new ModuleBean.ItemBean();
                        itemBean.setName(remoteConfig.getTabNames().baiduTab);
                        itemBean.setPoint(StringDecryptor.decrypt(""));
                        itemBeans.add(itemBean);
                    }
                    if (remoteConfig.getCommon().mainPageKs) {
                        ModuleBean.ItemBean itemBean = new ModuleBean.ItemBean();
                        itemBean.setName(remoteConfig.getTabNames().ksTab);
                        itemBean.setPoint(StringDecryptor.decrypt(""));
                        itemBeans.add(itemBean);
                    }
                    if (itemBeans.size() > 0) {
                        moduleBean.setList(itemBeans);
                        moduleBeans.add(moduleBean);
                    }
                }

                final List<ModuleBean> moduleList = new ArrayList<>();
                final List<ModuleBean.ItemBean> list = new ArrayList<>();
                // Flattens every section, including any added above, into one list so items can be
                // ranked across sections.
                for (ModuleBean moduleBean : moduleBeans) {
                    list.addAll(moduleBean.getList());
                }
                if (list.size() > 0) {
                    ModuleBean moduleBean = new ModuleBean();
                    moduleBean.setTitle(StringDecryptor.decrypt(""));
                    // Orders by last-used time, newest first; the BigDecimal difference cannot
                    // overflow as a long subtraction could. E.g. o1 at 5 and o2 at 9 gives 4,
                    // above zero, so o2 sorts first.
                    Collections.sort(list, new Comparator<ModuleBean.ItemBean>() {
                        @Override
                        public int compare(ModuleBean.ItemBean o1, ModuleBean.ItemBean o2) {
                            return BigDecimal.valueOf(o2.getLastUsedTime())
                                    .subtract(BigDecimal.valueOf(o1.getLastUsedTime()))
                                    .compareTo(BigDecimal.ZERO);
                        }
                    });
                    List<ModuleBean.ItemBean> itemBeanList = new ArrayList<>();
                    // 最多取最近使用的 4 项
                    for (int i = 0; i < 4 && i < list.size(); i++) {
                        // Only the first four sorted entries are examined; entries with a time of
                        // 0 or less are skipped but still use up one of the four, so fewer than
                        // four may appear.
                        if (list.get(i).getLastUsedTime() > 0) {
                            ModuleBean.ItemBean oldBean = list.get(i);
                            // Copies are built so the recent section gets its own background
                            // resource without changing the original items, which still appear in
                            // their own sections.
                            ModuleBean.ItemBean itemBean = new ModuleBean.ItemBean();
                            itemBean.setName(oldBean.getName());
                            itemBean.setBgId(R.drawable.ripple_primary);
                            itemBean.setPoint(oldBean.getPoint());
                            itemBeanList.add(itemBean);
                        }
                    }
                    // The recent section is added only when it holds an item, and then always
                    // ahead of the cached sections.
                    if (itemBeanList.size() > 0) {
                        moduleBean.setList(itemBeanList);
                        moduleList.add(moduleBean);
                    }
                }
                moduleList.addAll(moduleBeans);
                // Posting to the main looper runs showModuleList on the UI thread; the null check
                // drops the result if the view detached while loading.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.showModuleList(moduleList);
                        }
                    }
                });
            }
        }).start();
    }
}
