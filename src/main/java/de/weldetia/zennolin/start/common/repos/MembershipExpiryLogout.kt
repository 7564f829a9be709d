/*
 * Logs the user out once membership expires, waiting for the logout and reset to finish before
 * logging its event.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.coroutines.awaitData
import de.jalvirio.zennolin.stashlog.logInfo

internal suspend fun membershipExpiryLogout() {
    val logoutEvent = AuthRepository.logoutAndReset().awaitData()
    AuthRepository.logInfo("Company membership has expired and user has been logged out: $logoutEvent")
}
