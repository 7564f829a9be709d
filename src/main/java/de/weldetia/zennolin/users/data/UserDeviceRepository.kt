/*
 * Resolves member devices and device keys by asking an ordered chain of providers, memory cache
 * first and network second, and backfilling the earlier stores with the winning result. Both
 * observe methods build a params object, walk their providers in order until one succeeds, write
 * that data into each DataStore ahead of the winner, then emit a success. The object registers
 * with the socket event bus when created, so device events invalidate cached devices for the
 * affected users and a disconnect clears all stored devices. Neither event touches the key
 * providers.
 */
package de.weldetia.zennolin.users.data

import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.data_provider.DataProvider
import de.weldetia.zennolin.repository_room.data_provider.DataStore
import de.weldetia.zennolin.repository_room.data_provider.MemberDeviceKeysMemoryCache
import de.weldetia.zennolin.repository_room.data_provider.MemberDeviceKeysNetworkSource
import de.weldetia.zennolin.repository_room.data_provider.MemberDeviceKeysParams
import de.weldetia.zennolin.repository_room.data_provider.MemberDevicesMemoryCache
import de.weldetia.zennolin.repository_room.data_provider.MemberDevicesNetworkSource
import de.weldetia.zennolin.repository_room.data_provider.MemberDevicesParams
import de.weldetia.zennolin.repository_room.data_provider.QueriedKey
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.QueryDeviceResult
import de.weldetia.zennolin_api.params.encrypt.MxKeyQueryParams
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object UserDeviceRepository : BaseRepository() {

    init {
        // Registration happens when the object is first accessed, so no events reach it before
        // some caller touches the repository.
        Socket.eventBus.register(this)
    }

    // Define specific data providers for the repository
    private val deviceProviders: List<DataProvider<Collection<QueryDeviceResult.Device>, MemberDevicesParams>> = listOf(
        MemberDevicesMemoryCache(),
        MemberDevicesNetworkSource()
    )

    /**
     * The order matters here too: the cache comes before the network so it answers first and can
     * be backfilled from the network.
     */
    private val keyProviders: List<DataProvider<Collection<QueriedKey>, MemberDeviceKeysParams>> = listOf(
        MemberDeviceKeysMemoryCache(),
        MemberDeviceKeysNetworkSource()
    )

    /**
     * [Flow] that emits the result of the first provider that succeeds and stores it in the providers queried before it.
     * An error is emitted only if the last provider fails.
     */
    fun observeKeys(userIDs: List<MxKeyQueryParams>): Flow<Resource<Collection<QueriedKey>>> =
        flow {
            val params = MemberDeviceKeysParams(userIDs)

            var data: Collection<QueriedKey>? = null
            // Holds the index of the provider that answered. If every provider fails it ends at
            // the last index, but data stays null and no backfill runs.
            var providerIndex = -1
            for (i in keyProviders.indices) {
                providerIndex = i
                val result = keyProviders[i].get(params)
                if (result.isSuccess) {
                    data = result.getOrNull()
                    break
                } else if (i == keyProviders.size - 1) {
                    // Only the last provider's failure becomes an error. Earlier failures just
                    // fall through to the next provider, so a cache miss is never surfaced.
                    result.exceptionOrNull()?.let {
                        emit(Resource.error(Error(it as Exception)))
                    }
                }
            }

            if (data != null) {
                keyProviders.logError("put $params $data $providerIndex")
                keyProviders.forEachIndexed { j, p ->
                    keyProviders.logError("put $params $data $providerIndex $j $p")
                    // Only providers queried before the winner receive the data. For a cache miss
                    // with network success, providerIndex is 1 and only index 0 is filled. A cache
                    // hit gives providerIndex 0, so nothing is written.
                    if (j < providerIndex) {
                        if (p is DataStore) {
                            p.put(params, data)
                        }
                    }
                }
                emit(Resource.success(data))
            }
        }

    /**
     * [Flow] that emits the result of the first provider that succeeds and stores it in the providers queried before it.
     * An error is emitted only if the last provider fails.
     */
    fun observeDevices(userIDs: Set<Long>): Flow<Resource<Collection<QueryDeviceResult.Device>>> =
        flow {
            // Same lookup, backfill and error rule as observeKeys, applied to the device
            // providers.
            val params = MemberDevicesParams(userIDs)

            var data: Collection<QueryDeviceResult.Device>? = null
            var providerIndex = -1
            for (i in deviceProviders.indices) {
                providerIndex = i

                val result = deviceProviders[i].get(params)
                if (result.isSuccess) {
                    data = result.getOrNull()
                    break
                } else if (i == deviceProviders.size - 1) {
                    result.exceptionOrNull()?.let {
                        emit(Resource.error(Error(it as Exception)))
                    }
                }
            }

            if (data != null) {
                deviceProviders.logError("put $params $data $providerIndex")
                deviceProviders.forEachIndexed { j, p ->
                    deviceProviders.logError("put $params $data $providerIndex $j $p")
                    if (j < providerIndex) {
                        if (p is DataStore) {
                            p.put(params, data)
                        }
                    }
                }

                emit(Resource.success(data))
            }
        }

    /* #################################################################
    ####################################################################
    ####    LISTENER
    ####
    ####################################################################
    ################################################################# */
    @Subscribe
    fun onObjectChanged(deviceEvent: SocketEvents.MxDeviceEvent) {
        launchIo {
            // A hash set collapses repeated user IDs from several device entries, so each user is
            // invalidated once.
            val userIds = hashSetOf<Long>()
            for (event in deviceEvent.devices) {
                userIds.add(event.userID)
            }

            val params = MemberDevicesParams(userIds)

            // Only DataStore providers hold data to invalidate. Others in the list are skipped.
            deviceProviders.forEach {
                if (it is DataStore) {
                    it.invalidate(params)
                }
            }
        }
    }

    /**
     * Listen to [SocketEvents.Disconnected] to invalidate all stored devices
     */
    @Subscribe
    fun onSocketDisconnect(socketDisconnectEvent: SocketEvents.Disconnected) {
        logError("socket disconnected - invalidate all")
        // The invalidation runs through launchIo instead of directly in the event-bus callback, so
        // this handler does not do that work itself.
        launchIo {
            deviceProviders.forEach {
                if (it is DataStore) {
                    // Clears every stored device regardless of user, since changes missed while
                    // disconnected cannot be pinned to specific users.
                    it.invalidateAll()
                }
            }
        }
    }
}
