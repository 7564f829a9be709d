/*
 * Applies the company's enforced settings as soon as the controller is constructed, then reports
 * the outcome to the optional listener. The location and PIN requirements are checked through
 * their setting dialogs, and both results decide between onSuccess and onFailure. Data-retention
 * deletions and the file-import receiver toggle run after that, whatever the outcome. The
 * companion's flags are shared process-wide, so other code can tell that a setting dialog or check
 * is still pending.
 */
package de.weldetia.zennolin.controller.dialogs

import android.content.Context

import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.controller.DataReceiverController
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.ThreadPoolManager
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.enums.SettingValues
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.settings.Settings

import java.util.Date

class GlobalAndCompanySettingController(private val listener: SettingHandleListener?) {

    interface SettingHandleListener {
        fun onSuccess()
        fun onFailure()
    }

    private var gpsDialog: CompanySettingGPSDialog? = null
    private var pinDialog: CompanySettingPINDialog? = null
    private var endToEndEncryptionController: EndToEndEncryptionSettingController? = null

    private val settings = Settings.getInstance()

    companion object {
        // True while a location or PIN setting dialog is open, encryption setup is in progress, or
        // the app needs its unlock screen; an open location dialog does not count when
        // App.testFlag is set.
        val hasOpenSettingDialog: Boolean
            get() = (CompanySettingGPSDialog.isDialogOpen() && !App.testFlag)
                    || CompanySettingPINDialog.isDialogOpen()
                    || EndToEndEncryptionSettingController.isSettingsInProgress
                    || App.needsUnlockScreen()

        // Set to true before the checks and cleared only when both pass, so after a failure it
        // stays true until something else resets it.
        var isSettingsInProgress: Boolean
            get() = _isSettingsInProgress
            set(value) {
                _isSettingsInProgress = value
            }

        private var _isSettingsInProgress = false
    }

    init {
        // Construction alone triggers all checks, so the caller must register its listener through
        // the constructor.
        applyCompanySettings()
    }

    /**
     * Runs on a background executor so the deletions do not block the caller; a null date is
     * passed as 0 to the cloud file deletion.
     */
    private fun clearMessagesAsync(context: Context, date: Date?) {
        ThreadPoolManager.getBackgroundExecutor().execute {
            MessageDatabaseUtils(context).use { it.deleteUnflaggedOlderThan(date) }
            CloudRepository.deleteFilesByParent(date?.time ?: 0)
            TimeStorageRepository.deleteType(TimeStorageType.QUOTA)
        }
    }

    private fun applyCompanySettings() {
        logDebug("progressCompanySettings")

        // The encryption setting controller is created and shown before company settings are
        // validated, so it still appears when the method returns early below.
        val currentActivity = App.getCurrentActivity()
        if (currentActivity is BaseActivity) {
            endToEndEncryptionController = EndToEndEncryptionSettingController(currentActivity)
                .also { currentActivity.setEndToEndEncryptionSettingController(it) }
                .also { it.show() }
        }

        val companySettings = settings.companySettings
        // Without initialized settings or a set company ID, nothing is enforced and the progress
        // flag is left unchanged.
        if (!companySettings.isInitialized || companySettings.companyID.isUnsetLong()) {
            logError("Company Settings null")
            return
        }
        isSettingsInProgress = true

        // A location check happens only when sending location is REQUIRED, and its result is
        // whatever refresh returns.
        val gpsOK = if (companySettings.effectiveSendLocationForced === SettingValues.REQUIRED) {
            gpsDialog = CompanySettingGPSDialog(App.getCurrentActivity())
            gpsDialog!!.refresh()
        } else {
            true
        }

        var pinOK = true
        when (companySettings.effectivePinForce) {
            SettingValues.OFF -> settings.privacySettings.pinEnabled = false
            SettingValues.REQUIRED -> {
                pinDialog = CompanySettingPINDialog(App.getCurrentActivity())
                pinOK = pinDialog!!.refresh()
            }
            else -> {
                // PIN is neither required nor switched off: nothing to change
            }
        }

        logInfo("GPS Check: %b - PIN Check: %b", gpsOK, pinOK)

        // The listener gets exactly one callback per construction; for example, location passing
        // with PIN failing gives onFailure.
        if (gpsOK && pinOK) {
            listener?.onSuccess()
            isSettingsInProgress = false
        } else {
            listener?.onFailure()
        }

        // Values of zero or below turn the retention rule off; otherwise unflagged messages older
        // than deleteDataDate are removed asynchronously.
        if (companySettings.deleteDataAfter > 0L) {
            clearMessagesAsync(App.context, companySettings.deleteDataDate)
        }

        // Unlike the unflagged cleanup, flagged content is deleted on the calling thread.
        if (companySettings.deleteMarkedContentAfter > 0L) {
            MessageDatabaseUtils(App.context).use {
                it.deleteFlaggedOlderThan(
                    companySettings.deleteMarkedContentDate
                )
            }
        }

        if (companySettings.isFileImportEnforced) DataReceiverController(App.context).enableReceiver()
        else DataReceiverController(App.context).disableReceiver()
    }

    fun dismissDialogs() {
        if (CompanySettingGPSDialog.isDialogOpen()) {
            CompanySettingGPSDialog.currentDialog()?.dismiss()
            // After dismissing an open dialog, this controller's own dialog runs refresh again,
            // and its result is ignored.
            gpsDialog?.refresh()
        }

        if (CompanySettingPINDialog.isDialogOpen()) {
            CompanySettingPINDialog.currentDialog()?.dismiss()
            pinDialog?.refresh()
        }
    }
}
