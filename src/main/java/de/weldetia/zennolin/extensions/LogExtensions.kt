/*
 * Logs API errors and shows them to the user one at a time. logApiError logs cancellations at
 * debug level and every other error in full, then, under admin login, passes the error to
 * AuthRepository with the current FragmentActivity. log starts a global coroutine that takes a
 * shared mutex, waits until the snackbar in currentSnackbar is no longer shown, and then builds
 * and shows a new one on the main thread. The dismiss callback clears currentSnackbar, which
 * releases the next queued call. The snackbar's Details action opens showErrorDialog.
 */
package de.weldetia.zennolin.extensions

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.isAdminLogin
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.utils.DebugUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Wenn non-null, das aktive Snackbar-Objekt, das zum Anzeigen von Fehlermeldungen verwendet wird.
 */
private var currentSnackbar: Snackbar? = null

/**
 * Shared by all log calls, so concurrent errors show their snackbars one after another instead of
 * replacing each other.
 */
private val logMutex: Mutex by lazy { Mutex() }

/**
 * Loggt den API-Fehler und übergibt ihn bei Admin-Login an die Auth-Fehlerbehandlung.
 */
fun Error?.logApiError(): Boolean {

    // A null error is only logged with caller info and returns false, without any auth handling.
    if (this == null) {
        DebugUtils.logWithCaller("API-Error", "got null error")
        return false
    }

    // Only the short message is logged for cancelled actions, at debug level.
    if (code == ErrorCode.ACTION_CANCELED.value) {
        logDebug(shortMessage)

    } else {
        logError(
            String.format(
                "API-Error\n-- Url: %s -- Code: %d -- ShortMessage: %s -- Message: %s -- PayLoad: %s   ",
                url,
                code,
                shortMessage,
                message,
                payload
            )
        )
    }
    // Without admin login the result is true right after logging; with it, the result comes from
    // AuthRepository, or false if the current activity is not a FragmentActivity.
    if (!isAdminLogin) return true
    val activity = App.getCurrentActivity() as? FragmentActivity ?: return false
    return AuthRepository.handleAuthError(activity, this)
}

/**
 * Zeigt [message] als Snackbar mit Details zu [error] an, sobald keine andere Snackbar mehr sichtbar ist.
 */
fun log(message: String, error: Error) {
    GlobalScope.launch {
        logMutex.withLock {
            // Polls with a delay of oneSecondInMillis() between checks while the previous snackbar
            // is still visible.
            while (currentSnackbar?.isShown == true) {
                delay(oneSecondInMillis())
            }

        // The lock is held until the snackbar is set, so the next caller waits for it.
        withContext(Dispatchers.Main) {
            val rootView = getCurrentRootView()
            // With no root view the message falls back to a short toast, and currentSnackbar stays
            // unchanged, so the next caller does not wait.
            if (rootView == null) {
                App.context.showShortToast(message)
                return@withContext
            }
            val snackbar = createSnackbar(rootView, message, Snackbar.LENGTH_LONG)
                .setAction("Details") {
                    showErrorDialog(error = error, it)
                }
                .addCallback(object :
                    BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        // Clearing this ends the wait loop of the next queued log call.
                        currentSnackbar = null
                    }
                })
            currentSnackbar = snackbar
            currentSnackbar?.show()
        }
        }
    }
}

private fun showErrorDialog(error: Error, view: View) {
    val title = "API-Error with code ${error.code} (${ErrorCode.fromInteger(error.code)})"
    // Strips the APIConfig.apiUrl prefix so only the endpoint path is shown; a url without that
    // prefix is kept whole.
    val url = error.url.removePrefix(APIConfig.apiUrl)
    val message = String.format(
        "Endpoint: %s \nShortMessage: %s\nMessage: %s\nPayload: %s",
        url,
        error.shortMessage,
        error.message,
        error.payload.let { if (it.isBlank()) "No payload available" else it }
    )
    // The dialog appears only when the view has a context; the copy button puts the title and
    // message on the clipboard as two lines.
    view.context?.createMaterialAlertDialogCentered()?.setTitle(title)?.setMessage(message)
        ?.setNegativeButton(R.string.copy) { _, _ ->
            ComponentUtils.copyTextToClipboard(
                """
                                        $title
                                        $message
                                        """.trimIndent()
            )
        }
        ?.setPositiveButton(R.string.ok, null)
        ?.show()
}
