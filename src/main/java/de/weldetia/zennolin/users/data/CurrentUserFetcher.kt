package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * **Description**: The [CurrentUserFetcher] is responsible to fetch an [IUserInfo] for the active user from
 * [UserService]
 */
class CurrentUserFetcher {
    /**
     * The result is returned as is, so callers handle error responses themselves.
     */
    suspend operator fun invoke(): ApiResponse<IUserInfo> = UserService.getMe()
}
