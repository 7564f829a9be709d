package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.actions.ActionHangUp;
import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelRunningVoIPCall;
import de.weldetia.zennolin.push_notifications.model.local.RunningVoIPCall;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;

/**
 * The ongoing notification of a running call: the chat name, the call status and a button that
 * hangs the call up.
 */
public class NotificationBuilderVoipRunningCall extends BaseNotificationBuilder {

    private PendingIntent hangUpIntent;

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        NotificationModelRunningVoIPCall model = (NotificationModelRunningVoIPCall) notificationModel;
        RunningVoIPCall call = model.getModel();
        contentTitle = call.getChatName();
        contentText = context.getString(model.getStatusStringRes(call.getCallStatus()));
        hangUpIntent = IntentUtils.immutableBroadcast(context, (int) (model.getModelId() + 2),
                createIntent(ActionHangUp.class)
                        .putExtra(NotificationActionsExtras.EXTRA_ACTION, NotificationActionsExtras.ACTION_VOIP_HANG_UP)
                        .putExtra(NotificationActionsExtras.CALL_ID, call.getCallID()), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    void applyExpandedContent() {
        super.applyExpandedContent();
        // Ongoing, so the notification stays while the call runs.
        builder.setOngoing(true);
        if (hangUpIntent != null) {
            builder.addAction(new NotificationCompat.Action(0, context.getString(R.string.voip_hang_up), hangUpIntent));
        }
    }

    @Override
    PendingIntent getContentIntent() {
        return createLaunchAppIntent();
    }

    public NotificationBuilderVoipRunningCall(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
