package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin_api.params.user.DeleteRegisterLinkData
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * When manually deleting a register link, this request deletes the link with the given [linkId] at the API.
 */
internal suspend fun deleteRegisterLinkRequest(linkId: Long): ApiResponse<Boolean> {
    // The company id comes from the imported extension property, not from a parameter, so the
    // caller only supplies the link id.
    return UserService.deleteRegisterLink(
        DeleteRegisterLinkData(companyId, linkId)
    )
}
