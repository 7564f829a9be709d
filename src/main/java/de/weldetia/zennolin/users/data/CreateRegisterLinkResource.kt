/*
 * Sends a register-link creation request for one company: the constructor only stores the link
 * settings, and createCall copies them into the request data when the bound resource runs the call
 * through UserService.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin_api.params.user.CreateRegisterLinkData
import de.weldetia.zennolin_api.response.ApiResponse
import java.util.Date

/**
 * Creates a register link; the response carries it as a string value.
 */
class CreateRegisterLinkResource(
    private val companyId: Long,
    private val expiry: Long,
    private val membershipExpiry: Date?,
    private val count: Int,
    private val newMembershipExpiry: Date?
) : ConfirmationNetworkBoundResource<String>() {

    override suspend fun createCall(): ApiResponse<String> {
        // The count is set after construction, and the value returned by setCount is the object
        // that later gets the expiry and is sent.
        val callData = CreateRegisterLinkData(companyId, expiry, membershipExpiry).setCount(count)
        // The new company membership expiry is added only when non-null; otherwise the request
        // data stays as built above.
        newMembershipExpiry?.let { callData.setCompanyMembershipExpiry(it) }
        return UserService.createRegisterLink(callData)
    }
}
