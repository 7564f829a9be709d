/*
 * Reports the outcome of a deletion. An error is logged and no toast appears; otherwise a short
 * toast shows the plural delete-success text.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.showShortToast
import de.jalvirio.zennolin.stashlog.logError

internal class DeleteSuccessHandler(private val cloudFileActions: CloudFileActions) {

    suspend fun handle(
        error: Throwable?,
        files: Int,
    ) {
        when {
            error != null -> {
                cloudFileActions.logError("Exception during deletion", error)
            }
            else -> showShortToast(
                cloudFileActions.activity,
                cloudFileActions.activity.resources.getQuantityString(
                    R.plurals.delete_files_success,
                    files
                )
            )
        }
    }
}
