package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * When checking the user, this request checks the user information given with the [email] and [password] at the API.
 */
suspend fun UserRepository.checkAuthRequest(email: String, password: String): ApiResponse<UserService.CheckAuthResponse> {
    // The email and password go to the service unchanged; any checking of them is left to the API.
    return UserService.checkAuth(CheckAuthData(email, password))
}
