package de.weldetia.zennolin.push_notifications.actions.activities;

import android.content.Intent;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras;

/**
 * Tap target of notifications that only open the app.
 */
public class ActionActivityLaunchApp extends BaseActionActivity {

    @NonNull
    @Override
    String getExpectedAction() {
        return NotificationActionsExtras.ACTION_LAUNCH_APP;
    }

    @Override
    void open(@NonNull Intent intent) {
        launchApp();
    }
}
