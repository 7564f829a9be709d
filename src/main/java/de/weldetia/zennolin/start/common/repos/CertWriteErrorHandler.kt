/*
 * Turns an IOException raised while writing certificates into a logged error resource on the flow.
 * Every other throwable is rethrown unchanged.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository.Resource.Companion.error
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logErrorWithException
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal suspend fun FlowCollector<Resource<*>>.handleCertWriteError(error: Throwable) {
    // Only IOException reaches the logging and emission below, and anything else fails the
    // caller's flow from here. The emitted error carries IO_ERROR, AuthRepository's simple class
    // name and DataSource.API.
    when (error) {
        is IOException -> IOException::class
        else -> throw error
    }.let {
        logErrorWithException("cert writing:", error)
        this@handleCertWriteError.emit(
            error(
                Error(
                    ErrorCode.IO_ERROR,
                    AuthRepository::class.java.simpleName
                ),
                DataSource.API
            )
        )
    }
}
