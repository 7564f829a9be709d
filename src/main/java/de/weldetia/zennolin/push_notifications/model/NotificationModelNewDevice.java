/*
 * New-device notification model whose getters read the wrapped NewDevice on every call and whose
 * tag is keyed by the model id, for example new-device-4.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewDevice;
import de.weldetia.zennolin_api.customs.APIDate;

public class NotificationModelNewDevice extends BaseNotificationModel<NewDevice> {

    public NotificationModelNewDevice(@NonNull NewDevice model) {
        super(model);
    }

    @Override
    String getTagSuffix() {
        return "new-device-" + getNewDeviceId();
    }

    @Override
    public NotificationType getNotificationType() {
        return NotificationType.NEW_DEVICE;
    }

    @Override
    public boolean hasValidId() {
        // Valid only when the base id is non-zero, the app name, IP address and device id are
        // non-empty, and a last-login date is present; isEmpty is called on those strings
        // directly, so they must not be null.
        return super.hasValidId() && !getModel().getAppName().isEmpty() && !getModel().getIpAddress().isEmpty() && getModel().getLastLogin() != null && !getModel().getDeviceId().isEmpty();
    }

    public @NonNull
    String getDeviceName() {
        return getModel().getAppName();
    }

    public @NonNull
    String getDeviceLocation() {
        return getModel().getDeviceId();
    }

    public @NonNull
    String getDeviceToken() {
        return getModel().getIpAddress();
    }

    public APIDate getLoginDate() {
        return getModel().getLastLogin();
    }

    public long getNewDeviceId() {
        return getModelId();
    }

}
