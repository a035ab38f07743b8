/*
 * Holds integer identifiers for mipmap image resources as named constants, which other code passes
 * wherever a resource ID is expected. Fields are listed alphabetically and their values rise in
 * that same order, with gaps between some neighbours.
 */
package com.zallaren.ui;

public final class R$mipmap {
    /**
     * Each field is a compile-time constant, so classes that read it copy the number into their
     * own code; changing a value here only takes effect in those classes after they are
     * recompiled.
     */
    public static final int ad_btn_orange = 2131492864;
    public static final int back_dialog_anti_virus = 2131492886;
    public static final int back_dialog_battery_saver = 2131492887;
    public static final int back_dialog_cpu_cooler = 2131492888;
    public static final int back_dialog_junk_clean = 2131492889;
    public static final int back_dialog_phone_boost = 2131492890;
    public static final int back_dialog_wx_temp = 2131492891;
    public static final int back_dialog_wx_useless = 2131492892;
    public static final int bg_inter1 = 2131492893;
    public static final int ic_launcher = 2131492908;
    public static final int icon_dialog_battery = 2131492917;
    public static final int icon_dialog_boost = 2131492918;
    public static final int icon_dialog_clean = 2131492919;
    public static final int icon_dialog_cpu = 2131492920;
    public static final int icon_dialog_notify = 2131492921;
    public static final int image_fan = 2131492952;
    public static final int image_scan = 2131492953;
    public static final int noti_notify = 2131492963;
    public static final int noti_sys_dia_app_manage = 2131492966;
    public static final int noti_sys_dia_apps = 2131492967;
    public static final int noti_sys_dia_close = 2131492968;
    public static final int noti_sys_dia_img = 2131492969;
    public static final int noti_sys_dia_junk = 2131492970;
    public static final int noti_sys_dia_setting = 2131492971;
    public static final int noti_sys_dia_temp = 2131492972;
    public static final int noti_ui_battery = 2131492973;
    public static final int noti_ui_boost = 2131492974;
    public static final int noti_ui_clean = 2131492975;
    public static final int noti_ui_temp = 2131492976;
    public static final int round_corner_progress_icon = 2131492979;
    public static final int toggle_btn_bg = 2131492992;

    /**
     * The private constructor stops instantiation, so the class serves only as a holder for its
     * static values.
     */
    private R$mipmap() {
    }
}
