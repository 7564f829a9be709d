/*
 * Builds a Notification of type PLACEHOLDER_LOAD_MORE with the fixed id -16 and every date set to
 * time zero.
 */
package de.weldetia.zennolin.model;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.model.enums.NotiType;
import de.weldetia.zennolin_api.model.notfication.Notification;

import java.util.Date;

public class NotificationPlaceholder extends Notification {

    public NotificationPlaceholder() {
        super();
        setId(-16L);
        setType(NotiType.PLACEHOLDER_LOAD_MORE);
        setSeen(new Date(0L));
        setTime(new Date(0L));
        setChangeDate(new APIDate(0L));
    }
}
