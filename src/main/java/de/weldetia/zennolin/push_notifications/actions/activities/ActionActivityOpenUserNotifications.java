package de.weldetia.zennolin.push_notifications.actions.activities;

import android.content.Intent;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.activities.MainActivity;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras;
import de.zennolin.messenger.app_notifications.ui.NotificationRecyclerFragment;

/**
 * Tap target of notifications about the user's app notifications: opens the notification list in
 * the main screen.
 */
public class ActionActivityOpenUserNotifications extends BaseActionActivity {

    @NonNull
    @Override
    String getExpectedAction() {
        return NotificationActionsExtras.ACTION_OPEN_USER_NOTIFICATIONS;
    }

    @Override
    void open(@NonNull Intent intent) {
        startActivity(BaseActivityInterface.createFragmentIntent(this, MainActivity.class, NotificationRecyclerFragment.class, null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
