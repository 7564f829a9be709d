package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.dataholder.CompanyDataManager
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.service.UserService

/**
 * Stores the user info of the auth check response and processes its companies.
 */
suspend fun UserRepository.saveCheckAuthResponse(
    resource: Resource<UserService.CheckAuthResponse>
) {
    // Without a response value there is nothing to store, so neither users nor companies are
    // touched.
    val response = resource.value ?: return
    response.userInfo?.let {
        saveUsersInternal(it)
    }
    // Companies are processed independently of the user info; either part may be missing alone.
    response.companies?.let {
        CompanyDataManager.INSTANCE.processCompanies(it)
    }
}
