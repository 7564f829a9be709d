package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.user.UserData
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * When blocking a user, this request blocks the user with the given [event].userID at the API.
 */
internal suspend fun blockUserRequest(event: UserRepository.BaseUserBlockingEvent): ApiResponse<Boolean> =
    ConnectionUtils.getConnection().getUserConn().blockUser(UserData(event.userID))
