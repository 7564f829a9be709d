package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.flow.FlowCollector

/**
 * A source of DATA for PARAMS, e.g. a memory cache or the server.
 */
interface DataProvider<DATA, PARAMS> {

    /** The data for [params], or a failure when this source has none. */
    suspend fun get(params: PARAMS): Result<DATA>

    /** Whether this source only holds data it was given. */
    fun isCached(): Boolean = false
}

/**
 * Only providers that are also a DataStore get the delete; read-only providers in the list are
 * skipped.
 */
suspend inline fun <PARAMS : Any> List<DataProvider<*, PARAMS>>.deleteByParams(params: PARAMS) {
    forEach { dp -> (dp as? DataStore<*, PARAMS>)?.invalidate(params) }
}

suspend inline fun List<DataProvider<*, *>>.deleteAll() {
    forEach { dp -> (dp as? DataStore<*, *>)?.invalidateAll() }
}

suspend inline fun <TYPE : Any, PARAMS : Any> List<DataProvider<TYPE, PARAMS>>.putAll(params: PARAMS, data: TYPE, maxIndex: Int) {
    logError("put $params $data $maxIndex")

    forEachIndexed { index, dp ->
        logError("put $params $data $maxIndex $index $dp")
        // Only the first maxIndex providers receive the value; with maxIndex 2 in a list of 3,
        // index 2 is skipped. Zero or less writes nothing.
        if (index >= maxIndex) return@forEachIndexed
        (dp as? DataStore<TYPE, PARAMS>)?.put(params, data)
    }
}

/**
 * Providers are tried in list order and the first success wins; an error is emitted only when the
 * last provider fails, and earlier failures are dropped.
 */
suspend inline fun <TYPE : Any, PARAMS : Any> List<DataProvider<TYPE, PARAMS>>.fetchAll(params: PARAMS, flow: FlowCollector<Resource<out TYPE>>) {
    forEachIndexed { i, provider ->

        val data = provider.get(params)
        if (data.isSuccess) {

            val content = data.getOrThrow()
            logError("put $params $content $i")
            // write the found value back into the stores queried before the provider that had it
            forEachIndexed { j, dp ->
                logError("put $params $content $i $j $dp")
                // Stores before index i missed the value, so they are refilled; the hit provider
                // and later ones are left as they are.
                if (j < i) {
                    (dp as? DataStore<TYPE, PARAMS>)?.put(params, content)
                }
            }

            flow.emit(Resource.success(content))
            // Returning here stops later providers from being queried once a value is found.
            return
        }
        data.exceptionOrNull()?.let { e ->
            if (i == size - 1) {
                flow.emit(Resource.error(Error(e as Exception)))
            }
        }
    }
}
