package de.zennolin.messenger.chat.info.view_map_locations.data.service

import de.weldetia.zennolin_api.model.user.location.UserLocation
import de.weldetia.zennolin_api.params.messages.ChatData
import de.weldetia.zennolin_api.response.ApiResponse

interface UserLocationsService {

    /**
     * The last known locations of the users of the chat named by [data].
     */
    suspend fun fetchLocations(data: ChatData): ApiResponse<List<UserLocation>>
}
