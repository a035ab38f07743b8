/*
 * Exposes one static method that receives the Application and runs no statements.
 */
package app.policy;

import android.app.Application;

/**
 * 应用初始化辅助类
 */
public class ApplicationInitializer {
    
    public static void initialize(Application application) {
    }
}
