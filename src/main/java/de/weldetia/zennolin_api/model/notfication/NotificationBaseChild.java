package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

/**
 * The type specific content of a {@link Notification}; each notification type has its own child.
 */
public abstract class NotificationBaseChild<T extends NotificationBaseChild<T>> extends ChangeableBaseModel<T> {

    protected NotificationBaseChild(ServerJsonObject json) {
        super(json);
    }

    protected NotificationBaseChild(T other) {
        super(other);
    }

    protected NotificationBaseChild(Parcel in) {
        super(in);
    }
}
