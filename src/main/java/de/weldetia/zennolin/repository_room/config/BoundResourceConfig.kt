package de.weldetia.zennolin.repository_room.config

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.time_storage.TimeStorageType

/**
 * Base Configuration that is needed for using [BoundResource].
 *
 */
interface BoundResourceConfig {

    /**
     * Defines from where or how we want to call the API to get the current data.
     * @see DataHolder.CallSource
     */
    val callSource: DataHolder.CallSource

    /**
     * What kind of information should be used for tracking last updates.
     * @see TimeStorageType
     */
    val storageType: TimeStorageType

    /**
     * Can be used to give more information about what is tracked on [storageType].
     */
    val timeStorageKey: Any
}
