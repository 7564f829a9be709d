package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.user.UsersData
import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.logWarning
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Buffers [UsersData] requests over a [flushInterval] window and fires a single server request
 * per window, producing the union of all collected requests as one request and emitting the
 * resulting [ApiResponse] on [responseFlow].
 *
 * Waiters may request less [UsersData] than was ultimately fetched, so they filter the response
 * down to the requested user IDs.
 */
internal object UserInfosBuffer {
    private val flushInterval: Duration = 1.seconds
    private val flushMutex = Mutex()
    private var pendingRequests = Channel<UsersData>(UNLIMITED)

    private val responseFlow: MutableSharedFlow<Pair<UsersData, ApiResponse<List<IUser>>>> = MutableSharedFlow()

    /**
     * For example, a request for ids {1} with fields {a} is covered by ids {1, 2} with no fields,
     * or with fields {a, b}, but not by ids {1, 2} with fields {b}.
     */
    private fun isCoveredBy(required: UsersData, coveredBy: UsersData): Boolean {
        // If coveredBy does not contain all IDs of required, it cannot be a superset of required
        if (!coveredBy.getIds().containsAll(required.getIds())) return false

        val coveredByFields = coveredBy.getFields()
        val requiredFields = required.getFields()
        return when {
            coveredByFields.isNullOrEmpty() -> {
                // If coveredBy does not contain a filter, it contains all possible fields
                true
            }
            requiredFields.isNullOrEmpty() -> {
                // If required does not contain a filter, it needs all possible field values
                // but coveredByFields contains at least one entry and can therefore not be a
                // superset of required.
                false
            }
            else -> {
                // If any field in required is not included in coveredBy, it cannot be a superset
                coveredByFields.containsAll(requiredFields)
            }
        }
    }

    /**
     * For example, ids {1} with fields {a} merged with ids {2} with fields {b} gives ids {1, 2}
     * with fields {a, b}. If either side has no fields, the result has none, which means all
     * fields.
     */
    private fun mergeRequests(data0: UsersData, data1: UsersData): UsersData {
        val combinedIds = data0.getIds().toMutableSet()
        combinedIds.addAll(data1.getIds())

        // If any request does not define fields, the merged request also does not
        if (data0.getFields().isNullOrEmpty() || data1.getFields().isNullOrEmpty()) {
            return UsersData(combinedIds)
        }

        // Merge the field lists of both requests
        val combinedFields = data0.getFields()?.toMutableSet() ?: mutableSetOf()
        combinedFields.addAll(data1.getFields() ?: mutableSetOf())

        return UsersData(combinedIds, combinedFields)
    }


    /**
     * Waits for the [flushInterval] to pass and then emits the combined [UsersData] to
     * [responseFlow]. This function sends the request to the server.
     */
    private suspend fun flushPending() {
        // Allow time for further requests to collect
        delay(flushInterval)

        val pending: List<UsersData> = buildList {
            flushMutex.withLock {
                // The pendingRequests channel can only be received from while holding the flushMutex,
                // ensuring that only a single dispatch pulls and processes messages at once:
                //   whoever gets the flush lock when pendingRequests is empty will simply return.
                // This ensures that any fetching request is either handled by the current dispatch
                // (while it holds the flushMutex) or it will be handled by the next one.
                while (!pendingRequests.isEmpty) {
                    add(pendingRequests.receive())
                }
                // Close the channel to prevent further sending to it.
                pendingRequests.close()
            }
        }

        // Combine all requests into one and perform the actual server query
        val combinedRequest = pending.reduceOrNull(UserInfosBuffer::mergeRequests) ?: return
        val response = UserService.getUsers(combinedRequest)
        responseFlow.emit(combinedRequest to response)
    }

    private suspend fun enqueue(usersData: UsersData): Boolean = flushMutex.withLock {
        // This has to be read before sending: only the call that finds the channel empty, or that
        // creates a fresh one, reports true and so starts a flush for the window.
        val isEmpty = pendingRequests.isEmpty
        // A send fails only once a flush has closed the channel, because the channel is unlimited
        // and the check runs under flushMutex.
        if (pendingRequests.trySend(usersData).isFailure) {
            // The pendingRequests channel was recently closed. Thus, a new one needs to be created
            // for the values to be sent to.
            pendingRequests = Channel(capacity = UNLIMITED)
            pendingRequests.send(usersData)
            return@withLock true
        }
        return@withLock isEmpty
    }


    suspend fun fetchUsers(usersData: UsersData): ApiResponse<List<IUser>> {
        val shouldStartFlushHandler = enqueue(usersData)

        if (shouldStartFlushHandler) {
            // If enqueue adds a new entry to an empty channel,
            // then this call will wait for flushInterval and then send the request to the server.
            launchIo { flushPending() }
        }

        val timeout = 15.seconds
        try {
            return withTimeout(timeout) {
                // Only a flushed request whose ids and fields include everything this call asked
                // for counts as its answer; responses for other windows are skipped until the 15
                // second timeout.
                val (_, response) = responseFlow.first {
                    isCoveredBy(usersData, it.first)
                }

                // The combined request may hold users from other callers, so the list is cut down
                // to this call's ids. For example, asking for ids {1, 2} when the batch fetched
                // {1, 2, 3} returns only users 1 and 2.
                response.mapResponse({ list ->
                    list.filter {
                        usersData.getIds().contains(it.id)
                    }
                })
            }
        } catch (e: TimeoutCancellationException) {
            this@UserInfosBuffer.logWarning(
                "No server response came in with the correct request."
            )
            // A timeout is turned into an error response rather than thrown, so callers always get
            // an ApiResponse back.
            return ApiResponse.errorOf(Error(ErrorCode.TIMEOUT.value, javaClass.simpleName))
        }
    }
}
