/*
 * Final class left empty, declaring no members at all.
 */
package de.zennolin.messenger.app_notifications;

public final class UnusedPlaceholderM {

}
