/*
 * Runs app startup as a staged sequence on one IO coroutine: core setup (native library,
 * migrations, settings, networking), a set of concurrent background jobs, an optional backup
 * restore, concurrent UI jobs, then post-setup. Two flags, bgInitDone and uiInitDone, gate two
 * callback lists: a caller of runWhenBgReady or runWhenUiReady is either run on the main thread at
 * once or queued until onBgInitDone or onUiInitDone flushes the list. The restore stage shares
 * restorePending and restoreContinuation between restoreFromBackup, startRestore and
 * completeRestore, and init cannot pass that stage until the continuation is resumed. The object
 * also holds logout cleanup and in-app rating setup.
 */
package de.zennolin.messenger.ui_helpers

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.annotation.WorkerThread
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import com.mapbox.common.EventsServiceError
import com.mapbox.common.TelemetryUtils
import com.mapbox.maps.ResourceOptionsManager
import com.vorlonsoft.android.rate.AppRate
import com.vorlonsoft.android.rate.StoreType
import com.vorlonsoft.android.rate.Time
import de.weldetia.konapp.R
import de.weldetia.zennolin.chat.sticker.util.StickerUtils
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.database.DatabaseManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.DecryptionManager
import de.weldetia.zennolin.globals.OkHttpClientManager
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.globals.network.NetworkManager
import de.weldetia.zennolin.other.extensions.appStatusSettings
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.other.extensions.isAdminLogin
import de.weldetia.zennolin.push_notifications.events.CancelAllNotificationsEvent
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.push_notifications.manager.NotificationChannelManager
import de.weldetia.zennolin.push_notifications.manager.ProgressNotificationManager
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.push_notifications.model.NotificationModelMasterKeysRestore
import de.weldetia.zennolin.room.unencrypted.UnencryptedRoomDatabase
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.crypto.decrypt.CryptoMainMenuFragment
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin.voip.logger.VoIPLogger
import de.weldetia.zennolin.voip.manager.VOIPManager
import de.weldetia.zennolin_api.TLSSocketFactory
import de.weldetia.zennolin_api.connection.Connection
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationRepository
import de.zennolin.messenger.utils.Migrator
import de.zennolin.messenger.settings.Settings
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import io.github.g00fy2.versioncompare.Version
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.joinAll

object AppInitHelper {

    /**
     * Callback type for callers that cannot pass a Kotlin lambda; notifyWhenBgReady adapts it to
     * runWhenBgReady.
     */
    interface OnFinishedListener {
        fun onFinished()
    }

    /**
     * Only sets the flag; queued uiCallbacks run only through onUiInitDone.
     */
    fun setUiInitDone(uiInitDone: Boolean) {
        AppInitHelper.uiInitDone = uiInitDone
    }

    /**
     * Only sets the flag; queued bgCallbacks run only through onBgInitDone.
     */
    fun setBgInitDone(bgInitDone: Boolean) {
        AppInitHelper.bgInitDone = bgInitDone
    }

    fun setRestorePending(restorePending: Boolean) {
        AppInitHelper.restorePending = restorePending
    }

    /**
     * The stages run strictly in order inside one coroutine, and each stage waits for its own
     * parallel jobs to finish. Background callbacks fire before the restore stage, so they never
     * wait for a restore; UI callbacks fire only after it.
     */
    fun startInit(context: Context) {
        launchIo {
            // 1) Load essential native libs and necessary migration.
            initCore(context)
            logDebug("AppInitHelper main init done")

            // 2) Background initialization
            initBackgroundServices(context)
            logDebug("AppInitHelper bg init done")

            // 3) Notify that background init is done so callbacks depending on bg-only data can continue.
            onBgInitDone()

            // 4) Restore from backup - Restore database / settings from backup if requested.
            restoreFromBackup(context)

            // 5) Finish UI initialization and notify UI ready
            initUiServices(context)
            logDebug("AppInitHelper ui init done")
            onUiInitDone()

            // 6) Post-setup
            initPostSetup(context)
            logDebug("AppInitHelper post setup done")
        }
    }

    fun notifyWhenBgReady(listener: OnFinishedListener) {
        runWhenBgReady { listener.onFinished() }
    }

    /**
     * Synchronized like onBgInitDone, so a registration either sees bgInitDone already true or is
     * added to the list before the flush loop walks it; no listener falls between the two.
     */
    @Synchronized
    fun runWhenBgReady(listener: () -> Unit) {
        if (bgInitDone) {
            launchMainShortcut {
                listener()
            }
        } else {
            bgCallbacks.add(listener)
        }
    }

    @Synchronized
    fun runWhenUiReady(listener: () -> Unit) {
        if (uiInitDone) {
            launchMainShortcut {
                listener()
            }
        } else {
            uiCallbacks.add(listener)
        }
    }

    /**
     * The lambda must be the same function instance that was registered, or nothing is removed;
     * removal only matters before onUiInitDone walks the list.
     */
    @Synchronized
    fun removeUiCallback(listener: () -> Unit) {
        uiCallbacks.remove(listener)
    }

    /**
     * Each callback gets its own main-thread launch, so callbacks run after this method returns
     * and the lock is released, never inside it.
     */
    @Synchronized
    fun onBgInitDone() {
        bgInitDone = true
        for (cb in bgCallbacks) {
            launchMainShortcut { cb.invoke() }
        }
    }

    @Synchronized
    fun onUiInitDone() {
        uiInitDone = true
        for (cb in uiCallbacks) {
            launchMainShortcut { cb.invoke() }
        }
    }

    /**
     * Plain read without the lock used by the registration methods.
     */
    fun isBgInitDone(): Boolean {
        return bgInitDone
    }

    fun isUiInitDone(): Boolean {
        return uiInitDone
    }

    fun isRestorePending(): Boolean {
        return restorePending
    }

    /**
     * getInstance is called only to create the VoIP singleton; each call installs a new
     * DecryptionManager on App.
     */
    fun initVoipAndDecryption() {
        VOIPManager.getInstance()
        App.decryptionManager = DecryptionManager()
    }

    fun onLogout(context: Context) {
        // Stop services or active jobs in case of a logout
        Socket.disconnect()
        clearTempFiles()
        // Cancel all Notifications after logout
        PushNotificationManager.getInstance().getEventBus().post(
            CancelAllNotificationsEvent(
                App.context
            )
        )
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, as startRestore does
     * from a coroutine.
     */
    fun openCryptoMenuIfPending(context: Context) {
        if (restorePending) {
            val intent = CryptoMainMenuFragment.createBundle()
                .createIntent(context, null, Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // region Init parts

    private var bgInitDone = false
    /**
     * Both flags only become true here, through onBgInitDone, onUiInitDone or the setters.
     */
    private var uiInitDone = false

    /**
     * Set by startRestore when a restore is required; cleared by completeRestore.
     */
    private var restorePending = false

    private val uiCallbacks: MutableList<(() -> Unit)> = mutableListOf()
    private val bgCallbacks: MutableList<(() -> Unit)> = mutableListOf()

    /**
     * Set by restoreFromBackup; resumed by startRestore when no restore is required, otherwise by
     * completeRestore.
     */
    private var restoreContinuation: Continuation<Boolean>? = null

    private fun emptyStep() {
    }

    /**
     * Runs before every other stage, so the SQLCipher library, migrated data, settings and the
     * HTTP setup exist before any background job starts.
     */
    suspend fun initCore(context: Context) {
        // Load essential native library
        loadSqlCipher()

        // Run pending migrations
        Migrator.runMigrations(context)

        // Initialize and migrate the settings
        Settings.getInstance(context)

        // Setup Network library
        initNetwork(context)
    }

    /**
     * The Mapbox options call runs on the main thread and is joined, so telemetry is switched off
     * only after it has completed.
     */
    @WorkerThread
    private suspend fun initMapboxAndTelemetry(context: Context) {
        launchMainShortcut {
            // Initialize Mapbox
            ResourceOptionsManager.getDefault(context, context.getString(R.string.mapbox_api_key))
        }.join()

        // Disable telemetry
        TelemetryUtils.setEventsCollectionState(false) {
            logMapboxTelemetryError(it)
        }
    }

    //region helpers

    private fun loadSqlCipher() {
        // System.loadLibrary throws UnsatisfiedLinkError if the library is missing; nothing here
        // catches it, so the init coroutine stops and no later stage runs.
        System.loadLibrary("sqlcipher")
    }

    @WorkerThread
    private fun initNetwork(context: Context) {
        // The boolean passed to TLSSocketFactory is true on API 29 and later. A failure is only
        // logged, and OkHttp configuration still runs.
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(TLSSocketFactory(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q))
        } catch (e: Exception) {
            logErrorWithException("failed to initialise the SSL context", e)
        }
        OkHttpClientManager.configureClients()
        setupSessionErrorCallback()
    }

    private fun setupSessionErrorCallback() {
        // Any session error reported by the connection layer logs the user out, showing the
        // server's short message translated for the UI.
        Connection.setSessionErrorCallback(object : ConnectionManager.SessionErrorCallback {
            override fun onError(error: Error) {
                AuthRepository.logoutBecauseAuthNotOk(
                    ServerErrorUtils.translateShortServerMessage(
                        error.shortMessage,
                        App.context
                    )
                )
            }
        })
    }

    private fun logMapboxTelemetryError(e: EventsServiceError?) {
        logError("Mapbox telemetry error: ${e?.message}")
    }

    /**
     * Only major and minor are compared; patch is ignored. Stored "6.10.5" against 6.11.1 gives
     * equal majors and 11 > 10, so true; "6.11.0" gives false; "5.20.0" gives true because 6 > 5.
     */
    private fun isUpgradeFromOlderVersion(): Boolean {
        val settings = appStatusSettings
        val oldVersion = Version(settings.lastKnownVersionName)
        val currentVersion = Version("6.11.1")
        return ((currentVersion.major > oldVersion.major) ||
                ((currentVersion.major == oldVersion.major) && currentVersion.minor > oldVersion.minor))
    }

    private suspend fun initAuthRepository(context: Context) {
        // awaitData suspends until clearing the local files under filesDir has finished.
        AuthRepository.clearLocalFiles(context.filesDir).awaitData()
    }

    private fun migrateSettings() {
        val settings = appStatusSettings
        // Fresh installs are skipped. Only installs whose stored version code is below 7611302 get
        // the upgrade flag recomputed; each setting is stored as it is set.
        if (settings.initialized && settings.lastKnownVersionCode < 7611302) {
            settings.isUpgradedFromOlderVersion = isUpgradeFromOlderVersion()
        }
    }

    private fun clearTempFiles() {
        FileUtils.clearTempFiles(false, true)
    }

    @WorkerThread
    private fun initStorageInfo() {
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        // Total size of the data partition, e.g. 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000 bytes.
        App.totalStorageBytes = stat.blockCountLong * stat.blockSizeLong

        FileUtils.getAvailableSpace()
    }

    private fun isInForeground(): Boolean {
        val ai = ActivityManager.RunningAppProcessInfo()
        // getMyMemoryState fills ai for this process. Only IMPORTANCE_FOREGROUND counts; a
        // visible-only or service process is treated as background.
        ActivityManager.getMyMemoryState(ai)
        return (ai.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
    }

    fun startRestore(context: Context) {
        // When a restore is required, the continuation is left untouched, so the init coroutine
        // stays suspended until completeRestore is called.
        if (Settings.getInstance(context).databaseSettings.isRestoreRequired) {
            restorePending = true

            if (isInForeground()) {
                // In the foreground the CryptoMainMenuFragment can be opened directly
                logWarning("RESTORE FROM FG")
                launchMainShortcut {
                    openCryptoMenuIfPending(context)
                }
            } else {// In the background a notification is shown instead
                logWarning("RESTORE FROM BG")
                PushNotificationManager.getInstance().showMasterKeyRestoreNotification(
                    context,
                    NotificationModelMasterKeysRestore()
                )
            }
        } else {
            Settings.getInstance(context).databaseSettings.isRestorePending = false
            // The field is cleared before resuming, so this path cannot resume the same
            // continuation a second time.
            val cont = restoreContinuation
            restoreContinuation = null
            cont?.resume(true)
        }
    }

    private fun stopTransientWork() {
        // Each getInstance call only creates its singleton if it does not exist yet.
        ProgressManager.getInstance()

        ProgressNotificationManager.getInstance()

        NetworkManager.getInstance()
    }

    @WorkerThread
    private fun initEmojiCompat(context: Context) {
        // Requests the emoji font from the downloadable-fonts provider, checked against the
        // certificate array resource.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        val config = FontRequestEmojiCompatConfig(context, fontRequest)
            .setReplaceAll(true)
            .registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onFailed(throwable: Throwable?) {
                    if (throwable != null) {
                        this@AppInitHelper.logError("EmojiCompat initialization failed", throwable)
                    } else {
                        this@AppInitHelper.logError("EmojiCompat initialization failed")
                    }
                }

                override fun onInitialized() {
                    this@AppInitHelper.logInfo("EmojiCompat initialized")
                }
            })

        // init returns before loading ends; the result is only reported through the callback
        // above, which just logs.
        EmojiCompat.init(config)
    }

    /**
     * Configurating in app rating
     */
    fun configureAppRate(context: Context) {
        // Rating is set up only for an admin login that has registered activity classes. Defaults:
        // first prompt after 10 days and 25 launches, reminders after 182 days and 10 launches, at
        // most 3 dialogs in any 365-day period.
        if (isAdminLogin && !App.isRegisteredActivityClassesEmpty()) {
            AppRate.with(context)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setTimeToWait(Time.DAY, 10)
                .setLaunchTimes(25.toByte())
                .setRemindTimeToWait(Time.DAY, 182)
                .setRemindLaunchesNumber(10.toByte())
                .set365DayPeriodMaxNumberDialogLaunchTimes(3)
                .also {
                    if (appStatusSettings.rateSnoozed) {
                        // The second setTimeToWait call replaces the earlier 10 days with 14 for a
                        // user who snoozed the prompt.
                        it.setTimeToWait(Time.DAY, 14)
                    }
                }
                .monitor()
        }
    }

    fun initPostSetup(context: Context) {
        DataHolder.INSTANCE // accessing the object initializes it

        configureAppRate(context)

        // Schedules log cleanup for push and VoIP logs.
        PushLogger.scheduleCleanup()
        VoIPLogger.scheduleCleanup()

        emptyStep()
    }

    /**
     * Starts restore if required.
     * Suspends until restore completion, then optionally clears DBs on failure.
     */
    suspend fun restoreFromBackup(context: Context) {
        // The persisted isRestorePending flag gates the whole stage; if it is false, no
        // continuation is created and init moves on at once.
        if (!Settings.getInstance(context).databaseSettings.isRestorePending) {
            return
        }
        // Suspends the init coroutine until completeRestore() resumes it. The continuation is
        // stored before startRestore() runs, because startRestore() resumes it synchronously
        // when no restore is required.
        val success = suspendCoroutine { cont ->
            restoreContinuation = cont
            // If this call takes the no-restore branch, it resumes the continuation before
            // suspendCoroutine returns, and success is true.
            startRestore(context)
        }

        // Only completeRestore(false) gives false here, since startRestore always resumes with
        // true.
        if (!success) {
            // Restore failed: clear DBs to ensure a clean state
            clearDatabases(context)
        }
    }

    /** Resumes a pending restore with its result. */
    fun completeRestore(userIsRestored: Boolean) {
        // A call while no restore is pending does nothing, so a result arriving before
        // startRestore set the flag is dropped.
        if (restorePending) {
            restorePending = false
            restoreContinuation?.resume(userIsRestored)
        }
    }

    fun clearDatabases(context: Context) {
        // Deletes the unencrypted Room database and clears the databases held by DatabaseManager.
        UnencryptedRoomDatabase.deleteDatabase(context)
        DatabaseManager.getInstance().clear(context)
    }

    suspend fun initBackgroundServices(context: Context) {
        // The seven jobs run concurrently with no order among them; joinAll returns only when
        // every job has finished, and only then does startInit call onBgInitDone.
        joinAll(
            launchIo { initAuthRepository(context) },
            launchIo { clearTempFiles() },
            launchIo { NotificationChannelManager.createAllChannels(context) },
            launchIo { stopTransientWork() },
            launchIo {
                // Accessing the object initializes it
                LiveLocationRepository
            },
            launchIo {
                // Accessing the object initializes it
                EncryptRepository
            },
            launchIo {
                // Runs in parallel with initAuthRepository and the other jobs, reading
                // appStatusSettings on its own.
                migrateSettings()
            },
        )
    }

    suspend fun initUiServices(context: Context) {
        // The five jobs run concurrently; initMapboxAndTelemetry still hops to the main thread for
        // the single Mapbox call.
        joinAll(
            launchIo { initMapboxAndTelemetry(context) },
            launchIo { initEmojiCompat(context) },
            launchIo { StickerUtils.logStickersDisabled(context) },
            launchIo { initStorageInfo() },
            launchIo { initVoipAndDecryption() },
        )
    }
    // endregion
}
