package de.weldetia.zennolin.repository_room.data_provider

/**
 * A [DataProvider] that keeps the data it is given.
 */
interface DataStore<DATA, PARAMS> : DataProvider<DATA, PARAMS> {

    suspend fun put(params: PARAMS, data: DATA)

    /** Drops the data stored for [params]. */
    suspend fun invalidate(params: PARAMS)

    suspend fun invalidateAll()
}
