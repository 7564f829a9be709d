/*
 * Collects the given login flow through a LoginSuccessCollector, so persistence happens as values
 * arrive and this collector receives only non-loading results.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<out IUserInfo>>.transformLoginSuccess(
    flow: Flow<Resource<out IUserInfo>>,
    loginName: String,
    sessionKey: String,
    serverUrl: String
) {
    flow.collect(LoginSuccessCollector(this, loginName, sessionKey, serverUrl))
}
