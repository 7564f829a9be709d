package de.weldetia.zennolin.push_notifications.builder;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelMissedPushVoIPCall;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.user.IUser;

/**
 * The notification of a missed call: the caller's name and the missed-call text.
 */
public class NotificationBuilderVoipMissedCall extends BaseNotificationBuilder {

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        IUser caller = ((NotificationModelMissedPushVoIPCall) notificationModel).getModel().getCall().getCaller();
        if (caller != null) {
            contentTitle = StringUtils.getDisplayName(caller);
        }
        contentText = context.getString(R.string.voip_chat_action_call_missed);
    }

    @Override
    PendingIntent getContentIntent() {
        return createLaunchAppIntent();
    }

    public NotificationBuilderVoipMissedCall(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
