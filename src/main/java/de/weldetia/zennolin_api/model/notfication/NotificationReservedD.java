/*
 * Declares an empty final class in the notification package, with no members.
 */
package de.weldetia.zennolin_api.model.notfication;

public final class NotificationReservedD {
}
