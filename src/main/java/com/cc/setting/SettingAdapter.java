/*
 * Shows a flat list of SettingBean rows, each either a title row or a content row with a label, an
 * optional divider, an optional switch and optional version text. The switch state is read from
 * PrefsHelper using the bean's module name as the key, and some modules also require notifications
 * to be enabled before the switch shows on. Changing a switch saves the new value under the same
 * key, can log an event, and for certain modules stops or starts CoreService or cancels or starts
 * the notification feature. Tapping a row toggles its switch and can then open a child settings
 * screen, a named activity or a feedback web page.
 */
package com.cc.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.b.common.manager.SettingBean;
import app.diagnostics.DeviceInfo;
import com.app.common.util.CommonUtils;
import com.app.common.util.NotificationSettingsOpener;
import com.cc.service.CoreService;
import com.vallelia.cleaner.SettingChildActivity;
import com.vallelia.cleaner.StringDecryptor;
import com.vallelia.cleaner.WebActivity;
import com.mf.mainfunctions.modules.notifyorg.NotifyOriActivity;

import dl.config.AppConfigHolder;
import dl.context.AppContext;
import dl.event.EventTracker;
import dl.notification.NotificationHelper;
import dl.notifystarter.NotificationStarter;
import dl.payload.Payload;
import dl.prefs.PrefsHelper;
import dl.sender.MessageSender;

import java.io.Serializable;
import java.util.List;

/**
 * 设置界面Adapter
 */
public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to look up strings, start activities and services, and check notification permission,
     * for as long as the adapter lives.
     */
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0; the adapter reads the list but never
     * changes it.
     */
    private List<SettingBean> settingBeans;
    /**
     * These values must match what SettingBean.getViewType returns; onCreateViewHolder treats any
     * value other than VIEW_TYPE_TITLE as a content row.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_CONTENT = 2;

    public SettingAdapter(Context context, List<SettingBean> settingBeans) {
        this.context = context;
        this.settingBeans = settingBeans;
    }

    @Override
    public int getItemCount() {
        return settingBeans == null ? 0 : settingBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean, so a bean whose type is neither 1 nor 2 gets a
        // content holder that onBindViewHolder never fills.
        return settingBeans.get(position).getViewType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Title rows and content rows inflate different layouts into different holder classes, and
        // onBindViewHolder depends on this pairing when it casts the holder.
        if (viewType == VIEW_TYPE_TITLE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(2131427483, parent, false);
            return new SettingTitleHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(2131427469, parent, false);
            return new SettingContentHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (settingBeans.get(position).getViewType() == VIEW_TYPE_TITLE) {
            SettingTitleHolder settingTitleHolder = (SettingTitleHolder) holder;
            settingTitleHolder.itemTitleTv.setText(settingBeans.get(position).getTitle());
        } else if (settingBeans.get(position).getViewType() == VIEW_TYPE_CONTENT) {
            final SettingContentHolder holderContent = (SettingContentHolder) holder;
            holderContent.itemContentTv.setText(settingBeans.get(position).getItemTitle());
            holderContent.switchView.setVisibility(settingBeans.get(position).isIsVisable() ? View.VISIBLE : View.GONE);
            holderContent.itemContentLine.setVisibility(settingBeans.get(position).isShowLine() ? View
                    .VISIBLE : View.GONE);
            // The old listener must be removed before the setChecked calls below. A recycled
            // holder still carries the listener from the item it showed last, and that listener
            // would otherwise save this item's stored state under the previous item's key.
            holderContent.switchView.setOnCheckedChangeListener(null);
            // Only the row with one decrypted module name shows the version text; every other row
            // hides it, which also clears it from recycled holders.
            if (StringDecryptor.decrypt("").equals(settingBeans.get(position).getModuleName())) {
                holderContent.tvVersionName.setText(
                        context.getString(2131689501, DeviceInfo.getVersionName()));
                holderContent.tvVersionName.setVisibility(View.VISIBLE);
            } else {
                holderContent.tvVersionName.setVisibility(View.GONE);
            }
            // For this module the stored flag counts only when CommonUtils reports notifications
            // enabled, otherwise the switch shows off. Other modules show on when nothing is
            // stored.
            if (StringDecryptor.decrypt("").equals(settingBeans.get(position).getModuleName())) {
                if (CommonUtils.isNotificationEnabled(context)) {
                    holderContent.switchView.setChecked(PrefsHelper.getFlag(settingBeans.get(position).getModuleName()));
                } else {
                    holderContent.switchView.setChecked(false);
                }
            } else {
                //从存储中获取开关状态
                holderContent.switchView.setChecked(PrefsHelper.getBooleanOrDefault(
                        settingBeans.get(position).getModuleName(), true));
            }

            // For two more module names the value set above is replaced: the switch shows on only
            // if the stored value (default true) is true and NotificationManagerCompat reports
            // notifications enabled. Example: stored true with notifications blocked shows off.
            if (StringDecryptor.decrypt("").equals(settingBeans.get(position).getModuleName())
                    || StringDecryptor.decrypt("").equals(settingBeans.get(position).getModuleName())) {
                holderContent.switchView.setChecked(PrefsHelper.getBooleanOrDefault(
                        settingBeans.get(position).getModuleName(), true) && NotificationManagerCompat.from(context)
                        .areNotificationsEnabled());
            }

            holderContent.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle calls setChecked, which fires the switch listener attached below even
                    // when the switch is hidden, so a tap flips and saves the setting before any
                    // navigation happens.
                    holderContent.switchView.toggle();
                    // Order of precedence: a child module list comes first, then an explicit
                    // target class name, then the feedback module; any other row only toggles.
                    if (settingBeans.get(position).getChildModule() != null) {
                        Intent intent = new Intent(context, SettingChildActivity.class);
                        // The child module list is cast to Serializable for the extra, so its
                        // runtime type must implement Serializable or this line throws
                        // ClassCastException.
                        intent.putExtra(StringDecryptor.decrypt(""), (Serializable) settingBeans.get(position).getChildModule());
                        intent.putExtra(StringDecryptor.decrypt(""), settingBeans.get(position).getItemTitle());
                        context.startActivity(intent);
                    } else {
                        if (settingBeans.get(position).getTargetClassName() != null) {
                            Intent intent = new Intent();
                            intent.setClassName(context.getPackageName(), settingBeans.get(position).getTargetClassName());
                            // NEW_TASK lets the launch work even when context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            if (StringDecryptor.decrypt("").equals(settingBeans.get(position).getModuleName())) {
                                try {
                                    Intent intent = new Intent(AppContext.getContext(), WebActivity.class);
                                    // Falls back to a built-in URL when the configured feedback
                                    // URL is null or empty. Any exception here, such as a missing
                                    // config, is swallowed and nothing opens.
                                    String url = AppConfigHolder.INSTANCE.getConfig().getCommon().feedbackUrl;
                                    if (TextUtils.isEmpty(url)) {
                                        url = StringDecryptor.decrypt("");
                                    }
                                    intent.putExtra(StringDecryptor.decrypt(""), url);
                                    context.startActivity(intent);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            });

            holderContent.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Logging happens only when a switch is turned off and the bean has a
                    // non-empty log type. The two branches choose between two decrypted event
                    // names by checking whether the log type equals a decrypted value.
                    if (!isChecked && !TextUtils.isEmpty(settingBeans.get(position).getLogType())) {
                        if (StringDecryptor.decrypt("").equals(settingBeans.get(position).getLogType())) {
                            EventTracker.track(StringDecryptor.decrypt(""),
                                    settingBeans.get(position).getLogType() + StringDecryptor.decrypt("")
                                            + settingBeans.get(position).getModuleName());
                        } else {
                            EventTracker.track(StringDecryptor.decrypt(""),
                                    settingBeans.get(position).getLogType() + StringDecryptor.decrypt("")
                                            + settingBeans.get(position).getModuleName());
                        }
                    }
                    // The new state is saved before any module-specific action, so it stays saved
                    // even if the actions below fail or do nothing.
                    PrefsHelper.putBoolean(settingBeans.get(position).getModuleName(), isChecked);
                    String moduleName = settingBeans.get(position).getModuleName();
                    // Turning this module off stops CoreService. Turning it on while notifications
                    // are blocked shows a toast and opens notification settings instead of
                    // starting the service, and the saved value stays true.
                    if (StringDecryptor.decrypt("").equals(moduleName)) {
                        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + !isChecked);
                        if (!isChecked) {
                            Intent service = new Intent(context, CoreService.class);
                            context.stopService(service);
                        } else {
                            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                Toast.makeText(context, StringDecryptor.decrypt(""), Toast
                                        .LENGTH_SHORT).show();
                                NotificationSettingsOpener.open(context, 126);
                            } else {
                                try {
                                    Intent service = new Intent(AppContext.getContext(), CoreService
                                            .class);
                                    // From Android O on, starting the service needs
                                    // startForegroundService, after which the service is expected
                                    // to call startForeground.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        context.startForegroundService(service);
                                    } else {
                                        context.startService(service);
                                    }
                                } catch (Exception e) {
                                    //ignore
                                }
                            }
                        }
                    } else if (StringDecryptor.decrypt("").equals(moduleName)) {
                        // Same flow as the branch above but for a second module name, except that
                        // an exception while starting the service is not caught here.
                        EventTracker.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + !isChecked);
                        if (!isChecked) {
                            Intent service = new Intent(context, CoreService.class);
                            context.stopService(service);
                        } else {
                            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                Toast.makeText(context, StringDecryptor.decrypt(""), Toast
                                        .LENGTH_SHORT).show();
                                NotificationSettingsOpener.open(context, 126);
                            } else {
                                Intent service = new Intent(AppContext.getContext(), CoreService.class);
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    context.startForegroundService(service);
                                } else {
                                    context.startService(service);
                                }
                            }
                        }
                    } else if (StringDecryptor.decrypt("").equals(moduleName)) {
                        // For this module, off cancels through NotificationHelper. On always opens
                        // NotifyOriActivity with an extra, and when notifications are enabled it
                        // calls NotificationStarter.start first.
                        if (!isChecked) {
                            NotificationHelper.cancel();
                        } else {
                            if (CommonUtils.isNotificationEnabled(context)) {
                                NotificationStarter.start(context);
                                Intent intent = new Intent(context, NotifyOriActivity.class);
                                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, NotifyOriActivity.class);
                                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a MessageSender with a decrypted title and text, id 20001 and type 16, then sends a
     * Payload whose code is 1003.
     */
    private void showBotherNotification() {
        MessageSender.Builder builder = MessageSender.builder(context.getApplicationContext());
        builder.setTitle(StringDecryptor.decrypt(""));
        builder.setText(StringDecryptor.decrypt(""));
        builder.setId(20001);
        builder.setType(16);
        MessageSender messageSender = builder.build();
        Payload payload = new Payload();
        payload.setCode(1003);
        messageSender.send(payload);
    }

}
