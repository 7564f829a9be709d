package de.weldetia.zennolin.repository_room.bound_resource

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.ChangeableCollection.Companion.diff
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin.time_storage.TimeStorageType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [NetworkAndDBBoundResource_Room] for a list of entities whose results are handed on as a
 * [ChangeableCollection]: each emitted list is compared with the one before (at first
 * [previousExisting]) by primary key, [dataChanged] telling whether an entity has changed.
 */
abstract class NetworkAndDBBoundChangeableResource_Room<T : RoomEntity<*>, RequestType>(
    previousExisting: Collection<T>? = null,
    callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
    private val dataChanged: ((T, T) -> Boolean)? = null,
    storageType: TimeStorageType? = null
) : NetworkAndDBBoundResource_Room<List<T>, RequestType>(callSource, storageType) {

    private var previous: List<T> = previousExisting?.toList() ?: emptyList()

    fun asChangeableFlow(): Flow<Resource<ChangeableCollection<T>>> = asFlow().map { resource ->
        val current = resource.data
        val changes = current?.let { list ->
            val collection = dataChanged?.let { previous.diff(list, it) } ?: previous.diff(list)
            previous = list
            collection
        }
        resource.withData(changes)
    }
}
