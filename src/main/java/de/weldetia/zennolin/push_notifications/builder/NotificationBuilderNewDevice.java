/*
 * Builds the notification shown when the account is used on another device, with buttons to
 * deactivate that device or delete the alert. prepareFromModel formats the device name, token,
 * login date and login time into contentText and creates both broadcast PendingIntents, which
 * applyExpandedContent attaches as actions. Tapping the notification opens the user's notification
 * list. The content, deactivate and delete intents use the model id plus 1, 2 and 3 as request
 * codes.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.actions.ActionDeactivateDeviceReceiver;
import de.weldetia.zennolin.push_notifications.actions.ActionDeleteNotificationReceiver;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewDevice;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.weldetia.zennolin.utils.DateUtils;

/**
 * Utility class to build and display a notification when a user opens the app
 * on a second device.
 */
public class NotificationBuilderNewDevice extends BaseNotificationBuilder {

    /**
     * Created unconditionally in prepareFromModel, which must run before applyExpandedContent adds
     * them as actions.
     */
    private PendingIntent deactivateIntent, deleteIntent;

    @Override
    PendingIntent getSummaryIntent() {
        // Uses the fixed request code 600 with the summary tag and id.
        return createTaggedOpenUserIntent(getSummaryTag(), getSummaryId(), 600);
    }

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        // Example: model id 10 gives deactivate code 12, delete code 13 and content code 11, so
        // within one model the three PendingIntents never replace each other.
        final int requestDeactivateCode = (int) (notificationModel.getModelId() + 2);
        final int requestDeleteCode = (int) (notificationModel.getModelId() + 3);

        // The login date is formatted twice, once as a date and once as a short time, to fill two
        // separate placeholders of the message template.
        contentText = context.getString(R.string.push_notification_new_device_message,
                                        ((NotificationModelNewDevice) notificationModel).getDeviceName(),
                                        ((NotificationModelNewDevice) notificationModel).getDeviceToken(),
                                        DateUtils.SCDateFormats.DATE.format(((NotificationModelNewDevice) notificationModel).getLoginDate()),
                                        DateUtils.SCDateFormats.TIME_SHORT.format(((NotificationModelNewDevice) notificationModel).getLoginDate()));

        final Intent deactivatePressIntent = createIntent(ActionDeactivateDeviceReceiver.class)
            .putExtra("action", "de.zennolin.messenger.ACTION_DEACTIVATE_DEVICE")
            .putExtra("device_id", ((NotificationModelNewDevice) notificationModel).getDeviceLocation());
        deactivateIntent = IntentUtils.immutableBroadcast(context, requestDeactivateCode, deactivatePressIntent, 0);
        // The delete action names the notification to remove by the model's new-device id.
        final Intent deletePressIntent = createIntent(ActionDeleteNotificationReceiver.class)
            .putExtra("action", "de.zennolin.messenger.ACTION_DELETE_NOTIFICATION")
            .putExtra("notification_to_delete_id", ((NotificationModelNewDevice) notificationModel).getNewDeviceId());
        deleteIntent = IntentUtils.immutableBroadcast(context, requestDeleteCode, deletePressIntent, 0);
    }

    @Override
    protected void applyExpandedContent() {
        super.applyExpandedContent();
        builder
        .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(contentText))
        .addAction(new NotificationCompat.Action(0, context.getString(R.string.deactivate_device), deactivateIntent))
        .addAction(new NotificationCompat.Action(0, context.getString(R.string.delete), deleteIntent));
    }

    @Override
    PendingIntent getContentIntent() {
        final int requestCode = (int) (notificationModel.getModelId() + 1);
        return createOpenUserNotificationsIntent(requestCode);
    }

    public NotificationBuilderNewDevice(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
