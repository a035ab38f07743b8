package com.zallaren.lib.checker.bean;

/**
 * What a checker notifier shows.
 */
public interface CheckerBean {
}
