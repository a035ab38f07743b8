/*
 * Holds the current remote config and plan config as volatile fields, so all threads see a
 * replacement at once. Both start as default-constructed objects, and config is only replaced by a
 * non-null result, so getConfig never returns null.
 */
package dl.config;

import com.google.gson.Gson;
import com.re.co.b.PlanC;
import com.re.co.b.RemoteConfig;

/**
 * 远程配置持有者。服务端配置不在此拉取；未加载时返回字段默认值的配置。
 */
public final class AppConfigHolder {

    public static final AppConfigHolder INSTANCE = new AppConfigHolder();

    private volatile RemoteConfig config = new RemoteConfig();
    private volatile PlanC planConfig = new PlanC();

    private volatile boolean debug;
    private volatile boolean needRefresh;
    private volatile boolean loaded;
    private volatile boolean configReady;
    private volatile boolean fullInitDone;

    private AppConfigHolder() {
    }

    public RemoteConfig getConfig() {
        return config;
    }

    public PlanC getPlanConfig() {
        return planConfig;
    }

    /**
     * 用 Gson 把配置 json 解析为 clazz；解析出结果时替换当前配置。
     */
    public void loadConfigBean(String json, Class<? extends RemoteConfig> clazz) {
        // Gson returns null for null or empty json, which keeps the old config. Malformed json
        // throws JsonSyntaxException to the caller.
        RemoteConfig loadedConfig = new Gson().fromJson(json, clazz);
        if (loadedConfig != null) {
            // A whole new object is swapped in, so a reader holds either the old config or the new
            // one, never a mix.
            config = loadedConfig;
        }
    }

    public void setConfigReady(boolean configReady) {
        this.configReady = configReady;
    }

    public void setFullInitDone(boolean fullInitDone) {
        this.fullInitDone = fullInitDone;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * 退出时调用；配置不在此拉取，没有待刷新的内容。
     */
    public void onExit() {
    }
}
