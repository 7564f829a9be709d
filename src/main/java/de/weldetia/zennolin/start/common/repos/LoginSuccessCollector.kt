/*
 * Wraps a downstream collector so that each login result carrying user info first stores the login
 * user and refreshes local user data for the server URL. Only non-loading emissions are then
 * forwarded.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlinx.coroutines.flow.FlowCollector

internal class LoginSuccessCollector(
    private val collector: FlowCollector<Resource<out IUserInfo>>,
    private val loginName: String,
    private val sessionKey: String,
    private val serverUrl: String
) : FlowCollector<Resource<out IUserInfo>> {
    override suspend fun emit(value: Resource<out IUserInfo>) {
        val userInfo = value.data
        // Emissions without user info are not persisted, but non-loading ones are still forwarded.
        if (userInfo == null) {
            if (!value.isLoading) {
                collector.emit(value)
            }
            return
        }
        // Storing runs for loading emissions too, so a loading value with data is persisted but
        // not forwarded.
        AuthRepository.storeLoginUser(loginName, sessionKey, userInfo)
        AuthRepository.updateLocalUserDataOf(serverUrl)

        if (!value.isLoading) {
            collector.emit(value)
        }
    }
}
