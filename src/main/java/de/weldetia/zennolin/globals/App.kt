package de.weldetia.zennolin.globals

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.StrictMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.deep_link.model.DeepLink
import de.weldetia.zennolin.flavor_classes.FlavorApp
import de.weldetia.zennolin.globals.lifecycle.NotificationsEnableStateObserver
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.other.extensions.notificationSettings
import de.weldetia.zennolin.other.receiver.SystemEventReceiver
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.utils.SystemUtils
import de.jalvirio.zennolin.stashlog.LogLevel
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.activities.UnLockActivity
import de.zennolin.messenger.appconfig.AppRestrictions
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_helpers.AppInitHelper
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.jetbrains.annotations.TestOnly
import org.matrix.olm.OlmManager
import java.lang.ref.WeakReference
import java.security.Security
import kotlin.system.exitProcess

@Suppress("PrivatePropertyName", "ConstPropertyName")
class App : FlavorApp() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)

    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext

        // Logging is switched off here, before any of the init steps below, so those steps produce
        // no log output.
        LogUtils.currentLevel = LogLevel.WARNING.level
        LogUtils.enabled = false
        installUncaughtHandler()
        // Init is started before the lifecycle handler and observers are registered, so they are
        // in place before any activity callbacks arrive.
        AppInitHelper.startInit(applicationContext)
        registerLifecycleHandler()
        registerNotificationsObserver()
        registerSystemEventReceiver()
        AppRestrictions.registerLifecycleListener()
    }

    override fun onTerminate() {
        super.onTerminate()
        logInfo(">>>>>>> onTerminate")
    }

    /**
     * Kills the current process and starts again
     */
    fun restartApp() {
        logError("triggering rebirth")

        val activity = getCurrentActivity()
        // The current activity is read before the reset, because resetAppState clears
        // currentActivityRef and the activity could not be finished afterwards.
        resetAppState()

        // A new start screen is launched only while an activity is resumed; from the background
        // the process just exits without bringing the app to the front.
        if (ActivityLifecycleHandler.isActivityResumed()) {
            val intent = Intent(context, StartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }

        if (activity != null && !activity.isFinishing) {
            try {
                activity.finish()
            } catch (ignored: Throwable) {
            }
        }
        // The process is killed after the restart intent is sent, so the new task comes up in a
        // fresh process with the state cleared by resetAppState.
        exitProcess(1)
    }

    /**
     * Resets App State to entry state
     */
    fun resetAppState() {
        ActivityLifecycleHandler.resetUnlockRequested()
        lockScreenShown = false
        // The entry state counts as foreground even when the reset runs from a crash in the
        // background.
        appInForeground = true
        currentActivityRef = null
        AppInitHelper.onLogout(applicationContext)
    }

    /**
     * Sets uncaught exception handler and handles/reports the exception
     */
    private fun installUncaughtHandler() {
        try {
            // Every thread that throws without catching ends up in handleUncaughtException, which
            // flags the crash and restarts the app instead of letting the default handler run.
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> handleUncaughtException(e) }
        } catch (ex: Exception) {
            logErrorWithException("onCreate Thread exception - initUnhandledExceptionHandler", ex)
        }
    }

    /**
     * Handles uncaught exceptions by writing them to a file, flagging the
     * crash in the settings and finally calling [restartApp].
     */
    private fun handleUncaughtException(e: Throwable) {
        // The file is written on the crashing thread before the crash flag is set and the restart
        // begins, so exitProcess can't end the process before the write completes.
        SystemUtils.handleException(context, Config.createErrorFile(), e)
        Settings.getInstance().appStatus.appCrashed = true
        restartApp()
    }

    private fun enableStrictMode() {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build())
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectActivityLeaks()
                .detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build()
        )
    }

    private fun registerSystemEventReceiver() {
        ContextCompat.registerReceiver(
            context,
            SystemEventReceiver(),
            SystemEventReceiver.eventFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun registerLifecycleHandler() {
        val handler = ActivityLifecycleHandler.getInstance()
        registerActivityLifecycleCallbacks(handler)
        // The same handler receives both per-activity callbacks and process-wide foreground and
        // background events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(handler!!)
    }

    /**
     * Only observed below Android 13
     */
    private fun registerNotificationsObserver() {
        // From Android 13 on, no observer is added, so this observer never runs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return
        }
        val observer = NotificationsEnableStateObserver(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }


    companion object {
        /**
         * The setters of the following four flags are for tests only
         */
        @JvmStatic
        var testFlag = false
            @TestOnly set

        @JvmStatic
        var offlineMode: Boolean = false
            @TestOnly set

        @JvmStatic
        var networkAvailable = false
            @TestOnly set

        @JvmStatic
        var encryptedStorageReady: Boolean = false
            @TestOnly set

        /** Set by the cloud overview while its uploads run. */
        private var uploadRunning = false

        @JvmStatic
        fun setUploadRunning(running: Boolean) {
            uploadRunning = running
        }

        /** Set while another app's activity (picker, camera) opened from a chat is in front. */
        private var externalActivityOpen = false

        /** Set while a chat screen is resumed. */
        private var chatOpen = false

        @JvmStatic
        fun wasExternalActivityOpen(): Boolean = externalActivityOpen

        @JvmStatic
        fun setExternalActivityOpen(open: Boolean) {
            externalActivityOpen = open
        }

        @JvmStatic
        fun setChatOpen(open: Boolean) {
            chatOpen = open
        }

        init {
            // The provider registered under the name "BC" is removed first so that the
            // BouncyCastleProvider instance added next is the one used for that name.
            Security.removeProvider("BC")
            Security.addProvider(BouncyCastleProvider())
        }

        //region Static Application Vars
        @JvmField
        val THREAD_COUNT = Runtime.getRuntime().availableProcessors() + 1

        @JvmStatic
        val olmManager = OlmManager()
        //endregion

        //region App States
        @JvmStatic
        var lockScreenRequired: Boolean = false
        @JvmStatic
        var sessionExpired: Boolean = false

        var firstLaunch: Boolean = false

        var loggedOut: Boolean = false

        var registrationFinished: Boolean = false
        @JvmStatic
        var dataRestored: Boolean = false
        @JvmStatic
        var syncRunning: Boolean = false
        @JvmStatic
        var lockScreenShown: Boolean = false
        @JvmStatic
        var appInForeground: Boolean = true

        private var logoAnimationShown: Boolean = false

        /**
         * Whether the logo animation of the login start screen was already shown in this process;
         * each call after the first reports true.
         */
        @JvmStatic
        fun isLogoAnimationShown(): Boolean {
            val shown = logoAnimationShown
            logoAnimationShown = true
            return shown
        }

        //endregion
        const val READ_BUFFER_SIZE: Int = 8192
        const val WRITE_BUFFER_SIZE: Int = 8192

        private var currentActivityRef: WeakReference<Activity>? = null

        @JvmStatic
        fun getCurrentActivity(): Activity? = currentActivityRef?.get()

        @JvmStatic
        fun setCurrentActivity(currentActivity: Activity) {
            // A weak reference lets a finished activity be collected even when nothing calls
            // clearCurrentActivity for it.
            currentActivityRef = WeakReference(currentActivity)
        }

        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context
            private set

        var pendingDeepLink: DeepLink? = null
        val hasPendingDeepLink get() = pendingDeepLink != null

        @JvmStatic
        lateinit var decryptionManager: DecryptionManager

        /** Size of the data partition in bytes, measured once at start. */
        @JvmStatic
        var totalStorageBytes: Long = 0

        /*
    * Time measure vars
    */
        var lastActiveTime: Long = 0
        @JvmStatic
        var availableSpaceBytes: Long = 0
        @JvmStatic
        var activityResumed: Boolean = false

        var launchCounter = 1323

        private val registeredActivityClasses = arrayListOf<Class<out Activity>>()

        /**
         * Register activity classes from the activities
         */
        @JvmStatic
        fun registerActivityClass(activityClass: Class<out Activity>) {
            // Each class appears at most once, so a single unregister call removes it completely.
            if (!registeredActivityClasses.contains(activityClass)) {
                registeredActivityClasses.add(activityClass)
            }
        }

        /**
         * unregister activity classes from the activities
         */
        @JvmStatic
        fun unregisterActivityClass(activityClass: Class<out Activity>) {
            registeredActivityClasses.remove(activityClass)
        }

        /**
         * Whether push is switched off for good: the notification service is disabled, so the
         * app neither asks for the notification permission nor shows its own dialog.
         */
        @JvmStatic
        fun isPushForceDisabled(): Boolean = notificationSettings.isServiceDisabled

        @JvmStatic
        fun isRegisteredActivityClassesEmpty(): Boolean = registeredActivityClasses.isEmpty()

        /**
         * Checks if a activity class is already registered
         */
        @JvmStatic
        fun isActivityRegistered(cls: Class<out Activity>): Boolean =
            registeredActivityClasses.contains(cls)

        /**
         * Clears the current activityReference if the given parameter match with the current activity
         */
        @JvmStatic
        fun clearCurrentActivity(activityToClear: Activity) {
            // The reference is cleared only when it still points at the given activity, so a later
            // activity that has already set itself is kept.
            if (activityToClear == currentActivityRef?.get()) {
                currentActivityRef = null
            }
        }

        /**
         * Indicates if App needs to show decryption screen
         *
         * @return True if the app is locked and the passphrase setting is set, or the unlock screen is the current activity
         */
        @JvmStatic
        fun needsUnlockScreen(): Boolean {
            // The lock screen counts only while a passphrase is set; an UnLockActivity in front
            // needs the unlock screen in every case.
            return (lockScreenShown && Settings.getInstance().privacySettings.pinEnabled) ||
                getCurrentActivity() is UnLockActivity
        }

        /**
         * Clears the pending deepLink
         */
        fun clearPendingDeepLink() {
            pendingDeepLink = null
        }

        private val fileTransferManagerLazy: Lazy<FileTransferManager> =
            lazy { FileTransferManager.getInstance() }

        @JvmStatic
        val fileTransferManager: FileTransferManager
            get() = fileTransferManagerLazy.value
    }
}
