/*
 * Builds a flow of one chat's user locations. It fetches them through APIUserLocationsService
 * using the chat's type and id. After a successful response, it decrypts each location's
 * coordinates when a chat encryption key is given.
 */
package de.zennolin.messenger.chat.info.view_map_locations.data.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.location.UserLocation
import de.weldetia.zennolin_api.model.user.location.decryptCoordinates
import de.weldetia.zennolin_api.params.messages.ChatData
import de.zennolin.messenger.chat.info.view_map_locations.data.service.impl.APIUserLocationsService
import kotlinx.coroutines.flow.Flow

class UserLocationsRepository : BaseRepository() {
    /**
     * A null key skips decryption, so coordinates stay as received. A null response value leaves
     * nothing to decrypt.
     */
    fun observeLocations(
        chatID: Long,
        chatType: ChatType,
        encryptionKey: ChatEncryptionKey?
    ): Flow<Resource<List<UserLocation>>> =
        ConfirmationNetworkBoundResource.confirmationNetBoundOf(onSuccessfullyResponse = {
            it.value?.forEach { location ->
                if (encryptionKey != null) {
                    // The return value is not used, so this call's effect stays on the location
                    // object itself.
                    location.location.decryptCoordinates(encryptionKey)
                }
            }
        }) {
            // This is the network call that the bound resource wraps.
            APIUserLocationsService.fetchLocations(ChatData(chatType, chatID))
        }
}
