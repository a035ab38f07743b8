package com.app.common.util;

import com.vallelia.cleaner.StringDecryptor;
import com.rallebex.lib.app_proxy.app.AppProxy;

import dl.prefs.PrefsHelper;

/**
 * 隐私政策同意状态
 */
public class CleanPolicy {
    /** A key of its own: the app's hidden pref keys are all "" at run time, and any of their writes must not count as consent. */
    static final String agreedKey = "privacy_policy_agreed";

    /**
     * True once the user has agreed to the privacy policy. Every caller starts the third-party
     * SDKs (push, Bugly, ads, OAID, updates) only when this is true, so it answers "consent is
     * given", although the name reads the other way.
     */
    public static boolean needsConsent() {
        return PrefsHelper.getBooleanOrDefault(agreedKey, false);
    }

    /**
     * True while the user has not agreed yet: the splash shows the privacy dialog and the
     * router sends every entry back to the splash.
     */
    public static boolean isPolicyEnabled() {
        return !needsConsent();
    }

    /**
     * Records the agreement (privacy dialog and splash "start" button).
     */
    public static void resetAutoAgree() {
        PrefsHelper.putBoolean(agreedKey, true);
    }

    /**
     * Called by the periodic check. Nothing in the code sets a time at which the agreement
     * would fall due without the user, so nothing is recorded here: consent comes only from
     * resetAutoAgree().
     */
    public static void autoAgreeIfDue() {
    }

    /**
     * Whether the current channel is one of the listed ones.
     */
    public static boolean isAllowedChannel() {
        String channel = ChannelUtils.resolveChannel(AppProxy.getContext());
        return channel.contains(StringDecryptor.decrypt(""));
    }
}
