/*
 * Maintains a list-valued network-and-database resource of Room entities and reports its contents
 * as ChangeableCollection diffs instead of whole lists. The subclass's toEntity turns request
 * items into entities, and calculateDatabaseChanges diffs them against the stored list.
 * getUIChanges takes the base resource's flow, debounces it, and diffs each emitted list against
 * what was emitted before. lastResource and previousExisting carry the old side of that diff from
 * one emission to the next.
 */
package de.weldetia.zennolin.repository_room.bound_resource

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.ChangeableCollection.Companion.diff
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.jalvirio.zennolin.stashlog.logDebugTagged
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class NetworkAndDBBoundListResource_Room<ResultType: RoomEntity<*>, RequestType>
/**
 * previousExisting seeds the old side of the first UI diff, and getUIChanges later overwrites it
 * with data it has already emitted.
 */
constructor(
    private var previousExisting: Collection<ResultType>? = null,
    callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
    timeStorageType: TimeStorageType? = null,
    timeStorageKey: Any? = null
)
    : NetworkAndDBBoundResource_Room<List<ResultType>,
        List<RequestType>>(callSource, timeStorageType, timeStorageKey) {

    private val changesFlow =
        MutableSharedFlow<Resource<ChangeableCollection<ResultType>>>()

    /**
     * Starts as loading with no data, so the first UI diff falls back to previousExisting; its
     * status is also compared later to drop repeated empty states.
     */
    private var lastResource: Resource<ChangeableCollection<ResultType>>? = Resource.loading()

    /**
     * Holds the result of the last calculateDatabaseChanges call for subclasses to read.
     */
    protected var currentResource: Resource<ChangeableCollection<ResultType>> = Resource.loading()

    /**
     * With no old data every mapped item counts as new; otherwise diff uses dataChanged to spot
     * modified entries. Returns true only when the collection hasData, and a null collection gives
     * false through isTrue.
     */
    override fun calculateDatabaseChanges(oldData: List<ResultType>?, newData: List<RequestType>): Boolean {
        currentResource = Resource.success(
           oldData?.let {
               it.diff(
                   newData.map(::toEntity),
                   this::dataChanged
               )
           } ?: ChangeableCollection.fromLists(newData = newData.map(::toEntity))
        )
        TAG.logDebugTagged("calculated database changes: ${currentResource.data}")
        return currentResource.data?.hasData().isTrue()
    }

    /**
     * Defaults to equals; subclasses can override it to decide which differences count as a
     * change.
     */
    protected open fun dataChanged(old: ResultType, entity: ResultType): Boolean = old != entity

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun getUIChanges(): Flow<Resource<ChangeableCollection<ResultType>>> {
        // If three values arrive 30 ms apart, only the last reaches the transform, once 100 ms
        // pass without a newer one.
        return asFlow()
            .debounce(100.toDuration(DurationUnit.MILLISECONDS))
            .transform<Resource<List<ResultType>>, Resource<ChangeableCollection<ResultType>>> { res ->
                // skip loading states that carry no data yet
                if (res.isLoading && res.data.isNullOrEmpty()) return@transform
                val new = res.data
                val old = previousExisting
                // Copies all data from the previous UI emission, which is preferred as the
                // baseline because it is what was last posted.
                val oldFromLastRes = lastResource?.data?.allData?.toMutableList()
                val oldInternal = when {
                    !oldFromLastRes.isNullOrEmpty() -> {
                        // Saved back so that a later emission whose lastResource has no data still
                        // diffs against this list.
                        previousExisting = oldFromLastRes
                        oldFromLastRes.toMutableList()
                    }
                    else -> (if (old.isNullOrEmpty()) ArrayList<ResultType>() else old).toMutableList()
                }
                TAG.logDebugTagged("[getUIChanges] old: $oldInternal")
                TAG.logDebugTagged("[getUIChanges] new: $new")
                val newRes = when {
                    // Nothing was known before, so every new item is reported as added.
                    oldInternal.isEmpty() && new?.isNotEmpty().isTrue() -> {
                        TAG.logDebugTagged("[getUIChanges] old data is empty, get as new: ${res.data}")
                        Resource(
                            res.status,
                            ChangeableCollection.fromLists(newData = new ?: emptyList()),
                            res.dataSource, res.apiError
                        )
                    }
                    !new.isNullOrEmpty() || res.status != Resource.Status.SUCCESS -> {
                        if (!new.isNullOrEmpty()) {
                            TAG.logDebugTagged("[getUIChanges] get changeable collection")
                            Resource(
                                res.status,
                                oldInternal.diff(new),
                                res.dataSource, res.apiError
                            )
                        } else if (res.status != lastResource?.status) {
                            Resource(
                                res.status,
                                ChangeableCollection.fromLists(),
                                res.dataSource, res.apiError
                            )
                        } else return@transform
                    }
                    else -> {
                        // A success with an empty list reports every previously known item as
                        // removed.
                        TAG.logDebugTagged("[getUIChanges] all data removed.")
                        Resource(
                            res.status,
                            ChangeableCollection.fromLists(oldData = oldInternal),
                            res.dataSource, res.apiError
                        )
                    }
                }
                TAG.logDebugTagged("[getUIChanges] Post UI changes: $newRes")
                // Remembered so the next emission diffs against it.
                lastResource = newRes
                emit(newRes)
            }.flowOn(this.coroutineContext)
    }

    /**
     * Maps one request item to its entity. calculateDatabaseChanges calls it on every new item
     * before diffing.
     */
    abstract fun toEntity(requestResult: RequestType): ResultType

}
