/*
 * Checks whether a user ID equals the one held in the Settings singleton's user information.
 */
package de.weldetia.zennolin.extensions

import de.zennolin.messenger.settings.Settings

fun Long.isCurrentUser(): Boolean {
    return Settings.getInstance().userInformation.userID == this
}
