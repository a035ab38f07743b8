/*
 * Handles one decrypted network broadcast action from the filter set up by ReceiverRegistrar,
 * dropping the first delivery each instance sees and any delivery outside the main process. Every
 * later delivery posts event 911 to EventDispatcher. If ScanPolicy's switch is on, the reported
 * state is CONNECTED and CleanPolicy.needsConsent() is true, it writes the current Wi-Fi SSID into
 * the received intent and queues that intent as the payload of a type 220002 message on
 * TaskQueueLite.
 */
package com.cc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.app.common.util.CleanPolicy;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;

import dl.message.EventMessage;
import dl.event.EventDispatcher;
import app.policy.ScanPolicy;
import dl.queue.TaskQueueLite;

/**
 * 接受Wifi信号状态变化
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Starts true so the first matching broadcast after construction is dropped; the flag belongs
     * to the instance, so every new receiver skips one again.
     */
    private boolean ignoreNextEvent = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (StringDecryptor.decrypt("").equals(intent.getAction())) {
            if (ignoreNextEvent) {
                ignoreNextEvent = false;
                return;
            }
            if (!ProcessUtils.isMainProcess(context)) {
                return;
            }
            EventDispatcher.post(new EventMessage(911));
            // 该网络模块开关是否开启
            if (!ScanPolicy.isSwitchEnabled()) {
                return;
            }
            NetworkInfo networkInfo = intent.getParcelableExtra(StringDecryptor.decrypt(""));
            // Only CONNECTED goes further; DISCONNECTED and every other state end here, after
            // event 911 has already been posted.
            if (!networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    if (!CleanPolicy.needsConsent()) {
                        return;
                    }
                    WifiManager wifiManager = (WifiManager) context
                            .getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String ssid = wifiInfo.getSSID();
                    // The SSID is added to the received intent itself, and that intent then
                    // travels on as the message payload.
                    intent.putExtra(StringDecryptor.decrypt(""), ssid);
                    EventMessage message = new EventMessage<>();
                    message.setType(220002);
                    message.setPayload(intent);
                    TaskQueueLite.getInstance().add(message);
                }
            }
        }
    }

}
