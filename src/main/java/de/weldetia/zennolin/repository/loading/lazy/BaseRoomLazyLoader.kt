package de.weldetia.zennolin.repository.loading.lazy

import de.weldetia.zennolin.room.encrypted.entities.RoomEntity

/** A lazy-loader for all [RoomEntity]-based data
 *
 * @property maxItems on each loading-step [loadModels] should only get up to [maxItems] ids. */
abstract class BaseRoomLazyLoader<T : RoomEntity<PrimaryKey>, PrimaryKey : Any>(
    maxItems: Int = Int.MAX_VALUE
) : BaseLazyLoader<T, PrimaryKey>(maxItems) {

    /**
     * The Room primary key is the id that is queued and handed to loadModels.
     */
    override fun getModelId(model: T): PrimaryKey = model.primaryKey

}
