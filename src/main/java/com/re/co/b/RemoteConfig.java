/*
 * Gathers the server-sent settings as nested objects. No field is renamed, so each field's name is
 * the JSON key it is filled from. Most sections are private fields reached through getters, and
 * their contents are public fields that are read directly.
 */
package com.re.co.b;

/**
 * 远程配置（服务端下发，Gson 解析）。
 * 未下发时各项为字段类型的默认值；嵌套配置总是非空对象，字符串为 ""。
 */
public class RemoteConfig {

    private BackAlert backAlert = new BackAlert();
    private HomeAlert homeAlert = new HomeAlert();
    /**
     * The field keeps this spelling because the field name is the JSON key it is read from.
     * Renaming it would stop the value from being filled.
     */
    private ExternalContentInterval exContentIntrval = new ExternalContentInterval();
    private FunValidInterval funValidInterval = new FunValidInterval();
    private Common common = new Common();
    private AutoScan autoScan = new AutoScan();
    private PicCompress picCompress = new PicCompress();
    private KeysConfig keysConfig = new KeysConfig();
    private TabNames tabNames = new TabNames();
    private ModuleSwitch moduleSwitch = new ModuleSwitch();
    private NotifyCondition notifyCondition = new NotifyCondition();
    // 通知优先级（通知 id），dl.config.NotificationDispatcher 以字段方式读取
    public NotisPriority notisPriority = new NotisPriority();

    public BackAlert getBackAlert() {
        return backAlert;
    }

    public HomeAlert getHomeAlert() {
        return homeAlert;
    }

    public ExternalContentInterval getExContentIntrval() {
        return exContentIntrval;
    }

    public FunValidInterval getFunValidInterval() {
        return funValidInterval;
    }

    public Common getCommon() {
        return common;
    }

    public AutoScan getAutoScan() {
        return autoScan;
    }

    public PicCompress getPicCompress() {
        return picCompress;
    }

    public KeysConfig getKeysConfig() {
        return keysConfig;
    }

    public TabNames getTabNames() {
        return tabNames;
    }

    public ModuleSwitch getModuleSwitch() {
        return moduleSwitch;
    }

    public NotifyCondition getNotifyCondition() {
        return notifyCondition;
    }

    /**
     * Returns the same object as the public notisPriority field, so a change made through either
     * one is seen through both.
     */
    public NotisPriority getPriority() {
        return notisPriority;
    }

    /**
     * Both alert sections hold an interval, a maxNum and a switch. Only the switch's name differs,
     * and that name is the key it is read under.
     */
    public static class BackAlert {
        public long interval;
        public int maxNum;
        public boolean backSw;
    }

    public static class HomeAlert {
        public long interval;
        public int maxNum;
        public boolean homeSw;
    }

    /**
     * 外部内容展示间隔（分钟）
     */
    public static class ExternalContentInterval {
        public int autoBoost;
        public int wifi;
        public int batteryLow;
        public int install;
        public int chargeReport;
        public int battery80;
        public int update;
    }

    /**
     * 功能结果有效期（分钟）
     */
    public static class FunValidInterval {
        public int scan;
    }

    public static class Common {
        public String feedbackUrl = "";
        public boolean feedBackSwitch;
        public int notifyInterval;
        public boolean notifyGuideSwitch;
        public int junkCleanInterval;
        public int wxCleanInterval;
        public int notifyCountLimit;
        public int notiDialogInterval;
        public int locationInterval;
        // seconds; the reminder ticker starts at 10 s (ApkRetriever) until a config says otherwise
        public int apkCheckInterval = 10;
        public boolean showPermsPage;
        public boolean mainPageWeather;
        public boolean mainPageBaidu;
        public boolean mainPageKs;
        public boolean mainPageRuiShi;
        public String shopTabName = "";
        public boolean antiVirusSw;
        public boolean wxShowOnMain;
        public boolean speedTestVideo;
    }

    public static class AutoScan {
        /**
         * isEnabled stays false unless the config turns it on, so automatic scanning is off when
         * this section is missing.
         */
        public boolean isEnabled;
        public int leaveAppTime;
        public int intervalTime;
    }

    public static class PicCompress {
        public int unusedHour;
        public long picLimit;
    }

    public static class KeysConfig {
        public String finderId = "";
    }

    public static class TabNames {
        public String weatherTab = "";
        public String ksTab = "";
        public String baiduTab = "";
        public String newsTab = "";
        public String mainTaskTab = "";
        public String videoTab = "";
        public String ttVideoTab = "";
    }

    public static class ModuleSwitch {
        /**
         * Stays false unless the config sets it, so this module is off by default.
         */
        public boolean newUserPackage;
    }

    /**
     * 通知触发条件：间隔（小时）与阈值
     */
    public static class NotifyCondition {
        /**
         * Each condition gets its own Cond instance, so the four never share an object, even when
         * all of them are left at their defaults.
         */
        private Cond junkCond = new Cond();
        private Cond boostCond = new Cond();
        private Cond cpuCond = new Cond();
        private Cond batteryCond = new Cond();

        public Cond getJunkCond() {
            return junkCond;
        }

        public Cond getBoostCond() {
            return boostCond;
        }

        public Cond getCpuCond() {
            return cpuCond;
        }

        public Cond getBatteryCond() {
            return batteryCond;
        }

        /**
         * One shape serves all four conditions. When the config omits a condition, both its
         * interval and its limit read 0.
         */
        public static class Cond {
            public int intervalHour;
            public int limit;
        }
    }

    /**
     * 各类通知的 id
     */
    public static class NotisPriority {
        /**
         * Every id defaults to 0, so ids left out of the config all read the same value and cannot
         * be told apart.
         */
        public int junkHundred;
        public int junkTen;
        public int junkDepenTen;
        public int tempetureFortyFive;
        public int tempetureThirtyFive;
        public int consumeAppTen;
        public int consumeAppFive;
        public int memEightyPercent;
        public int memSixtyPercent;
        public int memHundred;
    }
}
