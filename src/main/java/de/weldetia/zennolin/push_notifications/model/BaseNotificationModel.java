/*
 * Base for push-notification models: it wraps one Identifiable payload and derives from it what a
 * notifier needs, namely a numeric type id, a tag and a privacy flag. Subclasses supply the
 * notification type and a tag suffix, and some tighten hasValidId. The wrapped model can be
 * replaced later through setModel.
 */
package de.weldetia.zennolin.push_notifications.model;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.interfaces.Identifiable;
import de.zennolin.messenger.settings.Settings;

import java.util.Locale;

public abstract class BaseNotificationModel<Model extends Identifiable> {

    @NonNull
    protected Model model;
    /**
     * When not null, this value replaces the type's own identifier in getTypeId; the setter cannot
     * clear it, only assigning null directly can.
     */
    public Integer typeOverride = null;

    private final boolean privacyMode;

    BaseNotificationModel(@NonNull Model model) {
        this.model = model;
        // Read once here, so a later change to the censoring setting does not affect models
        // already built.
        privacyMode = Settings.getInstance().getNotificationSettings().isPushCensored();
    }

    public int getTypeId() {
        return typeOverride != null ? typeOverride : getNotificationType().getTypeIdentifier();
    }

    public abstract NotificationType getNotificationType();

    @NonNull
    public Model getModel() {
        return model;
    }

    public long getModelId() {
        return model.getId();
    }

    String getTagSuffix() {
        return "";
    }

    @NonNull
    public String getTag() {
        // Example: the suffix calendar-event-42 gives
        // de.zennolin.messenger.notification.tag-calendar-event-42, while the default empty suffix
        // leaves a trailing hyphen.
        return String.format(Locale.getDefault(), "%s-%s", "de.zennolin.messenger.notification.tag", getTagSuffix());
    }

    public boolean hasValidId() {
        // Validity depends only on the model id; a type override does not affect it.
        return getModelId() != 0;
    }

    public boolean isPrivacyMode() {
        return privacyMode;
    }

    public void setModel(@NonNull Model model) {
        this.model = model;
    }

    public void setTypeOverride(int typeOverride) {
        this.typeOverride = typeOverride;
    }
}
