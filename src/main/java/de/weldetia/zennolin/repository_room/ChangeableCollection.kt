package de.weldetia.zennolin.repository_room

import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.jalvirio.zennolin.stashlog.logDebug

/**
 *  Class to store room entities with their changed states.
 *  You can add changed and new data with addChanged() or addNew().
 *  - [oldData] are the entities which may have changed since they got removed, or got replaced with a changed state ([changedData])
 *  - [changedData] are the changed entities
 *  - [newData] are the new entities.
 */
data class ChangeableCollection<T : RoomEntity<*>>
/**
 * Each list is cast to MutableList by addNew and addChanged, so callers must pass mutable lists;
 * fromLists always copies into mutable lists.
 */
constructor(private var oldData: List<T> = arrayListOf(), private var changedData: List<T> = arrayListOf(), private var newData: List<T> = arrayListOf()) {

    private val _allData: MutableList<T> = mutableListOf()
    val allData get() = _allData
    /**
     * allData is filled only here and in diff and update, so later addNew or addChanged calls do
     * not reach allData.
     */
    init {
        _allData.addAll(newData)
        _allData.addAll(changedData)
    }

    /**
     * Adds the given [data] to [newData].
     * @param data: the new data to be added.
     */
    fun addNew(data: Collection<T>) {
        (newData as MutableList).addAll(data)
    }

    fun copyNewData() = newData.toMutableList()

    /**
     * Adds the given [data] to [changedData].
     * @param data: the changed data to be added.
     */
    fun addChanged(data: Collection<T>) {
        (changedData as MutableList).addAll(data)
    }

    fun copyChangedData() = changedData.toMutableList()

    fun copyOldData() = oldData.toMutableList()

    fun hasData() = oldData.isNotEmpty() || changedData.isNotEmpty() || newData.isNotEmpty()

    val allChangedData get(): List<T> = mutableListOf<T>().apply {
        addAll(changedData)
        addAll(newData)
    }

    /**
     * Entries of [allData] that are contained in none of the changed, old or new lists.
     */
    val staleData get(): List<T> {
        // Copied so that filtering does not change allData itself.
        val data = ArrayList(allData)
        // After diff this leaves just the unchanged entries, which are in allData but in none of
        // the three lists.
        data.removeAll { isInAnyList(it) }
        return data
    }

    private fun isInAnyList(entity: T) =
        changedData.any { it.primaryKey == entity.primaryKey } ||
                oldData.any { it.primaryKey == entity.primaryKey } ||
                newData.any { it.primaryKey == entity.primaryKey }

    companion object {

        fun <T : RoomEntity<*>> fromLists(oldData: List<T> = emptyList(), changedData: List<T> = emptyList(), newData: List<T> = emptyList()): ChangeableCollection<T> =
            ChangeableCollection(oldData.toMutableList(), changedData.toMutableList(), newData.toMutableList())

        fun <Type : RoomEntity<*>> ChangeableCollection<Type>.diffWithCurrent(referenceNewData: List<Type>): ChangeableCollection<Type> {
            return allData.diff(referenceNewData)
        }

        /**
         * Matches entries by primaryKey. Example: this holds keys 1, 2, 3 and the reference holds
         * 2, an edited 3 and 4. The result is old [1], changed [edited 3], new [4], and allData is
         * [4, edited 3, 2].
         */
        fun <Type : RoomEntity<*>> List<Type>.diff(
            referenceNewData: List<Type>,
            dataChanged: (old: Type, entity: Type) -> Boolean = { old, new -> (new != old) }
        ): ChangeableCollection<Type> {
            val toRemove = arrayListOf<Type>()
            val toChange = arrayListOf<Type>()
            val toAdd = referenceNewData.toMutableList()
            val unchanged = arrayListOf<Type>()

            logDebug("old Size: ${this.size}\nnew Size: ${referenceNewData.size}")

            for (current in this) {
                // Only the first entry with a matching key is taken. Removing it afterwards lets a
                // duplicate key in this be paired with the next duplicate, or be counted as
                // removed.
                val entity = toAdd.firstOrNull { it.primaryKey == current.primaryKey }
                if (entity == null) {
                    toRemove.add(current)
                } else {
                    if (dataChanged(current, entity)) {
                        toChange.add(entity)
                    } else {
                        unchanged.add(entity)
                    }
                    toAdd.remove(entity)
                }
            }
            logDebug("---RESULT---\nto remove size: ${toRemove.size}\nto change size: ${toChange.size}\nto add size: ${toAdd.size}")

            val changeable = fromLists(toRemove, toChange, toAdd)
            // Unchanged entries exist only in allData, which keeps them visible through staleData.
            changeable._allData.addAll(unchanged)
            return changeable
        }
    }

    /**
     * The result's allData holds only its new and changed entries, so unchanged entries from diff
     * are dropped.
     */
    fun <R : RoomEntity<*>> map(transform: (T) -> (R)): ChangeableCollection<R> {
        return fromLists(
            this.oldData.map { transform(it) },
            this.changedData.map { transform(it) },
            this.newData.map { transform(it) },
        )
    }

    fun update(newCollection: ChangeableCollection<T>) {
        // Data-class equality compares only the three constructor lists, not allData.
        if (this == newCollection) return

        changedData = newCollection.changedData
        newData = newCollection.newData

        // oldData takes the new removed list, so the removal below drops removed entries and replaces
        // each changed entry in allData by key before it is re-added.
        oldData = newCollection.oldData
        allData.removeAll { isInChangedOrOld(it) }

        allData.addAll(changedData)
        allData.addAll(newData)
    }

    private fun isInChangedOrOld(current: T) =
        changedData.any { it.primaryKey == current.primaryKey } ||
                oldData.any { it.primaryKey == current.primaryKey }

    fun <R> mapToTriple(transform: (T) -> R): Triple<List<R>, List<R>, List<R>> {
        return Triple(
            oldData.map { transform(it) },
            changedData.map { transform(it) },
            newData.map { transform(it) },
        )
    }
}
