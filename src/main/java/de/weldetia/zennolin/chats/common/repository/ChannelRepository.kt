package de.weldetia.zennolin.chats.common.repository

import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.chats.common.model.ChatMember
import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.repository_room.data_provider.DataProvider
import de.weldetia.zennolin.repository_room.data_provider.MemberSourceParams
import de.weldetia.zennolin.repository_room.data_provider.MembersMemoryCache
import de.weldetia.zennolin.repository_room.data_provider.MembersNetworkSource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.socket.object_changed.ChannelChanged
import de.weldetia.zennolin_api.params.channel.ChatImageUploadData
import de.weldetia.zennolin_api.params.channel.CreateChannelData
import de.weldetia.zennolin_api.params.channel.CreateChannelInviteData
import de.weldetia.zennolin_api.params.channel.EditData
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

object ChannelRepository : BaseRepository() {

    init {
        // Registering here lets the @Subscribe handlers below receive socket events for as long as
        // this singleton exists, from its first use onward.
        Socket.eventBus.register(this)
    }

    /**
     * Order matters: the memory cache is listed before the network source.
     */
    private val memberSources: List<DataProvider<Set<ChatMember>, MemberSourceParams>> = listOf(
        MembersMemoryCache(),
        MembersNetworkSource()
    )

    fun confirmMembership(channelID: Long, userKeyPair: UserKeyPair) =
        ConfirmMembershipNetworkBoundResource(channelID, userKeyPair).asFlow()

    fun createChannel(data: CreateChannelData) =
        CreateChannelNetworkBoundResource(data, CallSource.USER).asFlow()

    @Deprecated("")
    fun createEncryptedInvitations(
        channelRoom: Channel_Room,
        userIDs: Set<Long>,
        invitationMessage: String
    ): Flow<Resource<Boolean>> = channelFlow {
        collectInvitations(channelRoom, userIDs, invitationMessage)
    }

    fun createEncryptedInvitationsNew(
        channel: Channel_Room,
        userIDs: Set<Long>,
        invitationMessage: String
    ): Flow<Resource<EncryptRepository.GeneratedUserKeyPairs>> {
        val uuid = channel.uniqueIdentifier
        val encKey = channel.encryptionKey

        // An empty userIDs set gets the same error as a missing UUID or key, so no key pairs are
        // generated and no request is sent for an empty invitation.
        if (uuid == null || encKey == null || userIDs.isEmpty()) {
            return flowOf(
                Resource.errorWithMessage("Channel has no UUID or access key. Could not create invitation.")
            )
        } else {
            // The channel's own key and unique identifier feed the per-user key generation, so
            // both must be present before this point.
            val keyPairsFlow = EncryptRepository.generateUserKeyPairs(
                chatUID = uuid,
                userIDs = userIDs,
                encryptionKey = encKey
            ).map { it.withData(it.value?.let(EncryptRepository::GeneratedUserKeyPairs)) }

            return flow {
                InviteKeyPairTransform(
                    flow = keyPairsFlow,
                    room = channel,
                    identifier = invitationMessage
                )(this)
            }
        }
    }

    fun declineMembership(channelID: Long, userID: Long) =
        DeclineMembershipResource(channelID, userID).asFlow()

    fun leaveChannel(channelID: Long) = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onCreateCall = { LeaveChannelCall(channelID)() }
    )

    fun editChannel(data: EditData) =
        EditChannelResource(data, CallSource.USER).asFlow()

    fun getChannelMembers(
        channelID: Long,
        fields: Array<String> = arrayOf("id", "mx_user_id", "manager")
    ): Flow<Resource<Set<ChatMember>>> = flow { collectMembers(channelID, fields) }

    fun getAllMembers(
        channelID: Long,
        fields: Set<String>? = null,
        callSource: CallSource = CallSource.BACKGROUND
    ) = ChannelMembersLoopedResource(
        source = callSource,
        chatId = channelID,
        fields = fields,
        timeStorageType = TimeStorageType.CHANNEL_MEMBERS,
        type = channelID to fields
    ).asFlow()

    fun getChannel(callSource: CallSource, id: Long, verify: Boolean = false) =
        ChannelBoundResource(
            config = BoundResourceItemConfig.Channel(id = id, callSource = callSource),
            persist = verify,
            channelId = id
        ).asFlow()

    fun getChannelLite(callSource: CallSource, id: Long) =
        ChannelLiteBoundResource(
            config = BoundResourceItemConfig.ChannelLite(id = id, callSource = callSource),
            channelId = id
        ).asFlow()

    /**
     * Both the vararg array and a set of the same IDs are passed; duplicate IDs collapse in the
     * set.
     */
    fun getChannels(callSource: CallSource, vararg ids: Long) = ChannelsBoundResource(
        config = BoundResourceListConfig.Channels(callSource),
        cache = BoundResourceListConfig.Channels.cache,
        channelIds = ids,
        requestedIds = ids.toSet()
    ).asFlow()

    fun searchChannels(
        search: String? = null,
        excludedIDs: Set<Long> = setOf()
    ): Flow<List<Channel_Room>> {
        // A null or blank search observes every channel not in excludedIDs instead of running a
        // name search.
        val query = if (search.isNullOrBlank()) {
            getEncryptedDatabaseOrDefault().channelDao().getSubscriptedChannels(excludedIDs = excludedIDs)
        } else {
            // Wrapping the search in % makes the DAO match the name anywhere, not just as a
            // prefix.
            getEncryptedDatabaseOrDefault().channelDao().searchChannels("%${search}%", excludedIDs = excludedIDs)
        }

        // flowOn applies only to the DAO flow upstream; distinctUntilChanged then drops emissions
        // equal to the previous list, so unchanged query results don't reach collectors again.
        return query.flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .mapLatest { channels -> channels }
    }

    fun getMemberSources() = memberSources

    fun getSubscriptedChannels(
        asLiteOutput: Boolean,
        search: String? = null,
        callSource: CallSource = CallSource.BACKGROUND
    ) = SubscriptedChannelsBoundResource(
        search = search,
        liteDefaults = asLiteOutput,
        config = BoundResourceListConfig.SubscriptedChannels(
            callSource = callSource,
            apiRequestParams = companyId
        )
    ).asFlow()

    fun inviteUserIDs(
        channel: Channel_Room,
        userIDs: Set<Long>,
        invitationMessage: String
    ): Flow<Resource<EncryptRepository.GeneratedUserKeyPairs>> =
        if (channel.isEncrypted == true) {
            createEncryptedInvitationsNew(channel, userIDs, invitationMessage)
        } else {

            val invitationData = CreateChannelInviteData(
                channelID = channel.id,
                userIDs = userIDs,
                text = invitationMessage
            )

            // The result is mapped to the same type the encrypted path returns, so callers handle
            // one result type for both kinds of channel.
            inviteWithConfirmation(channel, invitationData).map(
                transform = userIDsMapping()
            )
        }

    /** Unencrypted invitations generate no key pairs, so the result carries an empty list. */
    private fun userIDsMapping(): suspend (Resource<Boolean>) -> Resource<EncryptRepository.GeneratedUserKeyPairs> =
        { it.withData(EncryptRepository.GeneratedUserKeyPairs(emptyList())) }

    fun inviteUserKeyPairs(
        channel: Channel_Room,
        userKeyPairs: List<UserKeyPair>,
        invitationMessage: String
    ) = inviteWithConfirmation(
        channel,
        CreateChannelInviteData(
            channelID = channel.id,
            userKeyPairs = userKeyPairs.toList(),
            text = invitationMessage
        )
    )

    private fun inviteWithConfirmation(
        channel: Channel_Room, invitationData: CreateChannelInviteData
    ) = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onSuccessfullyResponse = { confirmResponse ->
            // Skipped only for an unsuccessful result that does not carry a true value
            if (confirmResponse.isSuccess || !confirmResponse.value.isNotTrue()) {
                // The new count adds the number of user IDs sent, so an invite made only with
                // userKeyPairs leaves the count unchanged here; for example, 3 existing
                // invitations plus 2 IDs stores 5.
                val invitationCount = channel.pendingInvitationsCount + invitationData.userIds.size
                val foundChannel = channel.copy(pendingInvitationsCount = invitationCount)
                // updateDataManager makes observers see the raised invitation count before any
                // reload from the server.
                ChatRepository.storeChatRoom(foundChannel, updateDataManager = true)
            }
        },
        onCreateCall = {
            ChannelService.createChannelInvite(invitationData)
        }
    )

    fun acceptMembership(channelID: Long) = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        processResponse = { handleConfirmResponse(channelID, it) },
        onCreateCall = { acceptMembershipRequest(channelID) }
    )

    private fun handleConfirmResponse(channelID: Long, response: ApiSuccessResponse<Boolean>): Boolean {
        // The reload runs in the background and its result is ignored; the confirmation is
        // reported as handled at once, whether or not the reload succeeds.
        launchIo {
            // Reload the channel in the background.
            getChannel(
                CallSource.USER,
                channelID
            ).first()
        }
        // Always true, so the accept confirmation counts as handled even while the channel is
        // still reloading.
        return true
    }

    fun observeStatus(search: String? = null): Flow<Resource.Status> =
        flow { LoadChannelsLiteFlow(search)(this) }

    fun removeMember(
        channelID: Long,
        userID: Long
    ) = ConfirmationNetworkBoundResource.confirmationNetBoundOf(
        onSuccessfullyResponse = { ChannelRoomHandler().handleResource(it) },
        onCreateCall = { ManageChannelUserRequest(channelID, userID).invoke() }
    )

    fun setImage(data: ChatImageUploadData, statusListener: ((Int) -> Unit)? = null) =
        ChannelImageResource(data, statusListener, CallSource.USER).asFlow()

    @Subscribe
    fun onObjectChanged(objectChangedEvent: ChannelChanged) {
        logError("onObjectChanged - invalidate?")
        // The handler runs on the IO dispatcher, so the event bus thread isn't blocked by database
        // or network work.
        launchIo { invalidateMemberSources(this@ChannelRepository, objectChangedEvent) }
    }

    @Subscribe
    fun onSocketDisconnect(socketDisconnectEvent: SocketEvents.Disconnected) {
        logError("socket disconnected - invalidate all")
        // Invalidation runs off the event bus thread in the same way.
        launchIo { invalidateAllMemberSources() }
    }

    /**
     * Both list caches are cleared before the table, and callers must be in a coroutine because
     * the delete suspends.
     */
    suspend fun clearChannelCaches() {
        BoundResourceListConfig.Channels.cache.clear()
        BoundResourceListConfig.SubscriptedChannels.cache.clear()
        getEncryptedDatabaseOrDefault().channelDao().deleteAll()
    }
}
