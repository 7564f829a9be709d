/*
 * Runs the app's startup sequence behind a splash screen and then hands off to login, first-time
 * setup or the main screen. Once the UI is ready, initCallback runs the crash check. That check
 * either shows a log export dialog or goes straight to startAppChecks, which starts a background
 * restrictions reload, handles a deep link and runs the update check. The update and storage
 * dialogs then lead to checkEncryption and startApp, each step starting the next from its
 * callback. Each finish method waits for startupJob before leaving, so the next screen never opens
 * before the restrictions reload ends.
 */
package de.weldetia.zennolin.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.annotation.UiThread
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.controller.dialogs.EndToEndEncryptionSettingController
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.customs.theme.DefaultTheme
import de.weldetia.zennolin.deep_link.DeepLinkHandler
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.oneSecondInMillis
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.flavor_classes.FlavorStartActivity
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.Connectivity
import de.weldetia.zennolin.other.extensions.appStatusSettings
import de.weldetia.zennolin.other.extensions.isAdminLogin
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.userSettings
import de.weldetia.zennolin.push_notifications.events.CancelAllNotificationsEvent
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.dialogs.AppUpdateDialogHandler
import de.weldetia.zennolin.start.dialogs.StorageWarningDialogHandler
import de.weldetia.zennolin.start.login.start_page.LoginStartFragment
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.SessionExpiryUtils
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.collect
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.appconfig.AppRestrictions
import de.zennolin.messenger.log.export.LogExportUI
import de.zennolin.messenger.log.export.LogExportationDialog
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.ThemeSettings
import de.zennolin.messenger.test.UIWaitingIdlingResource
import de.zennolin.messenger.ui_helpers.AppInitHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StartActivity : FlavorStartActivity() {

    companion object {
        /**
         * Callers that are not a BaseActivity use NEW_TASK together with CLEAR_TASK. That lets the
         * call work from a non-activity context and leaves StartActivity as the only activity in
         * its task.
         */
        fun launch(context: Context) {
            when (context) {
                is BaseActivity -> context.startActivityWithHistory(
                    StartActivity::class.java,
                    true,
                    true
                )
                else -> context.startActivity(
                    Intent(context, StartActivity::class.java)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                )
            }
        }
    }

    /**
     * Holds the restrictions reload started in startAppChecks. The finish methods join it, and it
     * stays null until startAppChecks first runs.
     */
    private var startupJob: Job? = null

    private var binding: ViewDataBinding? = null

    private val themeSettings: ThemeSettings = Settings.getInstance(App.context).themeSettings

    private val authViewModelDelegate = viewModels<AuthViewModel>()
    private val userViewModelDelegate = viewModels<UserViewModel>()

    private val userViewModel: UserViewModel
        get() = userViewModelDelegate.value
    private val authViewModel: AuthViewModel
        get() = authViewModelDelegate.value

    /**
     * Read by the splash keep-on-screen condition. It stays true until the one-second timer posted
     * in onInit clears it.
     */
    private var splashHeld = true

    /**
     * Set the first time initCallback runs, so any later startAppInit call returns early and the
     * startup chain is not started twice.
     */
    private var logExportHandled = false

    /**
     * Kept in a field so that onPause can pass the same instance to removeUiCallback.
     */
    private val initCallback: () -> Unit = {
        logExportHandled = true
        checkCrashAndLogExport()
    }

    private fun startAppChecks() {
        startupJob = launchIo {
            AppRestrictions.reloadRestrictions(this@StartActivity)
            this@StartActivity.logInfo("App restrictions checks done")
        }

        deepLinkHandled = handleDeepLinkIntent()
        logDebug("Deeplink intent processed")

        lifecycleScope.launch {
            checkAppUpdate()
        }
    }

    /**
     * Holds the result of handleDeepLinkIntent from the latest startAppChecks call.
     */
    private var deepLinkHandled = false

    /**
     * @return true if the intent carried a deep link that was passed to the [DeepLinkHandler].
     */
    private fun handleDeepLinkIntent(): Boolean {
        // An intent relaunched from history is skipped so an old deep link is not handled again.
        // Only ACTION_VIEW intents count: an ACTION_VIEW intent with a URI returns true, while
        // ACTION_MAIN, or ACTION_VIEW without data, returns false.
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) || intent.action != Intent.ACTION_VIEW) {
            return false
        }
        intent.data?.let { uri ->
            DeepLinkHandler.handleUri(this, uri)
            // This return leaves handleDeepLinkIntent itself, not just the let block.
            return true
        }
        return false
    }

    private var logExportDialog: LogExportationDialog? = null

    @UiThread
    private fun showLogExportDialog() {
        val dialog = LogExportationDialog(R.string.logs_export_title, object : LogExportUI.LogExportListener {
            override fun onExportConfirmed() {
                // The crash flag is cleared only after the export is confirmed. On
                // onPermissionDenied only a toast is shown, the flag stays set and startAppChecks
                // is not called.
                appStatusSettings.appCrashed = false
                this@StartActivity.logInfo("Log exportation handled")
                launchMainShortcut {
                    startAppChecks()
                }
            }

            override fun onPermissionDenied() {
                launchMainShortcut {
                    this@StartActivity.showToast(R.string.permission_missing_storage)
                }
            }
        })
        dialog.show(supportFragmentManager, "LogExportationDialog")
        logExportDialog = dialog
    }

    /**
     * Fixed order: update dialog, then storage warning, then checkEncryption. Each step runs from
     * the previous handler's callback, so nothing goes on until the user dismisses any dialog
     * shown.
     */
    private suspend fun checkAppUpdate() {
        val activity = this
        // A full storage finishes the activity and ends startup there. Low storage that is not
        // full continues to checkEncryption on the main thread.
        val storageWarning = StorageWarningDialogHandler { isStorageFull: Boolean ->
            if (isStorageFull) {
                activity.logInfo("App storage full, killing App")
                finish()
            } else {
                launchMainShortcut { checkEncryption() }
            }
        }
        val appUpdate = AppUpdateDialogHandler {
            if (storageWarning.isStorageLow()) {
                logDebug("Show storage warning dialog")
                storageWarning.showStorageWarning(this)
            } else {
                launchMainShortcut { checkEncryption() }
            }
        }

        if (appUpdate.shouldShowUpdateDialog(this)) {
            logDebug("Show app update dialog")
            appUpdate.showUpdateDialog(this)
        } else {
            // With no update dialog, the same finish callback is called directly, so both branches
            // go on through one path.
            appUpdate.onDialogFinished?.invoke(false)
        }
    }

    private var crashDetected: Boolean = false

    fun checkCrashAndLogExport() {
        // While App.testFlag is set, a recorded crash is ignored and the no-crash path runs.
        crashDetected = Settings.getInstance().appStatus.appCrashed && !App.testFlag
        if (crashDetected) {
            logDebug("There was a crash, handle log export")
            showLogExportDialog()
        } else {
            logDebug("There was no crash, skipping log export")
            // Notifications are cancelled only on the no-crash path. After a crash this happens
            // neither here nor after the export.
            PushNotificationManager.getInstance().eventBus.post(CancelAllNotificationsEvent(this))
            startAppChecks()
        }
    }

    override fun needsRestart(savedInstanceState: Bundle?): Boolean {
        return false
    }

    override fun getDefaultTheme(): DefaultTheme {
        return themeSettings.currentThemeObject
    }

    /**
     * The regular theme is not applied here. The transaction flag is still cleared.
     */
    override fun applyTheme() {
        // Do not apply theme for this class!
        setTransactionInProgress(false)
    }

    override fun getThemeResId(): Int {
        // The activity's theme is the splash style of the current theme object.
        return themeSettings.currentThemeObject.splashScreenStyle
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // The splash is installed before setContentView. It stays visible while the condition
        // returns splashHeld.
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition {
            splashHeld
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_start)

        // The splash stays on screen while splashHeld is true; this releases it after one second no
        // matter how far startup has got, so a slow check never pins the splash.
        Handler(Looper.getMainLooper()).postDelayed({ splashHeld = false }, oneSecondInMillis())
        logDebug("inflate layout: content view set")
    }

    override fun startAppInit() {
        // The crash check and startup chain run only once per activity instance.
        if (logExportHandled) return
        AppInitHelper.runWhenUiReady(initCallback)
    }

    override fun onPause() {
        super.onPause()
        // Removes a pending callback so it cannot fire while the activity is paused. If it has not
        // run yet, logExportHandled is still false, so a later startAppInit registers it again.
        AppInitHelper.removeUiCallback(initCallback)
    }

    private fun handleServerConfig(activity: StartActivity, resource: Resource<*>) {
        // Loading states are ignored. A success with null data logs nothing, and only success with
        // data or an error is logged.
        if (resource.isLoading) return
        when {
            resource.isSuccess && resource.data != null -> activity.logInfo("Got server config with success.")
            resource.isError -> activity.logError("Failed to get server config: %s",
                resource.apiError?.message ?: "(null error)"
            )
        }
    }


    private fun handleAuthCheck(activity: StartActivity, resource: Resource<Boolean>) {
        // Only successful results are handled. If data satisfies isFalse() the user is logged out
        // with the resolved message; otherwise the session expiry warning is scheduled.
        if (!resource.isSuccess) return
        activity.logInfo("Auth check was successful.")
        if (resource.data.isFalse()) {
            activity.logInfo("Auth check failed")
            activity.authViewModel.logoutBecauseAuthNotOk(activity, resource.resolveMessageOrNull(activity))
        } else {
            SessionExpiryUtils.scheduleExpiryWarningIfLoggedIn(activity, false)
        }
    }


    private fun handleVerifiedUsers(activity: StartActivity, resource: Resource<*>) {
        // Loading and other states fall through with no action.
        when {
            resource.isError -> {
                resource.apiError.logApiError()
            }

            resource.isSuccess -> {
                activity.logInfo("Successfully loaded verified users.")
            }
        }
    }

    private fun checkEncryption() {
        // When the encryption check applies, the app is started once the controller is done.
        if (isAdminLogin && userSettings.encryptionEnabled) {
            logDebug("crypto check")
            // The controller takes over here, and startApp runs only when its finish listener
            // fires.
            endToEndEncryptionSettingController = EndToEndEncryptionSettingController(this).setOnFinishedListener {
                startApp()
            }
            endToEndEncryptionSettingController.show()
        } else {
            startApp()
        }
    }

    private fun initEncryption() {
        // Accessing the object initializes it
        EncryptRepository
    }

    private fun startApp() {
        logDebug("start app")
        if (isAdminLogin) {
            initEncryption()
        }
        // The flag is read before it is reset to false. Server config and auth checks below run
        // only if it was true and the connection is high speed.
        val appWasInForeground: Boolean = App.appInForeground
        App.appInForeground = false
        launchMainShortcut {
            if (!isAdminLogin) {
                // Supported auth methods are fetched on an IO coroutine that is not awaited.
                // Navigation to login goes ahead at once.
                launchIo {
                    if (!loginInformation.hasSupportedAuthMethods()) {
                        AuthRepository.getServerSupportedAuthMethods().collect()
                    }
                }
                finishToLogin()
                return@launchMainShortcut
            } else if (loginInformation.isSessionExpired) {
                this@StartActivity.logInfo("Auth check failed")
                authViewModel.logoutBecauseAuthNotOk(this@StartActivity)
                return@launchMainShortcut
            }

            if (appWasInForeground && Connectivity.isHighSpeedConnection(this@StartActivity)) {
                // Server config is requested only once the app is marked initialized. The auth
                // check runs either way.
                if (Settings.getInstance().appStatus.initialized) {
                    authViewModel.getServerConfig().observe(this@StartActivity) { resource ->
                        handleServerConfig(
                            this@StartActivity,
                            resource
                        )
                    }
                }
                // The argument is true exactly when a private key is present.
                authViewModel.check(privateKey != null).observe(this@StartActivity) { resource ->
                    handleAuthCheck(this@StartActivity, resource)
                }
            }
            if (FeatureUtils.isFeatureEnabled("USER_VERIFICATION")) {
                userViewModel.isVerificationEnabled()
                    .observeUntilLoadingResult(this@StartActivity) { resource ->
                        handleVerifiedUsers(
                            this@StartActivity,
                            resource
                        )
                    }
            }
            // Navigation happens right after the observers are registered. It does not wait for
            // their results.
            if (Settings.getInstance().appStatus.initialized) {
                finishToMain()
            } else {
                finishToInitialize()
            }
        }
    }

    private suspend fun finishToInitialize() {
        // This waits for the restrictions reload, or goes on at once if no job was started.
        startupJob?.join()
        // Marks the UI idle for the test idling resource before the screen changes.
        UIWaitingIdlingResource.setBusy(false)
        startActivityWithHistory(
            AppInitializeActivity::class.java,
            true,
            true
        )
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Closes this activity and the activities below it in the task that share its affinity.
        finishAffinity()
    }

    private suspend fun finishToLogin() {
        startupJob?.join()
        UIWaitingIdlingResource.setBusy(false)
        // The login screen is opened from a fragment bundle in a new, cleared task.
        launchBundleWithOptions(
            LoginStartFragment.newFragmentBundle(),
            null,
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        finishAffinity()
    }

    private suspend fun finishToMain() {
        startupJob?.join()
        UIWaitingIdlingResource.setBusy(false)
        // Uses the same start, fade and finishAffinity steps as finishToInitialize, but targets
        // MainActivity.
        startActivityWithHistory(MainActivity::class.java, true, true)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finishAffinity()
    }
}
