/*
 * Builds and refreshes a persistent custom notification with two quick-action buttons and an
 * optional district panel. The class is a single shared instance created through LazyValue, and
 * its constructor seeds four default ToggleItems. buildNotification first resets item state once
 * per day. It then reads the DistrictList from LifecycleManager, registers the channel when
 * needed, and inflates RemoteViews that fillRemoteViews populates from the two items
 * getDisplayItems picks. Clicks become service PendingIntents when shouldUseService is true and
 * broadcast PendingIntents otherwise. startCoreService separately launches CoreService when a
 * preference allows it.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.app.common.util.CommonUtils;
import com.app.common.util.DensityUtils;
import com.app.common.util.LazyValue;
import com.app.common.util.TimeUtils;
import com.cc.service.CoreService;
import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.uu.wifi.assistant.R;

import app.cooldown.CooldownManager;
import dl.notify.NotifyCounter;
import app.launch.WeatherIcons;
import dl.lifecycle.LifecycleManager;
import dl.prefs.PrefsHelper;
import data.region.DistrictInfo;
import data.region.DistrictList;
import dl.version.ApiLevel;
import dl.toggle.ToggleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ToggleNotification {
    /**
     * Set once in the static block; channelId is shared by createChannel and both builder paths in
     * buildNotification, so all of them refer to the same channel.
     */
    private static final String channelId;
    private static final String groupKey;
    private static final CharSequence channelName;
    /**
     * getInstance returns whatever LazyValue.get yields; create builds an instance whose
     * constructor seeds the default items.
     */
    private static final LazyValue<ToggleNotification> instanceHolder;
    private final Context context = AppProxy.getContext();
    /**
     * Used by createChannel both to check for an existing channel and to register a new one.
     */
    private final NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecryptor.decrypt(""));
    /**
     * Seeded with four items in the constructor; getDisplayItems reads indexes 0 and 1 directly,
     * so the list must keep at least two entries.
     */
    private List<ToggleItem> items = Collections.synchronizedList(new ArrayList());

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        channelId = StringDecryptor.decrypt("");
        groupKey = StringDecryptor.decrypt("");
        channelName = StringDecryptor.decrypt("");
        instanceHolder = new LazyValue<ToggleNotification>() {
            @Override
            protected final ToggleNotification create() {
                return new ToggleNotification();
            }
        };
    }

    /**
     * One switch chooses three things: whether a channel is created, which builder path is used,
     * and whether click intents target a service or a broadcast.
     */
    private boolean shouldUseService() {
        return ApiLevel.isOreoOrLater();
    }

    private RemoteViews buildRemoteViews(Context context, DistrictList districtList) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_tools_toggle);
        fillRemoteViews(remoteViews, districtList);
        return remoteViews;
    }

    /**
     * Expects getDisplayItems to return at least two items; index 0 drives the first slot's views
     * and index 1 the second's.
     */
    private void fillRemoteViews(RemoteViews remoteViews, DistrictList districtList) {
        List<DistrictInfo> districts;
        List<ToggleItem> displayItems = getDisplayItems();
        remoteViews.setOnClickPendingIntent(R.id.toggle_fl_btn_1, createActionIntent(displayItems.get(0).getAction(), displayItems.get(0).getPriority()));
        remoteViews.setOnClickPendingIntent(R.id.toggle_fl_btn_2, createActionIntent(displayItems.get(1).getAction(), displayItems.get(1).getPriority()));
        remoteViews.setTextViewText(R.id.toggle_tv_text_1, displayItems.get(0).getText());
        remoteViews.setTextViewText(R.id.toggle_tv_text_2, displayItems.get(1).getText());
        // One specific action gets a ring drawn from NotifyCounter.percent plus a percent label
        // instead of a static icon.
        if (StringDecryptor.decrypt("").equals(displayItems.get(0).getAction())) {
            remoteViews.setImageViewBitmap(R.id.toggle_iv_icon_1, createProgressIcon());
            // 0 is View.VISIBLE and 8 is View.GONE, so the percent label appears only beside the
            // ring.
            remoteViews.setViewVisibility(R.id.toggle_tv_boost_percent_1, 0);
            remoteViews.setTextViewText(R.id.toggle_tv_boost_percent_1, NotifyCounter.percent + StringDecryptor.decrypt(""));
        } else {
            remoteViews.setImageViewResource(R.id.toggle_iv_icon_1, getIconRes(displayItems.get(0).getAction()));
            remoteViews.setViewVisibility(R.id.toggle_tv_boost_percent_1, 8);
        }
        if (StringDecryptor.decrypt("").equals(displayItems.get(1).getAction())) {
            remoteViews.setImageViewBitmap(R.id.toggle_iv_icon_2, createProgressIcon());
            remoteViews.setViewVisibility(R.id.toggle_tv_boost_percent_2, 0);
            remoteViews.setTextViewText(R.id.toggle_tv_boost_percent_2, NotifyCounter.percent + StringDecryptor.decrypt(""));
        } else {
            remoteViews.setImageViewResource(R.id.toggle_iv_icon_2, getIconRes(displayItems.get(1).getAction()));
            remoteViews.setViewVisibility(R.id.toggle_tv_boost_percent_2, 8);
        }
        // The label turns white while the item's cooldown interval is running; see getTextColor.
        remoteViews.setTextColor(R.id.toggle_tv_text_1, getTextColor(displayItems.get(0).getAction()));
        remoteViews.setTextColor(R.id.toggle_tv_text_2, getTextColor(displayItems.get(1).getAction()));
        // Both views get the same content intent, and because its request code is fixed, the
        // second call updates the same PendingIntent slot.
        remoteViews.setOnClickPendingIntent(R.id.toggle_rl_content_wrapper, createContentIntent(districtList));
        remoteViews.setOnClickPendingIntent(R.id.toggle_notification_checker_icon, createContentIntent(districtList));
        // The panel is filled only when at least one district exists; unit 2 is COMPLEX_UNIT_SP,
        // so the title is 24sp with data and 16sp without.
        if (districtList != null && (districts = districtList.districts) != null && districts.size() > 0) {
            remoteViews.setTextViewTextSize(R.id.toggle_notification_checker_title, 2, 24.0f);
            DistrictInfo districtInfo = districtList.districts.get(0);
            String unit = StringDecryptor.decrypt("");
            // The first district supplies the title from parentCode and the icon from its name.
            String title = districtInfo.parentCode;
            String combined = districtList.prefix + StringDecryptor.decrypt("") + districtList.detail;
            String content;
            // Long details are shown on their own, short ones with the prefix
            if (districtList.detail.length() >= 5) {
                content = districtList.detail;
            } else {
                content = combined;
            }
            remoteViews.setImageViewResource(R.id.toggle_notification_checker_icon, WeatherIcons.getWeatherIconRes(districtInfo.name));
            remoteViews.setTextViewText(R.id.toggle_notification_checker_title, title);
            remoteViews.setTextViewText(R.id.toggle_notification_checker_content, content);
            remoteViews.setTextViewText(R.id.toggle_tv_unit, unit);
        } else {
            remoteViews.setTextViewTextSize(R.id.toggle_notification_checker_title, 2, 16.0f);
        }
    }

    /**
     * Always returns exactly two items when items has two or more entries. With two or more undone
     * items it sorts by ascending priority and keeps the first two; priorities 5, 2 and 7 give 2
     * then 5. With none undone it falls back to items 0 and 1. With exactly one undone, that item
     * is paired with items[1] if its action matches the checked key, otherwise with items[0].
     */
    private List<ToggleItem> getDisplayItems() {
        ArrayList result = new ArrayList();
        List<ToggleItem> candidates = new ArrayList<>();
        for (ToggleItem toggleItem : this.items) {
            if (!toggleItem.isDone()) {
                candidates.add(toggleItem);
            }
        }
        if (candidates.size() >= 2) {
            Collections.sort(candidates, new Comparator<ToggleItem>() {
                @Override
                public final int compare(ToggleItem first, ToggleItem second) {
                    return first.getPriority() - second.getPriority();
                }
            });
            result.add(candidates.get(0));
            result.add(candidates.get(1));
        } else {
            if (candidates.size() == 0) {
                result.add(this.items.get(0));
                result.add(this.items.get(1));
            } else {
                result.add(candidates.get(0));
                if (StringDecryptor.decrypt("").equals(candidates.get(0).getAction())) {
                    result.add(this.items.get(1));
                } else {
                    result.add(this.items.get(0));
                }
            }
        }
        // If a preference key is absent and app notifications are disabled, a prompt item with id
        // 100 takes the first slot. The earlier first pick moves to the second slot, and the
        // earlier second pick is dropped.
        if (!PrefsHelper.contains(StringDecryptor.decrypt("")) && !CommonUtils.isNotificationEnabled(this.context)) {
            ToggleItem extraItem = new ToggleItem();
            extraItem.setAction(StringDecryptor.decrypt(""));
            extraItem.setText(StringDecryptor.decrypt(""));
            extraItem.setId(100);
            ToggleItem firstItem = (ToggleItem) result.get(0);
            result.clear();
            result.add(extraItem);
            result.add(firstItem);
        }
        return result;
    }

    /**
     * The three checked actions map in order to the battery, clean and cpu icons, each switching
     * to its white variant while CooldownManager reports its type within the interval; any other
     * action gets the generic toggle icon.
     */
    private int getIconRes(String action) {
        if (!action.equals(StringDecryptor.decrypt(""))) {
            if (!action.equals(StringDecryptor.decrypt(""))) {
                if (!action.equals(StringDecryptor.decrypt(""))) {
                    return R.drawable.icon_toggle_notification;
                }
                if (CooldownManager.isWithinInterval(getItemType(action))) {
                    return R.drawable.icon_toggle_cpu_white;
                }
                return R.drawable.icon_toggle_cpu;
            }
            if (CooldownManager.isWithinInterval(getItemType(action))) {
                return R.drawable.icon_toggle_clean_white;
            }
            return R.drawable.icon_toggle_clean;
        } else if (CooldownManager.isWithinInterval(getItemType(action))) {
            return R.drawable.icon_toggle_battery_white;
        } else {
            return R.drawable.icon_toggle_battery;
        }
    }

    /**
     * Draws a 30dp square bitmap with a ring inset 3dp on each side, which gives a 24dp diameter;
     * the stroke width of 10 is in pixels, not dp.
     */
    private Bitmap createProgressIcon() {
        Bitmap bitmap = Bitmap.createBitmap(DensityUtils.dp2px(this.context, 30), DensityUtils.dp2px(this.context, 30), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        if (NotifyCounter.alert) {
            paint.setColor(this.context.getResources().getColor(R.color.color_f03325));
        } else {
            paint.setColor(this.context.getResources().getColor(R.color.color_alpha));
        }
        paint.setStrokeWidth(10.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(DensityUtils.dp2px(this.context, 3), DensityUtils.dp2px(this.context, 3), DensityUtils.dp2px(this.context, 27), DensityUtils.dp2px(this.context, 27));
        // The sweep scales percent to degrees, so a percent of 25 gives 90 degrees.
        float sweepAngle = Float.valueOf((float) ((((double) NotifyCounter.percent) / 100.0d) * 360.0d)).floatValue();
        // The filled arc starts at 270 degrees, the top of the ring, and runs clockwise.
        canvas.drawArc(rectF, 270.0f, sweepAngle, false, paint);
        paint.setColor(this.context.getResources().getColor(R.color.color_20_white));
        // The remainder starts where the filled arc ends; for 25 percent it starts at 0 degrees
        // and sweeps 270, closing the circle in color_20_white.
        canvas.drawArc(rectF, sweepAngle - 90.0f, 360.0f - sweepAngle, false, paint);
        return bitmap;
    }

    /**
     * A stored time of 0 means no reset time has been saved yet, so the current time is stored and
     * read back before the day check.
     */
    private void resetIfNewDay() {
        long lastReset = PrefsHelper.getLong(StringDecryptor.decrypt(""));
        if (lastReset == 0) {
            PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
            lastReset = PrefsHelper.getLong(StringDecryptor.decrypt(""));
        }
        // When TimeUtils reports a new day, every item is reset and the stored time advances, so
        // the reset runs at most once per stored day.
        if (TimeUtils.isNewDay(lastReset)) {
            for (ToggleItem toggleItem : this.items) {
                toggleItem.reset();
            }
            PrefsHelper.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        }
    }

    /**
     * The intent action is the package name, a separator and the item action, and setPackage keeps
     * delivery inside this app. The request code is priority plus 2000, so priority 3 gives 2003.
     * 134217728 is FLAG_UPDATE_CURRENT, which refreshes the extras of an existing matching
     * PendingIntent.
     */
    private PendingIntent createActionIntent(String action, int priority) {
        Intent intent = new Intent(AppProxy.getContext().getPackageName() + StringDecryptor.decrypt("") + action);
        intent.setPackage(this.context.getPackageName());
        int requestCode = priority + 2000;
        if (shouldUseService()) {
            return PendingIntent.getService(this.context, requestCode, intent, 134217728);
        }
        return PendingIntent.getBroadcast(this.context, requestCode, intent, 134217728);
    }

    /**
     * The action target is the text_weather_info string when districts exist and a fixed key
     * otherwise. The request code 10020 and FLAG_UPDATE_CURRENT mean each call reuses and updates
     * one content PendingIntent per action.
     */
    private PendingIntent createContentIntent(DistrictList districtList) {
        String target;
        List<DistrictInfo> districts;
        StringBuilder builder = new StringBuilder();
        builder.append(AppProxy.getContext().getPackageName());
        builder.append(StringDecryptor.decrypt(""));
        if (districtList != null && (districts = districtList.districts) != null && districts.size() > 0) {
            target = this.context.getString(R.string.text_weather_info);
        } else {
            target = StringDecryptor.decrypt("");
        }
        builder.append(target);
        String action = builder.toString();
        Intent intent = new Intent(action);
        intent.setPackage(this.context.getPackageName());
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        if (shouldUseService()) {
            return PendingIntent.getService(this.context, 10020, intent, 134217728);
        }
        return PendingIntent.getBroadcast(this.context, 10020, intent, 134217728);
    }

    public static ToggleNotification getInstance() {
        return instanceHolder.get();
    }

    private ToggleNotification() {
        initDefaultItems(this.items);
    }

    /**
     * A channel is only built when shouldUseService is true and none is registered under
     * channelId. Importance 3 is IMPORTANCE_DEFAULT, and lights, vibration and sound are switched
     * off before registration.
     */
    private void createChannel() {
        NotificationChannel notificationChannel;
        if (shouldUseService() && this.notificationManager.getNotificationChannel(channelId) == null) {
            notificationChannel = new NotificationChannel(channelId, channelName, 3);
        } else {
            notificationChannel = null;
        }
        if (notificationChannel != null) {
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Resets daily state before the display items are chosen, then ensures the channel exists
     * before a builder uses channelId. The small icon comes from the first district's name,
     * falling back to the launcher icon. When shouldUseService is false, it builds a plain grouped
     * notification with priority 0 (PRIORITY_DEFAULT). Otherwise it also sets the channel id,
     * auto-cancel, a single zero vibration entry and the current time before attaching the same
     * RemoteViews.
     */
    @SuppressLint("ResourceType")
    public Notification buildNotification() {
        int iconRes;
        List<DistrictInfo> districts;
        resetIfNewDay();
        DistrictList districtList = LifecycleManager.getInstance().getDistrictList();
        createChannel();
        if (districtList != null && (districts = districtList.districts) != null && districts.size() > 0) {
            iconRes = WeatherIcons.getWeatherIconRes(districtList.districts.get(0).name);
        } else {
            iconRes = R.mipmap.ic_launcher;
        }
        if (!shouldUseService()) {
            return new NotificationCompat.Builder(this.context, channelId).setContentTitle("").setContentText("").setPriority(0).setContent(buildRemoteViews(this.context, districtList)).setGroup(groupKey).setSmallIcon(iconRes).build();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue typedValue = new TypedValue();
        this.context.getResources().openRawResource(iconRes, typedValue);
        options.inTargetDensity = typedValue.density;
        options.inScaled = false;
        return new NotificationCompat.Builder(this.context, channelId).setChannelId(channelId).setAutoCancel(true).setContentTitle("").setContentText("").setVibrate(new long[]{0}).setWhen(System.currentTimeMillis()).setSmallIcon(iconRes).setGroup(groupKey).setContent(buildRemoteViews(this.context, districtList)).build();
    }

    // The hash values are those of the three action keys checked below
    private int getItemType(String action) {
        int index;
        // The hash comparison narrows the candidates cheaply, and equals confirms the match so a
        // colliding string still falls to -1.
        int hashCode = action.hashCode();
        if (hashCode != -1500576267) {
            if (hashCode != -132791623) {
                if (hashCode == 1611844692 && action.equals(StringDecryptor.decrypt(""))) {
                    index = 2;
                } else {
                    index = -1;
                }
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                index = 0;
            } else {
                index = -1;
            }
        } else if (action.equals(StringDecryptor.decrypt(""))) {
            index = 1;
        } else {
            index = -1;
        }
        // Index 0 maps to type 3, index 1 to type 1 and index 2 to type 4; any unmatched action,
        // index -1, gets type 2. These types are what CooldownManager.isWithinInterval is queried
        // with.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return 2;
                }
                return 4;
            }
            return 1;
        }
        return 3;
    }

    /**
     * -1 is opaque white (0xFFFFFFFF) while the cooldown is active; otherwise the label uses
     * color_fff5a0.
     */
    private int getTextColor(String action) {
        if (CooldownManager.isWithinInterval(getItemType(action))) {
            return -1;
        }
        return ContextCompat.getColor(this.context, R.color.color_fff5a0);
    }

    /**
     * Adds items with ids 101 to 104 and levels 2, 3, 3 and 2 in a fixed order; getDisplayItems'
     * fallback relies on this order for indexes 0 and 1.
     */
    private void initDefaultItems(List<ToggleItem> list) {
        ToggleItem toggleItem = new ToggleItem();
        toggleItem.setId(101);
        toggleItem.setLevel(2);
        toggleItem.setText(StringDecryptor.decrypt(""));
        toggleItem.setAction(StringDecryptor.decrypt(""));
        list.add(toggleItem);
        ToggleItem cleanItem = new ToggleItem();
        cleanItem.setId(102);
        cleanItem.setAction(StringDecryptor.decrypt(""));
        cleanItem.setLevel(3);
        cleanItem.setText(StringDecryptor.decrypt(""));
        list.add(cleanItem);
        ToggleItem batteryItem = new ToggleItem();
        batteryItem.setId(103);
        batteryItem.setAction(StringDecryptor.decrypt(""));
        batteryItem.setLevel(3);
        batteryItem.setText(StringDecryptor.decrypt(""));
        list.add(batteryItem);
        ToggleItem cpuItem = new ToggleItem();
        cpuItem.setId(104);
        cpuItem.setAction(StringDecryptor.decrypt(""));
        cpuItem.setLevel(2);
        cpuItem.setText(StringDecryptor.decrypt(""));
        list.add(cpuItem);
    }

    /**
     * Runs only when a boolean preference is true or unset. On API 26 and later it uses
     * startForegroundService, and a RuntimeException, such as the IllegalStateException the
     * platform throws when a background service start is refused, is logged rather than
     * propagated.
     */
    public void startCoreService(Context context) {
        if (PrefsHelper.getBooleanOrDefault(StringDecryptor.decrypt(""), true)) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                try {
                    Intent intent = new Intent(applicationContext, CoreService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        applicationContext.startForegroundService(intent);
                    } else {
                        applicationContext.startService(intent);
                    }
                } catch (RuntimeException e) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                }
            }
        }
    }
}
