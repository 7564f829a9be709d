/*
 * Shared prefix for the log tags of the push classes in this package.
 */
package de.weldetia.zennolin.push_notifications.firebase

object Debugging {
    internal const val TAG_PREFIX = "Push_"
}
