/*
 * Forwards every received broadcast, together with its action, directly to
 * IntentRouter.routeAction.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.launcher.IntentRouter;

public class ToggleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IntentRouter.routeAction(context, intent.getAction(), intent);
    }

}
