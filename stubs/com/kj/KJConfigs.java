// Stand-in for the keep-alive library (com.kj.KJConfigs): not the real library.
// Holds the persistent and the daemon process/service pair the app names.
package com.kj;

public class KJConfigs {

    final KJConfig persistentConfig;
    final KJConfig daemonConfig;

    public KJConfigs(KJConfig persistentConfig, KJConfig daemonConfig) {
        this.persistentConfig = persistentConfig;
        this.daemonConfig = daemonConfig;
    }

    public static class KJConfig {
        final String processName;
        final String serviceName;

        public KJConfig(String processName, String serviceName) {
            this.processName = processName;
            this.serviceName = serviceName;
        }
    }
}
