/*
 * Notification model for a master-key restore; it builds its own MasterKeyRestore payload and
 * takes its tag suffix from the type's summary tag, so all such notifications share one tag.
 */
package de.weldetia.zennolin.push_notifications.model;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.MasterKeyRestore;

public class NotificationModelMasterKeysRestore extends BaseNotificationModel<MasterKeyRestore> {


    public NotificationModelMasterKeysRestore() {
        super(new MasterKeyRestore());
    }

    @Override
    String getTagSuffix() {
        return getNotificationType().getSummaryTag();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MASTER_KEY_RESTORE;
    }


}
