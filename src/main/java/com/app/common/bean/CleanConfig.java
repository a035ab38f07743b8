package com.app.common.bean;

import com.re.co.b.RemoteConfig;

/**
 * 本应用的远程配置类型，交给 AppConfigHolder.loadConfigBean 解析。
 */
public class CleanConfig extends RemoteConfig {
}
