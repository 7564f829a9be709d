package de.weldetia.zennolin.globals

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.oneDayInMillis
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin_api.model.auth.Notice
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.settings.AppStatusSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.TimeStorage
import org.jetbrains.annotations.TestOnly

/**
 * Checks the server notices once per session and shows each relevant one in a dialog until the
 * user confirms it.
 */
object ServerNoticesChecker {

    private val checkIntervalMs: Long = oneDayInMillis()

    @set:TestOnly
    var noticesShown = false

    val checkInterval: Long get() = checkIntervalMs

    /**
     * Settings are resolved lazily, so Settings.getInstance() is first called when a notice is checked,
     * not when this object loads.
     */
    private val appStatusSettingsLazy: Lazy<AppStatusSettings> = lazy { loadAppStatusSettings() }
    private val timeStorageLazy: Lazy<TimeStorage> = lazy { loadTimeStorage() }

    private val appStatusSettings: AppStatusSettings get() = appStatusSettingsLazy.value

    private val timeStorage: TimeStorage get() = timeStorageLazy.value

    private fun loadAppStatusSettings(): AppStatusSettings = Settings.getInstance().appStatus

    private fun loadTimeStorage(): TimeStorage = Settings.getInstance().timeStorage

    // True once the check interval has passed since the last stored check
    fun isCheckDue(): Boolean = System.currentTimeMillis() - timeStorage.latestServerNoticeCheck >= checkInterval

    @UiThread
    fun showNotices(context: Context, notices: Collection<Notice>) {
        // Tracks whether any dialog opened, so an empty or fully filtered collection is only
        // logged.
        var shown = false
        for (notice in notices) {
            // Each relevant notice opens its own dialog, so several notices stack several dialogs.
            if (isNoticeRelevant(notice)) {
                showNoticeDialog(context, notice)
                shown = true
            }
        }

        if (!shown) {
            logInfo("Server notices found, but are not valid or for this product.")
        }
    }

    private fun isNoticeRelevant(notice: Notice): Boolean {
        // A notice is skipped when it is not for this product, not valid, or its id is already
        // stored as shown.
        return notice.isProductForServer && notice.isValid && !appStatusSettings.hasShownServerNotice(notice.iDPrimitive)
    }

    @UiThread
    private fun showNoticeDialog(context: Context, notice: Notice) {
        context.createMaterialAlertDialogCentered()
            .setTitle(R.string.information_singular)
            .setMessage(notice.messageValue)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ -> dismissNotice(notice, dialog) }
            .show()
    }

    /**
     * The id is stored only on confirmation, so a notice whose dialog was never confirmed shows
     * again on a later check.
     */
    private fun dismissNotice(notice: Notice, dialog: DialogInterface) {
        dialog.dismiss()
        appStatusSettings.addShownServerNotice(notice.iDPrimitive)
    }

    fun checkServerNotices(activity: FragmentActivity) {
        // Once noticesShown is set, no observer is registered at all.
        if (noticesShown) return

        val authViewModel = ViewModelProvider(activity)[AuthViewModel::class.java]
        // The observer is tied to the activity lifecycle and runs again on every new value the
        // notices emit.
        authViewModel.notices.observe(activity) { notices -> onNoticesLoaded(activity, notices) }
    }

    private fun onNoticesLoaded(activity: FragmentActivity, resNotices: Resource<List<Notice>>) {
        // On error nothing is shown and nothing is stored; the error is logged only when present.
        if (resNotices.isError) {
            resNotices.error?.let { it.logApiError() }
            return
        }

        val notices = resNotices.value
        // A null value and an empty list both count as no notices.
        if (notices != null && notices.isNotEmpty().isTrue()) {
            showNotices(activity, notices)
        } else {
            logInfo("No server notices found.")
        }
    }
}
