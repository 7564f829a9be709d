/*
 * Lists the users registered through one invite link, sending the link id and token with the
 * current companyId.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin_api.params.user.ListRegisterLinkUsersData

internal class RegisterLinkUsersLambda constructor(
    private val inviteLinkId: Long,
    private val inviteLinkToken: String
) {
    /**
     * companyId is read at each invocation.
     */
    suspend operator fun invoke() = UserService.listRegisterLinkUsers(
        ListRegisterLinkUsersData(companyId, inviteLinkId, inviteLinkToken)
    )
}
