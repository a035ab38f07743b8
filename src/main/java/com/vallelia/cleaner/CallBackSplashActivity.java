/*
 * Extends SplashActivity so that leaving the splash can route to a screen chosen by the launching
 * intent. If the intent carries an action extra, an ActionEvent holding that action and a
 * parcelable payload is handed to ActivityNavigator. On every path the splash then finishes.
 */
package com.vallelia.cleaner;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import dl.event.ActionEvent;
import app.launch.ActivityNavigator;

public class CallBackSplashActivity extends SplashActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void leave() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getStringExtra(StringDecryptor.decrypt(""));
            // With no action extra there is nothing to route, so the splash just closes.
            if (action != null) {
                ActionEvent event = new ActionEvent<>();
                event.setAction(action);
                // If the payload extra is absent, getParcelableExtra returns null and the event
                // carries null data.
                event.setData(intent.getParcelableExtra(StringDecryptor.decrypt("")));
                // Navigation is requested before super.finish(), while this activity is still
                // running.
                ActivityNavigator.navigateByAction(this, event);
                super.finish();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }
}
