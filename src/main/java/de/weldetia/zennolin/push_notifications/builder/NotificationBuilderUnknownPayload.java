/*
 * Shows the raw payload of an unknown-payload model by copying it into contentText and displaying
 * it in big text style. No content intent is overridden here, so tapping it behaves as the base
 * builder defines.
 */
package de.weldetia.zennolin.push_notifications.builder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel;
import de.weldetia.zennolin.push_notifications.model.NotificationModelUnknownPayload;

public class NotificationBuilderUnknownPayload extends BaseNotificationBuilder {

    @Override
    void prepareFromModel(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        contentText = ((NotificationModelUnknownPayload) notificationModel).getPayload();
    }

    @Override
    protected void applyExpandedContent() {
        super.applyExpandedContent();
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText));
    }

    public NotificationBuilderUnknownPayload(@NonNull Context context, @NonNull BaseNotificationModel<?> notificationModel) {
        super(context, notificationModel);
    }
}
