/*
 * Turns the connection's callback-style users-location request into a suspend function. The caller
 * stays suspended until the success listener or the error listener resumes it.
 */
package de.zennolin.messenger.chat.info.view_map_locations.data.service.impl

import de.weldetia.zennolin_api.model.user.location.UserLocation
import de.weldetia.zennolin_api.params.messages.ChatData
import de.weldetia.zennolin_api.response.ApiResponse
import de.zennolin.messenger.chat.common.data.service.BaseMessageService
import de.zennolin.messenger.chat.info.view_map_locations.data.service.UserLocationsService
import kotlin.coroutines.suspendCoroutine

object APIUserLocationsService : BaseMessageService(), UserLocationsService {

    /**
     * A suspendCoroutine continuation may be resumed only once. If neither listener fires, the
     * caller stays suspended.
     */
    override suspend fun fetchLocations(data: ChatData): ApiResponse<List<UserLocation>> = suspendCoroutine { continuation ->
        connection.getUsersLocations(
            data, { continuation.resumeWithData(it) }, continuation.continuationErrorListener()
        )
    }
}
