/*
 * Gives the placeholder notification a title built from two string resources; everything else
 * comes from the base builder.
 */
package de.weldetia.zennolin.push_notifications.builder

import android.content.Context
import de.weldetia.zennolin.R
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel

/**
 * Diese Klasse stellt das Placeholder-Notification für den [LiveLocationService] dar
 */
class NotificationBuilderLiveLocationServicePlaceholder(
    context: Context,
    notificationModel: BaseNotificationModel<*>
) :
    BaseNotificationBuilder(context, notificationModel) {

    override fun prepareFromModel(context: Context, notificationModel: BaseNotificationModel<*>) {
        super.prepareFromModel(context, notificationModel)
        // The parent runs first, so this title replaces any title it set; the app name fills the
        // format argument of live_location_service.
        contentTitle = context.getString(R.string.live_location_service, context.getString(R.string.app_name))
    }
}
