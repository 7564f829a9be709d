/*
 * Decides whether to prompt the user to update the app and shows that prompt. checkForUpdate
 * starts a coroutine that runs the suspend check shouldShowUpdateDialog and then calls
 * showUpdateDialog. The check refreshes app status through AppUpdateChecker, then compares the
 * installed version with the stored latest one. The companion object holds currentDialog and
 * updateDeclined, so every handler instance shares them and cannot stack duplicate dialogs.
 */
package de.weldetia.zennolin.start.dialogs

import android.app.Activity
import android.app.Dialog
import androidx.annotation.UiThread
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.other.extensions.appStatusSettings
import de.weldetia.zennolin.start.AppUpdateChecker
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.utils.PackageUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.settings.Settings
import io.github.g00fy2.versioncompare.Version

/**
 * The callback gets true only when the user tapped the store button before the dialog closed.
 */
class AppUpdateDialogHandler @JvmOverloads constructor(var onDialogFinished: ((Boolean) -> Unit)? = null) {

    companion object {
        /**
         * This is set from show() and cleared in the dismiss listener.
         */
        private var currentDialog: Dialog? = null
        private var updateDeclined = false // User can dismiss not required dialog, but every app start update not required dialog will show.
        private val launchTimeStorageType = TimeStorageType.LATEST_UPDATE_LAUNCH_TIME
        private fun isCurrentDialogShowing() = currentDialog?.isShowing ?: false
    }

    private fun clearCurrentDialog() {
        currentDialog = null
    }

    suspend fun shouldShowUpdateDialog(activity: Activity): Boolean {
        if (updateDeclined) {
            logDebug("User already declined not required update.")
            return false
        } else if (isCurrentDialogShowing()) {
            logDebug("App update checker dialog is already been showing, return.")
            return false
        }

        // Check for update if latest version string in app status was not set before.
        val shouldCheckForUpdate = appStatusSettings.latestVersionString.isEmpty()
        // With no stored version, the check is awaited so the comparison below has a value to use.
        // Otherwise it refreshes in the background, and this decision uses the previously stored
        // status.
        if (shouldCheckForUpdate) {
            AppUpdateChecker.checkForUpdate(activity)
        } else {
            launchIo {
                AppUpdateChecker.checkForUpdate(activity)
            }
        }

        val appStatusSettings = appStatusSettings
        // A required update always passes this step. An optional one passes only while the
        // launch-time entry written by the Later button is not valid.
        val shouldShowUpdateDialog = if (appStatusSettings.isUpdateRequired) {
            true
        } else if (!appStatusSettings.isUpdateAvailable) {
            false
        } else {
            !launchTimeStorageType.isValidSync()
        }
        val currentAppVersion = Version(activity.packageManager.getPackageInfo(activity.packageName, 0).versionName)
        val latestAppVersion = Version(appStatusSettings.latestVersionString)
        // If 1.2.0 is installed and 1.3.0 is the latest, the check passes when the flag is set. If
        // both are equal, it returns false even when the update is marked required.
        return shouldShowUpdateDialog && currentAppVersion.isLowerThan(latestAppVersion)
    }

    @UiThread
    fun showUpdateDialog(activity: Activity) {
        val updateRequired = Settings.getInstance().appStatus.isUpdateRequired
        var leftTheApp = false
        activity.createMaterialAlertDialogCentered().apply {
            // A required update cannot be cancelled and gets no Later button.
            setCancelable(!updateRequired)
            setTitle(R.string.update_available)
            setMessage(if (updateRequired) R.string.update_required_msg else R.string.update_available_msg)
            setPositiveButton(R.string.to_playstore) { _, _ ->
                leftTheApp = true
                activity.startActivity(PackageUtils.getPlayStoreIntent(activity))
            }
            if (!updateRequired) {
                setNegativeButton(R.string.update_later) { _, _ ->
                    updateDeclined = true
                    // Stores the time so later checks skip the optional prompt while the entry
                    // stays valid.
                    launchTimeStorageType.putToTimeStorage()
                }
            }
            // This runs on every kind of close.
            setOnDismissListener {
                clearCurrentDialog()
                onDialogFinished?.invoke(leftTheApp)
            }
        }.apply { currentDialog = show() }
    }

    fun checkForUpdate(activity: BaseActivity) {
        launchMainShortcut {
            if (shouldShowUpdateDialog(activity)) {
                showUpdateDialog(activity)
            }
        }

    }
}
