/*
 * Wipes the app's local user state and can restart the app. startLogoutReset only opens the reset
 * screen and passes its options along as intent extras. resetAppDisconnecting drops the connection
 * and then hands off to resetAll. resetAll runs every teardown step in a fixed order inside one
 * coroutine on the Default dispatcher. It stops push first, then clears caches, settings, files,
 * Glide, drafts, web data, live location and the databases. Finally it can relaunch the start
 * screen on the main thread before calling onCompleted.
 */
package de.weldetia.zennolin.start.common.repos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.annotation.WorkerThread
import com.bumptech.glide.Glide
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.coroutines.launchWithContext
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.MessageDraftsDataManager
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.push_notifications.registration.PushRegistrationManager
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase
import de.weldetia.zennolin.room.unencrypted.UnencryptedRoomDatabase
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.ServiceUtils
import de.weldetia.zennolin.utils.SessionExpiryUtils
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationRepository
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationService
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.Dispatchers

object ResetRepository : BaseRepository() {

    //region deleteInstance User Data
    /**
     * Delete all data stored in Glides caches.
     */
    @WorkerThread
    private fun clearGlideCache(context: Context = App.context) {
        // Have to access Glide singleton instance.
        val glideInstance = Glide.get(context)
        // Delete Glide cache.
        Dispatchers.IO.launchWithContext {
            // IMPORTANT: Has to be executed off the UI-thread or app will crash!
            glideInstance.clearDiskCache()
        }
        // Clear Glide cache in memory as well (Glide clears its memory on the main thread only).
        launchMainShortcut { glideInstance.clearMemory() }
    }

    /**
     * Empties the settings instance first, then calls reset with fullReset, which resetAll passes
     * in from its hardReset flag.
     */
    private fun resetSettings(fullReset: Boolean) {
        val settings = Settings.getInstance()
        settings.clear()
        settings.reset(fullReset)
    }

    private fun resetPushServices(context: Context = App.context) {
        // The push ID is read from settings here, and resetAll calls this before resetSettings, so
        // the ID is still available when the token is deleted.
        PushRegistrationManager.deleteFirebaseToken(
            Settings.getInstance().loginInformation.pushID,
            true,
            null
        )
        // disconnect
        if (SocketPushServiceUtils.isSocketPushDisabled()) {
            // Only one teardown path runs: with socket push disabled the socket service is
            // stopped, otherwise the socket itself is disconnected.
            SocketPushServiceUtils.stopSocketService(context)
        } else Socket.disconnect()
        // destroy current push instance
        PushNotificationManager.getInstance().destroy()
    }
    //endregion

    //region --- reset options ---
    @JvmStatic
    @JvmOverloads
    fun startLogoutReset(
        activity: Activity,
        fullReset: Boolean = false,
        title: String? = null
    ) {
        val authActivityIntent = Intent(activity, LogoutResetActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK starts the reset screen in a fresh task and drops the
            // existing activities. NO_HISTORY keeps the screen off the back stack once the user
            // leaves it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TASK

            // bring an already registered reset screen back to the front
            if (App.isActivityRegistered(LogoutResetActivity::class.java)) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            // fullReset is always sent. The title extra is added only when it is non-null, so the
            // receiving screen sees no title key at all when it is null.
            putExtra("key_full_reset", fullReset)
            if (title != null) {
                putExtra("key_title", title)
            }
        }
        activity.startActivity(authActivityIntent)
    }

    @JvmStatic
    @JvmOverloads
    fun resetAppDisconnecting(context: Context = App.context, launchApp: Boolean) {
        // This disconnect runs on the caller's thread, before resetAll moves its work onto the
        // Default dispatcher.
        ConnectionUtils.getConnection().disconnect()
        // This always performs a soft reset, and onCompleted keeps its empty default.
        resetAll(hardReset = false, context, launchApp)
    }

    //endregion
    @JvmStatic
    @JvmOverloads
    fun resetAll(
        hardReset: Boolean = false,
        context: Context = App.context,
        launchApp: Boolean,
        onCompleted: () -> Unit = {}
    ) {
        // The steps run one after another in this coroutine, and their order matters. For example,
        // the push reset must come before resetSettings so it can still read the push ID.
        Dispatchers.Default.launchWithContext {
            // deleteInstance Push services
            resetPushServices(context)
            // Clear all object caches
            DataHolder.INSTANCE.clearAll()
            // deleteInstance Settings
            resetSettings(hardReset)
            // deleteInstance Files & Folders
            FileUtils.deleteDirectoryTree(
                context.filesDir,
                hardReset
            )
            // deleteInstance Glide
            clearGlideCache(context)
            // deleteInstance Unsent Drafts
            MessageDraftsDataManager.clearDrafts()
            // Deleting Auto-logout alarm if present
            SessionExpiryUtils.cancelExpiryWarning(context)
            // deleteInstance Cached time storage
            TimeStorageRepository.clearCache()
            // deleteInstance caches of BoundResourceLists
            BoundResourceListConfig.clearCaches()
            // deleteInstance web storage
            WebStorage.getInstance().deleteAllData()

            // deleteInstance cookies
            CookieManager.getInstance().apply {
                // A null callback ignores the removal result. flush then writes the emptied cookie
                // store to persistent storage.
                removeAllCookies(null)
                flush()
            }

            AuthRequestCache.clearAll()

            LiveLocationRepository.clearShares()

            // The service is stopped only when it is running. This check uses App.context rather
            // than the context parameter.
            if (ServiceUtils.isServiceRunning(App.context, LiveLocationService::class.java)) {
                LiveLocationService.stopSharing(App.context)
            }

            // Each deletion result is only logged as a warning. The reset continues whether or not
            // a database was actually removed.
            this@ResetRepository.logWarning("Deleted sql cipher database: " + context.deleteDatabase("dbZennoLin_v2.db"))
            this@ResetRepository.logWarning("Deleted encrypted room database: " + EncryptedRoomDatabase.deleteDatabase(context))
            this@ResetRepository.logWarning("Deleted unencrypted room database: " + UnencryptedRoomDatabase.deleteDatabase(context))

            // join waits until the main-thread block has called StartActivity.launch, so
            // onCompleted always runs after the relaunch has been requested.
            if (launchApp) {
                launchMainShortcut {
                    // restart the app
                    StartActivity.launch(context)
                }.join()
            }
            // onCompleted runs inside this Default-dispatcher coroutine, not on the main thread.
            // With launchApp false it runs right after the databases are deleted.
            onCompleted()
        }
    }

}
