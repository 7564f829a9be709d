package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.user.UserData
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * When unblocking a user, this request unblocks the user with the given [userId] at the API.
 */
internal suspend fun unblockUserRequest(userId: Long): ApiResponse<Boolean> =
    ConnectionUtils.getConnection().getUserConn().unblockUser(UserData(userId))
