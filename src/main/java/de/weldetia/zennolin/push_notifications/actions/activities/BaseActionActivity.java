package de.weldetia.zennolin.push_notifications.actions.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.TaskStackBuilder;

import de.weldetia.zennolin.activities.MainActivity;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras;
import de.weldetia.zennolin.push_notifications.events.NotificationCancelEvent;
import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager;
import de.weldetia.zennolin.start.StartActivity;
import de.jalvirio.zennolin.stashlog.LogLevel;

/**
 * Tap target of a notification. Checks the action the notification builder put into the intent,
 * cancels the tapped notification, opens the screen of the action and finishes.
 */
abstract class BaseActionActivity extends Activity {

    /**
     * @return the action string the notification builder puts into the intent for this target
     */
    @NonNull
    abstract String getExpectedAction();

    /**
     * Opens the screen this notification action stands for.
     */
    abstract void open(@NonNull Intent intent);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String logTag = "Push_" + getClass().getSimpleName();
        if (intent == null) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, logTag, "NULL intent action");
        } else if (!getExpectedAction().equals(intent.getStringExtra(NotificationActionsExtras.EXTRA_ACTION))) {
            PushLogger.INSTANCE.writeLog(LogLevel.ERROR, logTag, "Unknown action " + intent.getStringExtra(NotificationActionsExtras.EXTRA_ACTION));
        } else {
            String tag = intent.getStringExtra(NotificationActionsExtras.NOTIFICATION_TAG);
            if (tag != null) {
                PushNotificationManager.getInstance().getEventBus().post(new NotificationCancelEvent(this, tag,
                        intent.getIntExtra(NotificationActionsExtras.NOTIFICATION_ID, 0)));
            }
            open(intent);
        }
        finish();
    }

    /**
     * Starts the app the way the launcher does.
     */
    void launchApp() {
        startActivity(new Intent(this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the given screen above the main screen, or starts the app when there is no screen.
     */
    void openAboveMain(@Nullable FragmentCreationBundle bundle) {
        if (bundle == null) {
            launchApp();
            return;
        }
        TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(new Intent(this, MainActivity.class))
                .addNextIntent(bundle.createIntent(this, null, null))
                .startActivities();
    }
}
