/*
 * Picks the user-facing reaction to a failed download from the error code. An encryption error
 * opens the decryption-error display for the file's room entry; every other code falls back to a
 * generic download-error toast.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error

internal class DownloadErrorHandler(
    private val error: Error,
    private val cloudFileActions: CloudFileActions,
    private val fileModel: FileUIModelInterface
) {
    suspend fun run() {
        // The error's code is compared against ENCRYPTION_ERROR.value as a raw value, so only an
        // exact match takes the decryption path.
        when (error.code) {
            ErrorCode.ENCRYPTION_ERROR.value -> {
                FileUtils.showDecryptionErrorForRoom(cloudFileActions.activity, fileModel.fileRoom)
            }
            else -> {
                cloudFileActions.activity.showLongToastRes(R.string.download_error)
            }
        }

    }
}
