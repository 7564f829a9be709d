/*
 * Requests the registration links of the company whose id is given at construction, in one
 * UserService call.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin_api.params.user.ListRegisterLinkData

internal class RegisterLinksLambda constructor(private val companyId: Long) {
    suspend operator fun invoke() = UserService.listRegisterLinks(
        ListRegisterLinkData(companyId)
    )
}
