/*
 * Starts an activity for a result from a request the caller fills in, and adds a shared-element
 * scene transition when the request carries a view. The public entry builds an explicit Intent for
 * the target class. The transition path goes through ActivityCompat and, if that throws, retries
 * without options. Both paths end in a plain startActivityForResult that catches launch failures.
 */
package com.privitro.kscontent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.vallelia.cleaner.StringDecryptor;

public class ActivityLauncher {
    /**
     * Any Throwable from the launch with options falls back to the option-less overload, so a
     * failed transition still opens the screen.
     */
    private static void startActivityForResultCompat(Activity activity, Intent intent, int requestCode, @Nullable Bundle options) {
        try {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
        } catch (Throwable throwable) {
            startActivityForResult(activity, intent, requestCode);
        }
    }

    /**
     * request.activity and request.targetClass must be set, and whether sharedView is null decides
     * which path is taken.
     */
    public static void startActivityForResult(int requestCode, @NonNull ActivityLaunchRequest request) {
        Intent intent = new Intent(request.activity, request.targetClass);
        if (request.sharedView != null) {
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(request.activity,
                    request.sharedView, StringDecryptor.decrypt(""));
            startActivityForResultCompat(request.activity, intent, requestCode, compat.toBundle());
        } else {
            startActivityForResult(request.activity, intent, requestCode);
        }
    }

    /**
     * ActivityNotFoundException is dropped silently and other exceptions are only printed, so the
     * caller gets no sign that the launch failed.
     */
    private static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no activity to handle the intent; ignored
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable holder that the public startActivityForResult reads once, when it builds the launch.
     */
    public static class ActivityLaunchRequest {
        public Activity activity;
        public View sharedView;
        public Class<?> targetClass;
    }
}
