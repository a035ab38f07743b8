package com.zallaren.lib.checker.bean;

/**
 * Base of the checker notification beans.
 */
public abstract class BaseNotificationInfo implements CheckerBean {
}
