package de.weldetia.zennolin.dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error

/**
 * Easy way to build readable error messages based on an [Error] returned from the API, with a retry and an abort
 * button whose listeners can be configured.
 *
 * @param context to display the error with
 * @param error error object to display
 */
class ErrorDialogBuilder(
    private val context: Context,
    private val error: Error?
) {
    /**
     * Null listeners still show the button, which then only closes the dialog.
     */
    var retryListener: DialogInterface.OnClickListener? = null
    var abortListener: DialogInterface.OnClickListener? = null

    fun create(): AlertDialog {
        val builder = context.createMaterialAlertDialog()
        // A null error falls back to the generic unknown-error text, so the dialog always has a
        // message.
        val errorMessage = error?.let { ServerErrorUtils.getLocalizedErrorMessage(it, context) } ?: context.getString(
            R.string.server_short_unknown_error
        )

        // Listeners are read here, so set them before calling create; later changes do not reach a
        // dialog already built.
        return builder.setMessage(errorMessage)
            .setNegativeButton(R.string.abort, abortListener)
            .setPositiveButton(R.string.retry, retryListener)
            .create()
    }

    fun withAbortListener(onAbortClicked: DialogInterface.OnClickListener?): ErrorDialogBuilder {
        this.abortListener = onAbortClicked
        return this
    }

    fun withRetryListener(onRetryClick: DialogInterface.OnClickListener?): ErrorDialogBuilder {
        this.retryListener = onRetryClick
        return this
    }

    fun show() {
        this.create().show()
    }
}
