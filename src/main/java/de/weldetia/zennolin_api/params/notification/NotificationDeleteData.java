/*
 * Carries one notification id, which buildParams adds under the key notification_id on top of the
 * parameters the connection data base already builds.
 */
package de.weldetia.zennolin_api.params.notification;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Parameters identifying a single notification.
 */
public class NotificationDeleteData extends ConnectionData {
	private final long notificationId;

	@Override
	protected ParamsMapBuilder buildParams() {
		return super.buildParams().putLong("notification_id", notificationId);
	}

	public NotificationDeleteData(long notificationId) {
		this.notificationId = notificationId;
	}
}
