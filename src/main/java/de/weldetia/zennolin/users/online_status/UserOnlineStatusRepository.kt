/*
 * Keeps a record of which users are online, fed by socket status events, user insert and delete
 * events from the user store, and batched server lookups. Requested IDs that lack a still-valid
 * time-storage entry go into a pending set guarded by refreshMutex, and the request that flips
 * fetchScheduled starts a delayed batch run. Each run takes up to maxBatchSize IDs, queries the
 * server and writes the results to onlineCache, time storage and statusFlow, which observers
 * filter per user. A disconnect wipes both the cache and the stored timestamps.
 */
package de.weldetia.zennolin.users.online_status

import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.coroutines.emitAll
import de.weldetia.zennolin.extensions.identityMillis
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.isUnsetByte
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.cache.PerpetualCache
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.user.UsersData
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicBoolean

object UserOnlineStatusRepository : BaseRepository() {

    /**
     * Upper bound on IDs sent in one listOnlineUserIds call; any surplus is put back and fetched
     * by a further run.
     */
    private const val maxBatchSize = 1000

    /**
     * Wait applied before each batch run, so requests arriving during it are merged into the same
     * call.
     */
    private val cacheDuration = identityMillis(300L)
    /**
     * Holds only true values, because offline users are removed rather than stored, so a missing
     * key reads as offline.
     */
    private val onlineCache = PerpetualCache<Long, Boolean>()
    /**
     * Has no replay, so collectors only see statuses emitted after they subscribe.
     */
    private val statusFlow = MutableSharedFlow<Pair<Long, Boolean>>()

    val refreshMutex: Mutex by lazy { Mutex() }
    private val pendingUserIds by lazy { mutableSetOf<Long>() }
    /**
     * Stays true from the first queued request until a run takes the final chunk of the pending
     * set.
     */
    private val fetchScheduled = AtomicBoolean(false)

    init {
        // Clearing the stored timestamps at startup makes every user count as unknown, so the
        // first request for each one reaches the server.
        TimeStorageRepository.deleteType(TimeStorageType.USER_ONLINE_STATUS)
        Socket.eventBus.register(this)
        UserRepository.getEventBus().register(this)
    }

    val statusChanges: Flow<Pair<Long, Boolean>>
        get() = statusFlow

    private suspend fun filterUnknownUserIds(userIDs: Set<Long>): List<Long> {
        return userIDs.filter {
            // An ID is kept only when its timestamp is missing or no longer valid, which skips
            // users looked up recently.
            !TimeStorageRepository.checkValid(TimeStorageType.USER_ONLINE_STATUS, it)
        }
    }

    private suspend fun refreshOnlineStatuses() {
        delay(cacheDuration)

        val userIds = refreshMutex.withLock {
            // The pending set is copied and cleared under the lock, so IDs added after this
            // point wait for the next run.
            val pendingIds = pendingUserIds.toList().also { pendingUserIds.clear() }
            // With 2500 pending IDs, this run takes the first 1000, puts back 1500 and launches
            // another run; that run takes 1000 and puts back 500, and the last run takes 500 and
            // resets the flag.
            if (pendingIds.size > maxBatchSize) {
                val chunks = pendingIds.chunked(maxBatchSize)
                chunks.first().also {
                    pendingUserIds.addAll(chunks.subList(1, chunks.size).flatten())
                    launch { refreshOnlineStatuses() }
                }
            } else {
                fetchScheduled.set(false)
                pendingIds
            }
        }
        if (userIds.isEmpty()) return

        val response = ConnectionUtils.getConnection().userConn
            .listOnlineUserIds(UsersData(userIds.toSet()))
        // On success every requested ID becomes an entry, marked online only if the server
        // returned it. On error the IDs are re-queued but no run is started, so they wait for the
        // next request that sets the flag.
        when (response) {
            is ApiSuccessResponse -> storeOnlineStatuses(userIds.associateWith { it in response.data })
            is ApiErrorResponse -> {
                response.error.logApiError()
                refreshMutex.withLock {
                    pendingUserIds.addAll(userIds.toList())
                }
            }
            else -> Unit
        }
    }

    /**
     * The cache changes at once, while the timestamp and the emission happen in a coroutine.
     */
    private fun updateOnlineStatus(userId: Long, isOnline: Boolean) {
        if (!isOnline) {
            onlineCache.remove(userId)
        } else {
            onlineCache.put(userId, isOnline)
        }
        launch {
            TimeStorageRepository.storeInDb(TimeStorageType.USER_ONLINE_STATUS, userId)
            statusFlow.emit(userId to isOnline)
        }
    }

    private suspend fun storeOnlineStatuses(userOnlineMap: Map<Long, Boolean>) {
        logDebug("set users online: $userOnlineMap")
        // Online users are put and offline users removed, so a batch keeps the cache's true-only
        // rule.
        onlineCache.putAll(userOnlineMap.filter { it.value })
        onlineCache.removeAll(userOnlineMap.filterNot { it.value }.keys)
        statusFlow.emitAll(userOnlineMap.map { it.key to it.value })
        userOnlineMap.keys.forEach {
            // Recording each ID makes later non-forced requests skip it while the timestamp is
            // valid.
            TimeStorageRepository.storeInDb(TimeStorageType.USER_ONLINE_STATUS, it)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun requestConversationOnlineStatus(
        conversation: Conversation, force: Boolean = false
    ) {
        // Group chats and conversations without a set unknownId have no single user to look up.
        if (conversation.isGroupChat() || conversation.unknownId.isUnsetLong()) return
        requestUserOnlineStatus(setOf(conversation.unknownId), force)
    }

    @JvmStatic
    @JvmOverloads
    fun requestConversationsOnlineStatus(
        conversations: Collection<Conversation>, force: Boolean = false
    ) {
        val userIDs = conversations.mapNotNull {
            if (it.isGroupChat() || it.unknownId.isUnsetLong()) null else it.unknownId
        }.toSet()
        requestUserOnlineStatus(userIDs, force)
    }

    private suspend fun storeUsersOnlineStatus(users: Collection<IUser>) {
        // Users whose online byte is unset are left out, so they are not marked offline.
        storeOnlineStatuses(users.filter { !it.online.isUnsetByte() }.associateBy(
            { it.id },
            { it.isOnline() }
        ))
    }

    fun getOnlineStatusFlow(userID: Long): Flow<Boolean> {
        return statusFlow.filter { it.first == userID }.map { it.second }
    }

    fun getOnlineStatusFlowForUsers(userIDs: Set<Long>): Flow<Pair<Long, Boolean>> =
        statusFlow.filter { pair -> userIDs.any { it == pair.first } }

    /**
     * Unknown and offline users both give false.
     */
    fun isUserOnline(userID: Long): Boolean = onlineCache[userID] ?: false

    fun observeUserOnlineStatus(userID: Long): Flow<Boolean> {
        requestUserOnlineStatus(setOf(userID))
        return getOnlineStatusFlow(userID)
    }

    /**
     * Requests online status for the given user IDs.
     * Results will be emitted via the [statusChanges] flow.
     */
    fun requestUserOnlineStatus(userIDs: Set<Long>, force: Boolean = false) {
        if (userIDs.isEmpty()) return

        launch {
            // force skips the timestamp check, so recently fetched users are queried again.
            val userIds = if (force) {
                userIDs
            } else {
                filterUnknownUserIds(userIDs)
            }
            if (userIds.isEmpty()) return@launch

            // Add to pending batch
            refreshMutex.withLock {
                pendingUserIds.addAll(userIds)
            }

            // Start batch request if not already scheduled
            if (fetchScheduled.getAndSet(true)) return@launch
            // Only the request that changed the flag from false runs the batch; the others have
            // already added their IDs to the pending set.
            refreshOnlineStatuses()
        }
    }

    @Subscribe
    fun onDisconnect(event: SocketEvents.Disconnected) {
        // Clearing the timestamps makes later requests fetch every user again after reconnecting.
        TimeStorageRepository.deleteType(TimeStorageType.USER_ONLINE_STATUS)
        onlineCache.clear()
    }

    @Subscribe
    fun onUserOnlineStatusChanged(event: SocketEvents.OnlineStatusChange) {
        updateOnlineStatus(event.userID, event.isOnline)
    }

    @Subscribe
    fun onUsersDeletedFromRoom(event: UserRepository.UsersDeletedEvent) {
        if (event.userIDs.isEmpty()) return
        launch {
            // Users deleted from the store are reported as offline.
            storeOnlineStatuses(event.userIDs.associateWith { false })
        }
    }

    @Subscribe
    fun onUsersInsertedInRoom(event: UserRepository.UsersInsertOrUpdateEvent) {
        launch {
            // Statuses come from the inserted user objects, so no server call is made for them.
            storeUsersOnlineStatus(event.users)
        }
    }
}
