package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.actions.ActionDeclineCall;
import de.weldetia.zennolin.push_notifications.constants.NotificationActionsExtras;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelIncomingPushVoIPCall;
import de.weldetia.zennolin.push_notifications.utils.IntentUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.voip.Call;

/**
 * The notification of an incoming call: the caller's name and a button that declines the call; a
 * tap opens the call screen.
 */
public class NotificationBuilderVoipIncomingCall extends BaseNotificationBuilder {

    private PendingIntent declineIntent;

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        NotificationModelIncomingPushVoIPCall model = (NotificationModelIncomingPushVoIPCall) notificationModel;
        Call call = model.getModel().getCall();
        IUser caller = call.getCaller();
        if (caller != null) {
            contentTitle = StringUtils.getDisplayName(caller);
        }
        contentText = context.getString(R.string.voip_incoming_voice_call);
        declineIntent = IntentUtils.immutableBroadcast(context, (int) (model.getModelId() + 1),
                createIntent(ActionDeclineCall.class)
                        .putExtra(NotificationActionsExtras.EXTRA_ACTION, NotificationActionsExtras.ACTION_DECLINE_VOIP_CALL)
                        .putExtra(NotificationActionsExtras.CALL_ID, call.getIDPrimitive()), 0);
    }

    @Override
    void applyExpandedContent() {
        super.applyExpandedContent();
        // Ongoing, so the notification stays while the call rings.
        builder.setOngoing(true).setCategory(NotificationCompat.CATEGORY_CALL);
        if (declineIntent != null) {
            builder.addAction(new NotificationCompat.Action(0, context.getString(R.string.voip_decline_call), declineIntent));
        }
    }

    /**
     * Opens the call screen of the ringing call, where it is accepted.
     */
    @Override
    PendingIntent getContentIntent() {
        return IntentUtils.immutableActivity(context, notificationModel.getTypeId(),
                new Intent(context, CallActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public NotificationBuilderVoipIncomingCall(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
