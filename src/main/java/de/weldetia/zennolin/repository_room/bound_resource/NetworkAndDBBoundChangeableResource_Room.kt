package de.weldetia.zennolin.repository_room.bound_resource

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.ChangeableCollection.Companion.diff
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.repository.DataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.map

/**
 * [NetworkAndDBBoundResource_Room] for a list of entities whose results are handed on as a
 * [ChangeableCollection]: each emitted list is compared with the one before (at first
 * [previousExisting]) by primary key, [dataChanged] telling whether an entity has changed.
 * After the result, the stored list is followed: each change of it is handed on with the result's status.
 */
abstract class NetworkAndDBBoundChangeableResource_Room<T : RoomEntity<*>, RequestType>(
    previousExisting: Collection<T>? = null,
    callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
    private val dataChanged: ((T, T) -> Boolean)? = null,
    storageType: TimeStorageType? = null,
    timeStorageKey: Any? = null
) : NetworkAndDBBoundResource_Room<List<T>, RequestType>(callSource, storageType, timeStorageKey) {

    private var previous: List<T> = previousExisting?.toList() ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    fun asChangeableFlow(): Flow<Resource<ChangeableCollection<T>>> = flow {
        var last: Resource<List<T>>? = null
        emitAll(asFlow().onEach { last = it })
        val stored = loadFromDB() as? Flow<List<T>?> ?: return@flow
        last?.let { result -> emitAll(stored.map { Resource(result.status, it, DataSource.ROOM_DB, result.apiError) }) }
    }.map { resource ->
        val current = resource.data
        val changes = current?.let { list ->
            val collection = dataChanged?.let { previous.diff(list, it) } ?: previous.diff(list)
            previous = list
            collection
        }
        resource.withData(changes)
    }
}
