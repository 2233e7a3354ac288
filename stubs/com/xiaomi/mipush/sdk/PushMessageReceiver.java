// Stand-in for the MiPush receiver base. MiPush broadcasts ACTION_RECEIVE_MESSAGE with a
// MiPushCommandMessage under "key_command" (register and other command results) or a
// MiPushMessage under "key_message" (pass-through when getPassThrough() is 1, otherwise a
// clicked notification), and ACTION_MESSAGE_ARRIVED with a MiPushMessage for a shown one.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    /**
     * This stub runs these callbacks inline on the broadcast's main thread, whereas the MiPush SDK
     * runs them on a non-UI thread.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            if (message != null)
                onNotificationMessageArrived(context, message);
        } else if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            if (command != null) {
                onCommandResult(context, command);
                if ("register".equals(command.getCommand()))
                    onReceiveRegisterResult(context, command);
            } else if (message != null) {
                if (message.getPassThrough() == 1)
                    onReceivePassThroughMessage(context, message);
                else
                    onNotificationMessageClicked(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
