/*
 * Turns a failed chunked repository result into a long toast: the failure is mapped to a server
 * Error, localized through ServerErrorUtils for the owning activity, and then shown. A successful
 * result shows nothing.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.extensions.showLongToast
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException

internal class ChunkErrorHandler(private val cloudFileActions: CloudFileActions) {
    suspend fun handle(it: CloudRepository.ChunkedResult<Long, Boolean>) {
        it.result.exceptionOrNull()?.let { exception ->
            val error: Error = if (exception is ServerErrorException) {
                exception.error
            } else {
                UnknownError(exception.message ?: "Unknown error")
            }
            showLongToast(
                cloudFileActions.activity,
                ServerErrorUtils.getLocalizedErrorMessage(error, cloudFileActions.activity)
            )
        }
    }
}
