/*
 * Shows the session expiry notification for every broadcast it receives, passing a new
 * notification model to the shared push notification manager; it does not read the intent.
 */
package de.weldetia.zennolin.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.push_notifications.model.NotificationModelSessionExpiry;
import de.jalvirio.zennolin.stashlog.LogUtils;

public class SessionExpiryNotificationReceiver extends BroadcastReceiver {

    private static final String TAG = SessionExpiryNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debugTag(TAG, "Broadcast received, showing session expiry notification...");
        PushNotificationManager.getInstance().showSessionExpiryNotification(context, new NotificationModelSessionExpiry());
    }
}
