/*
 * Declares an empty final class with no fields or methods.
 */
package de.weldetia.zennolin.push_notifications.manager;

public final class ChannelSoundUri {
}
