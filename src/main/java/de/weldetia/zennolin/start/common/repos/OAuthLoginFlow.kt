/*
 * Turns a stream of login responses into a stream of user-info resources: errors pass on with the
 * response's user info, successes go to onLoginSuccessOf, and loading states are dropped.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.auth.APILoginResponse
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun oAuthLoginFlow(source: Flow<Resource<APILoginResponse>>, state: String): Flow<Resource<IUserInfo>> = flow {
    source.collect { resource ->
        val response = resource.data
        when (resource.resultStatus) {
            Resource.Status.ERROR -> emit(resource.withData(response?.userInfo))
            Resource.Status.SUCCESS -> {
                // A success without a response body is skipped and emits nothing for that item.
                if (response == null) return@collect
                onLoginSuccessOf(this, resource, state, "", response.userInfo, response.clientKey)
            }
            Resource.Status.LOADING -> Unit
        }
    }
}
