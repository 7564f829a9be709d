/*
 * Membership-expiry notification model whose getters read the wrapped MembershipExpiry on every
 * call; the model id serves as the expiry id, and the tag suffix appends it.
 */
package de.weldetia.zennolin.push_notifications.model;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.MembershipExpiry;

import java.util.Date;

public class NotificationModelMembershipExpiry extends BaseNotificationModel<MembershipExpiry> {

    public NotificationModelMembershipExpiry(MembershipExpiry model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        // Example: model id 9 gives membership-expiry-9.
        return "membership-expiry-" + getExpiryId();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.MEMBERSHIP_EXPIRY;
    }

    public long getExpiryId() {
        return getModelId();
    }

    public String getMembershipName() {
        return getModel().getCompanyName();
    }

    public Date getExpiryDate() {
        return getModel().getMembershipExpiry();
    }
}
