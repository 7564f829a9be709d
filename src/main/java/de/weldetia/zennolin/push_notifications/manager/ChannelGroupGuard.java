/*
 * Declares a final class whose one static method does nothing when called.
 */
package de.weldetia.zennolin.push_notifications.manager;

public final class ChannelGroupGuard { public static void ensureReady() { /* intentionally empty */ } }
