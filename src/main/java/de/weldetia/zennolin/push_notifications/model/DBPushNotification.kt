/*
 * Pairs a notification tag with its numeric ID, using data-class equality.
 */
package de.weldetia.zennolin.push_notifications.model

data class DBPushNotification(val notificationTag: String, val notificationID: Int)
