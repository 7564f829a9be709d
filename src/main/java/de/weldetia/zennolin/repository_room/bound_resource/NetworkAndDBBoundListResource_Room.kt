package de.weldetia.zennolin.repository_room.bound_resource

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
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
     * Starts as loading so the first empty loading emission counts as no status change.
     */
    private var lastResource: Resource<ChangeableCollection<ResultType>>? = Resource.loading()

    protected var currentResource: Resource<ChangeableCollection<ResultType>> = Resource.loading()

    override fun calculateDatabaseChanges(oldData: List<ResultType>?, newData: List<RequestType>): Boolean {
        // With no stored data every converted item counts as new; otherwise items are diffed
        // against the stored list using dataChanged.
        currentResource = Resource.success(
           oldData?.let {
               ChangeableCollection.diff(
                   it,
                   newData.map(::toEntity),
                   this::dataChanged
               )
           } ?: ChangeableCollection.fromLists(new = newData.map(::toEntity))
        )
        logDebugTagged(TAG, "calculated database changes: ${currentResource.value}")
        // Returns false when the diff holds no additions, removals or changes, and also when the
        // value is null.
        return currentResource.value?.hasData().isTrue
    }

    /**
     * Equality by default; override to compare only the fields that matter for a change.
     */
    protected open fun dataChanged(old: ResultType, entity: ResultType): Boolean = old != entity

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun getUIChanges(): Flow<Resource<ChangeableCollection<ResultType>>> {
        return asFlow()
            .debounce(100.toDuration(DurationUnit.MILLISECONDS))
            .transform<Resource<List<ResultType>>, Resource<ChangeableCollection<ResultType>>> { res ->
                // skip loading states that carry no data yet
                if (res.isLoading && res.value.isNullOrEmpty()) return@transform
                val new = res.value
                val old = previousExisting
                val oldFromLastRes = lastResource?.value?.allData?.toMutableList()
                // The old list prefers the last emitted UI state, so each diff is taken against
                // what the UI already holds; previousExisting is replaced by it as a fallback.
                val oldInternal = when {
                    !oldFromLastRes.isNullOrEmpty() -> {
                        previousExisting = oldFromLastRes
                        oldFromLastRes.toMutableList()
                    }
                    else -> (if (old.isNullOrEmpty()) ArrayList<ResultType>() else old).toMutableList()
                }
                logDebugTagged(TAG, "[getUIChanges] old: $oldInternal")
                logDebugTagged(TAG, "[getUIChanges] new: $new")
                val newRes = when {
                    oldInternal.isEmpty() && new?.isNotEmpty().isTrue -> {
                        logDebugTagged(TAG, "[getUIChanges] old data is empty, get as new: ${res.value}")
                        Resource(
                            res.resultStatus,
                            ChangeableCollection.fromLists(new = new ?: emptyList()),
                            res.source, res.error
                        )
                    }
                    // A non-success state with empty data (loading or error) is still passed on so
                    // the UI can react to the status change.
                    !new.isNullOrEmpty() || res.resultStatus != Resource.Status.SUCCESS -> {
                        if (!new.isNullOrEmpty()) {
                            logDebugTagged(TAG, "[getUIChanges] get changeable collection")
                            Resource(
                                res.resultStatus,
                                ChangeableCollection.diff(oldInternal, new),
                                res.source, res.error
                            )
                        } else if (res.resultStatus != lastResource?.resultStatus) {
                            Resource(
                                res.resultStatus,
                                ChangeableCollection.fromLists()
                            )
                        } else return@transform
                    }
                    else -> {
                        logDebugTagged(TAG, "[getUIChanges] all data removed.")
                        Resource(
                            res.resultStatus,
                            ChangeableCollection.fromLists(old = oldInternal),
                            res.source, res.error
                        )
                    }
                }
                logDebugTagged(TAG, "[getUIChanges] Post UI changes: $newRes")
                // Stored before emitting so the next value diffs against this result.
                lastResource = newRes
                emit(newRes)
            }.flowOn(this.coroutineContext)
    }

    abstract fun toEntity(requestResult: RequestType): ResultType

}
