package app.checker;

import com.vallelia.cleaner.StringDecryptor;

import dl.scanevent.ProcessStats;

import java.util.Random;

/**
 * 抽象类
 */
public abstract class AlertChecker extends app.checker.BaseChecker {

    /**
     * 开关
     */
    protected boolean enabled = true;
    /**
     * 通知ID
     */
    protected int notifyId = 130000;


    protected ProcessStats stats;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    protected AlertChecker() {
    }

    /**
     * 随机数
     */
    protected int randomNumber() {
        // 生成 1-1000 的一个随机的整数
        Random random = new Random();
        return random.nextInt(1000) + 1;
    }
}
