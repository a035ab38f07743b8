/*
 * Holds integer resource identifiers for mipmap images, which other code passes to
 * resource-loading calls instead of file names. The class is a constant holder only: it has no
 * state, no methods and no instance, so each field is read statically. All identifiers share the
 * upper sixteen bits 0x7f0c and differ only in the low sixteen bits, which rise in the same order
 * as the fields are listed.
 */
package com.page;

/**
 * Being final and having only a private constructor, the class can be neither subclassed nor
 * created, so the constants are its only use.
 */
public final class R$mipmap
{

    /**
     * The low halves are not contiguous: this one ends in 0000 and the next in 0009, so nothing
     * may compute an identifier by adding an offset to a neighbour's value.
     */
    public static final int ad_btn_orange = 0x7f0c0000;
    /**
     * The advancedpage_icon entries run without gaps from 0009 to 0015, but code should still name
     * each constant rather than iterate over that range.
     */
    public static final int advancedpage_icon_antivirus = 0x7f0c0009;
    public static final int advancedpage_icon_appmanager = 0x7f0c000a;
    public static final int advancedpage_icon_battery = 0x7f0c000b;
    public static final int advancedpage_icon_boost = 0x7f0c000c;
    public static final int advancedpage_icon_cpu = 0x7f0c000d;
    public static final int advancedpage_icon_hotnews = 0x7f0c000e;
    public static final int advancedpage_icon_junkclean = 0x7f0c000f;
    public static final int advancedpage_icon_notiorganier = 0x7f0c0010;
    public static final int advancedpage_icon_novels = 0x7f0c0011;
    public static final int advancedpage_icon_piccompressed = 0x7f0c0012;
    public static final int advancedpage_icon_videolite = 0x7f0c0013;
    public static final int advancedpage_icon_videoliteclean = 0x7f0c0014;
    public static final int advancedpage_icon_wechatclean = 0x7f0c0015;
    /**
     * Each back_dialog image has a matching guide_image entry with the same suffix, for example
     * anti_virus, cpu_cooler and wx_useless, so a caller can pair them by name.
     */
    public static final int back_dialog_anti_virus = 0x7f0c0016;
    public static final int back_dialog_battery_saver = 0x7f0c0017;
    public static final int back_dialog_cpu_cooler = 0x7f0c0018;
    public static final int back_dialog_junk_clean = 0x7f0c0019;
    public static final int back_dialog_phone_boost = 0x7f0c001a;
    public static final int back_dialog_wx_temp = 0x7f0c001b;
    public static final int back_dialog_wx_useless = 0x7f0c001c;
    public static final int bg_inter1 = 0x7f0c001d;
    public static final int circle_close = 0x7f0c0021;
    public static final int done_img_wifi = 0x7f0c0022;
    public static final int guide_image_anti_virus = 0x7f0c0023;
    public static final int guide_image_battery_saver = 0x7f0c0024;
    public static final int guide_image_cpu_cooler = 0x7f0c0025;
    public static final int guide_image_junk_clean = 0x7f0c0026;
    public static final int guide_image_phone_boost = 0x7f0c0027;
    public static final int guide_image_wx_temp = 0x7f0c0028;
    public static final int guide_image_wx_useless = 0x7f0c0029;
    /**
     * As static final primitives initialised with literals, these values are compile-time
     * constants and are copied into the code that uses them, so changing a value here needs that
     * code rebuilt too.
     */
    public static final int ic_launcher = 0x7f0c002c;
    public static final int icon_dialog_battery = 0x7f0c0035;
    public static final int icon_dialog_boost = 0x7f0c0036;
    public static final int icon_dialog_clean = 0x7f0c0037;
    public static final int icon_dialog_cpu = 0x7f0c0038;
    public static final int icon_dialog_notify = 0x7f0c0039;
    public static final int icon_location = 0x7f0c0044;
    public static final int icon_location_big = 0x7f0c0045;
    public static final int icon_refresh = 0x7f0c004e;
    public static final int icon_wet = 0x7f0c0052;
    public static final int icon_wind_direction = 0x7f0c0056;
    public static final int icon_wind_direction_grey = 0x7f0c0057;
    public static final int image_fan = 0x7f0c0058;
    public static final int image_scan = 0x7f0c0059;
    /**
     * The noti_ entries run without gaps from 0061 to 0070, covering the action bar, notify,
     * sys_dia and ui groups.
     */
    public static final int noti_action_bar_back = 0x7f0c0061;
    public static final int noti_action_bar_setting = 0x7f0c0062;
    public static final int noti_notify = 0x7f0c0063;
    public static final int noti_notify_bother = 0x7f0c0064;
    public static final int noti_notify_clear = 0x7f0c0065;
    public static final int noti_sys_dia_app_manage = 0x7f0c0066;
    public static final int noti_sys_dia_apps = 0x7f0c0067;
    public static final int noti_sys_dia_close = 0x7f0c0068;
    public static final int noti_sys_dia_img = 0x7f0c0069;
    public static final int noti_sys_dia_junk = 0x7f0c006a;
    public static final int noti_sys_dia_setting = 0x7f0c006b;
    public static final int noti_sys_dia_temp = 0x7f0c006c;
    public static final int noti_ui_battery = 0x7f0c006d;
    public static final int noti_ui_boost = 0x7f0c006e;
    public static final int noti_ui_clean = 0x7f0c006f;
    public static final int noti_ui_temp = 0x7f0c0070;
    public static final int novel_short_icon = 0x7f0c0072;
    public static final int round_corner_progress_icon = 0x7f0c0073;
    public static final int toggle_btn_bg = 0x7f0c0080;
    /**
     * The weather_ pixel images occupy the highest identifiers, 0081 to 008e, one for each listed
     * condition.
     */
    public static final int weather_clear_day_pixel = 0x7f0c0081;
    public static final int weather_clear_night_pixel = 0x7f0c0082;
    public static final int weather_cloudy_pixel = 0x7f0c0083;
    public static final int weather_fog_pixel = 0x7f0c0084;
    public static final int weather_hail_pixel = 0x7f0c0085;
    public static final int weather_haze_pixel = 0x7f0c0086;
    public static final int weather_partly_cloudy_day_pixel = 0x7f0c0087;
    public static final int weather_partly_cloudy_night_pixel = 0x7f0c0088;
    public static final int weather_rain_pixel = 0x7f0c0089;
    public static final int weather_sleet_pixel = 0x7f0c008a;
    public static final int weather_snow_pixel = 0x7f0c008b;
    public static final int weather_thunder_pixel = 0x7f0c008c;
    public static final int weather_thunderstorm_pixel = 0x7f0c008d;
    public static final int weather_wind_pixel = 0x7f0c008e;

    /**
     * Private and empty, so the class cannot be instantiated from outside; the fields are reached
     * only as static members.
     */
    private R$mipmap()
    {
    }
}
