/*
 * Registers and unregisters the device for push delivery, choosing between a Firebase token sent
 * to the messaging server and a socket-based fallback service. Enabling with an external push
 * service fetches an FCM token, using the instance-ID API when the server's push version is below
 * 2. It stores the token as pushID and hands it to the push connection, whose callbacks update the
 * shared notification settings and start or stop the socket service. Disabling revokes the stored
 * pushID on the server and clears the settings on success. checkForcePushUpdate compares stored
 * and server push versions; when the stored one is lower and push is registered, it deletes the
 * Firebase token and installation, then clears settings and registers anew. State lives in the
 * Settings singleton, and each step finishes asynchronously, reporting through optional listeners.
 */
package de.weldetia.zennolin.push_notifications.registration

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.globals.ThreadPoolManager
import de.weldetia.zennolin.other.extensions.loginInfo
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.params.push.AddData
import de.weldetia.zennolin_api.params.push.RevokeData
import de.jalvirio.zennolin.stashlog.LogLevel
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.settings.NotificationSettings
import de.zennolin.messenger.settings.Settings
import java.io.IOException
import kotlin.jvm.JvmStatic

object PushRegistrationManager {

    private val TAG = "Push_" + PushRegistrationManager::class.java.simpleName

    @JvmStatic
    fun disablePush(context: Context, pushDeactivationListener: OnPushDeactivationListener?) {
        // Revokes whatever is currently stored with no local check; after clearPushSettings this
        // is the empty string.
        val pushId = Settings.getInstance().loginInformation.pushID
        revokePushToken(pushId, context, pushDeactivationListener)
    }

    @JvmStatic
    fun enablePush(context: Context, pushActivationListener: OnPushActivationListener?) {
        PushLogger.debug(TAG, "Enabling push service...")

        val loginInformation = Settings.getInstance().loginInformation
        // Only this stored flag chooses between the Firebase path and the socket path.
        val externalPushService = loginInformation.isUsingExternalPushService

        when {
            externalPushService -> {
                PushLogger.debug(
                    TAG,
                    String.format(
                        "Activate Firebase Push [BuildConfig - %b, externalPushService - %b]",
                        true, externalPushService
                    )
                )
                activateFirebasePush(context, pushActivationListener)
            }
            else -> {
                PushLogger.debug(
                    TAG,
                    String.format(
                        "Activate Socket Push [BuildConfig - %b, externalPushService - %b]",
                        true, externalPushService
                    )
                )
                // The socket service is started only when isSocketPushDisabled() reports true; the
                // same guard wraps every start and stop call in this object.
                if (SocketPushServiceUtils.isSocketPushDisabled()) {
                    SocketPushServiceUtils.startSocketService(context)
                }
                // The socket path reports through onError(null), the same call used when the
                // server rejects or fails a registration.
                pushActivationListener?.onError(null)
            }
        }
    }

    fun checkForcePushUpdate(context: Context) {
        val notificationSettings = Settings.getInstance().notificationSettings
        val currentPushVersion = notificationSettings.pushVersion
        val newPushVersion = loginInfo.googlePushVersion
        val isPushRegistered = notificationSettings.isPushRegisteredLegacy

        PushLogger.writeLog(
            LogLevel.INFO,
            TAG,
            "checkForcePushUpdate(): currentPushVersion $currentPushVersion " +
                    "newPushVersion $newPushVersion isPushRegistered $isPushRegistered"
        )

        // Example: stored version 1, server version 2 and registered gives a forced update; stored
        // 2 and server 2, or not registered, does nothing.
        if (currentPushVersion < newPushVersion && isPushRegistered) {
            forceUpdatePush(context, newPushVersion)
        }
    }

    private fun forceUpdatePush(context: Context, newPushVersion: Int) {
        val loginInformation = Settings.getInstance().loginInformation
        val oldToken = loginInformation.pushID

        // onSuccess writes the version captured when the check ran, repeating what onAddPushResult
        // already stored; onError(null) from a server-side failure is ignored, and only real
        // exceptions go to FCMExceptionHandler.
        val listener: OnPushActivationListener = object : OnPushActivationListener {
            override fun onSuccess() {
                Settings.getInstance().notificationSettings.pushVersion = newPushVersion
            }

            override fun onError(exception: Exception?) {
                exception?.let {
                    FCMExceptionHandler.handleException(context, it)
                }
            }
        }

        PushLogger.writeLog(LogLevel.INFO, TAG, "forceUpdatePush(): oldToken $oldToken")

        // Passing true chains token deletion and installation deletion, so settings are cleared
        // and registration restarted only from onTokenDeleted, after both have succeeded.
        deleteFirebaseToken(oldToken, true, object : OnDeleteFirebaseTokenListener {
            override fun onTokenDeleted() {
                clearPushSettings()
                activateFirebasePush(context, listener)
            }
        })
    }

    private fun activateFirebasePush(context: Context, pushActivationListener: OnPushActivationListener?) {
        // Versions 0 and 1 take the instance-ID path; 2 and above use
        // FirebaseMessaging.getToken().
        if (loginInfo.googlePushVersion < 2) {
            activateLegacyPush(context, pushActivationListener)
            return
        }

        // Without an executor argument, the Task completion listener runs on the main thread.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener { task: Task<String> ->
                onFcmTokenReceived(
                    pushActivationListener,
                    context,
                    task
                )
            }
    }

    private fun onFcmTokenReceived(
        listener: OnPushActivationListener?,
        context: Context,
        task: Task<String>
    ) {
        // On failure the listener gets the task's exception and the socket fallback is started;
        // nothing is stored.
        if (!task.isSuccessful) {
            PushLogger
                .writeLog(
                    LogLevel.ERROR,
                    TAG,
                    "Fetching FCM registration token failed %s",
                    Log.getStackTraceString(task.exception)
                )
            listener?.onError(task.exception)

            if (SocketPushServiceUtils.isSocketPushDisabled()) {
                SocketPushServiceUtils.startSocketService(context)
            }

            return
        }

        val token = task.result

        PushLogger.writeLog(LogLevel.INFO, TAG, String.format("Received Firebase token [ %s ]", token))
        // The raw FCM token is stored before the server answers; onAddPushResult overwrites pushID
        // with the server's push_id on success.
        Settings.getInstance().loginInformation.pushID = token
        registerPushToken(token!!, context, listener)
    }

    /**
     * Uses the deprecated FirebaseInstanceId API for push versions below 2.
     */
    private fun activateLegacyPush(context: Context, pushActivationListener: OnPushActivationListener?) {
        // FirebaseInstanceId.getToken(String, String) blocks, so it runs on the background
        // executor, and listener callbacks from this path arrive on that thread.
        ThreadPoolManager.getBackgroundExecutor().execute(Runnable { fetchLegacyToken(context, pushActivationListener) })
    }

    private fun fetchLegacyToken(context: Context, listener: OnPushActivationListener?) {
        try {
            @Suppress("DEPRECATION")
            val token: String? =
                FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM")
            PushLogger.writeLog(LogLevel.INFO, TAG, String.format("Received Legacy Firebase token [ %s ]", token))
            // A null token is turned into an IOException so the single catch block handles it like
            // a network failure.
            if (token == null) {
                throw IOException("Token from FirebaseInstanceId was null")
            }
            Settings.getInstance().loginInformation.pushID = token
            registerPushToken(token, context, listener)
        } catch (exception: IOException) {
            PushLogger.writeLog(
                LogLevel.ERROR,
                TAG,
                String.format("Error getting Firebase token: %s", Log.getStackTraceString(exception))
            )
            listener?.onError(exception)

            if (SocketPushServiceUtils.isSocketPushDisabled()) {
                SocketPushServiceUtils.startSocketService(context)
            }
        }
    }

    private fun registerPushToken(
        token: String,
        context: Context,
        pushActivationListener: OnPushActivationListener?
    ) {
        PushLogger.debug(TAG, "Adding push service...")
        val settings = Settings.getInstance()

        // The third string of the result callback is ignored; success and error are routed to the
        // two handlers below.
        ConnectionUtils.getConnection().getPushConn().addPush(
            AddData(token),
            { success: Boolean, push_id: String?, _: String? -> onAddPushResult(settings, pushActivationListener, context, success, push_id) },
            { error: Error -> onAddPushError(settings, pushActivationListener, context, error) })
    }

    private fun onAddPushError(
        settings: Settings,
        listener: OnPushActivationListener?,
        context: Context,
        error: Error
    ) {
        PushLogger.writeLog(LogLevel.ERROR, TAG, "Error adding push service")
        // Resetting the version to unset and clearing the registered flag marks the device as not
        // registered for push.
        settings.notificationSettings.apply {
            pushVersion = unsetInt()
            pushRegistered = false
        }
        listener?.onError(null)
        error.logApiError()

        if(SocketPushServiceUtils.isSocketPushDisabled()) {
            SocketPushServiceUtils.startSocketService(context)
        }
    }

    private fun onAddPushResult(
        settings: Settings,
        listener: OnPushActivationListener?,
        context: Context,
        success: Boolean,
        push_id: String?
    ) {
        // Both conditions are required: for example success true with an empty push_id takes the
        // failure branch.
        if (success && push_id!!.isNotEmpty()) {
            settings.loginInformation.pushID = push_id
            settings.notificationSettings.apply {
                pushRegistered = true
                // Records the push version the registration was made with, so
                // checkForcePushUpdate stops forcing a re-registration until the server announces
                // a higher version.
                pushVersion = loginInformation.googlePushVersion
            }
            listener?.onSuccess()

            // Once the server has accepted the token, Firebase delivers pushes, so the socket
            // service is stopped.
            if(SocketPushServiceUtils.isSocketPushDisabled()) {
                SocketPushServiceUtils.stopSocketService(context)
            }
        } else {
            settings.notificationSettings.apply {
                pushVersion = unsetInt()
                pushRegistered = false
            }
            listener?.onError(null)

            if(SocketPushServiceUtils.isSocketPushDisabled()) {
                SocketPushServiceUtils.startSocketService(context)
            }
        }

        // Logs the server's flag, so true can appear even when an empty push_id sent the call down
        // the failure branch.
        PushLogger.writeLog(LogLevel.INFO, TAG, String.format("Push service enabled [ %b ]", success))
    }

    fun enablePushIfNeeded(context: Context) {
        // Reads fresh NotificationSettings and LoginInformation instances built from the context
        // rather than the Settings singleton; with a null listener the outcome is visible only in
        // settings and logs.
        if (NotificationSettings(context).isPushRegisteredLegacy && LoginInformation(context).hasConnectionId()) {
            enablePush(context, null)
        }
    }

    private fun revokePushToken(
        token: String,
        context: Context,
        pushDeactivationListener: OnPushDeactivationListener?
    ) {
        PushLogger.debug(TAG, "Disabling push service...")
        val pushApi = ConnectionUtils.getConnection().getPushConn()

        pushApi.revokePush(
            RevokeData(token),
            { success: Boolean -> onRevokeResult(pushDeactivationListener, context, success) },
            { error: Error -> onRevokeError(pushDeactivationListener, error) }
        )
    }

    /**
     * A transport error leaves pushID and the notification settings untouched, so disablePush can
     * be retried with the same token.
     */
    private fun onRevokeError(listener: OnPushDeactivationListener?, error: Error) {
        error.logApiError()

        listener?.onError()
    }

    private fun onRevokeResult(
        listener: OnPushDeactivationListener?,
        context: Context,
        success: Boolean
    ) {
        if (success) {
            // Settings are cleared only after the server confirms revocation, and the socket
            // fallback then takes over delivery.
            clearPushSettings()

            listener?.onSuccess()

            if(SocketPushServiceUtils.isSocketPushDisabled()) {
                SocketPushServiceUtils.startSocketService(context)
            }
        } else {
            // A rejected revoke keeps the stored pushID and registration flags unchanged.
            listener?.onError()
        }

        PushLogger
            .writeLog(LogLevel.INFO, TAG, String.format("Push service disabled [ %b ]", success))
    }

    private fun clearPushSettings() {
        // Empty pushID and unset version together describe the unregistered state that
        // forceUpdatePush and onRevokeResult rely on.
        Settings.getInstance().loginInformation.pushID = ""
        Settings.getInstance().notificationSettings.apply {
            pushVersion = unsetInt()
            pushRegistered = false
        }
    }

    /**
     * The token argument is used only in log messages; FirebaseMessaging.deleteToken() always
     * removes the current FCM token.
     */
    fun deleteFirebaseToken(
        token: String,
        deleteInstallation: Boolean,
        onDeleteFirebaseTokenListener: OnDeleteFirebaseTokenListener?
    ) {
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { task: Task<Void> ->
                onDeleteTokenResult(
                    token,
                    onDeleteFirebaseTokenListener,
                    deleteInstallation,
                    task
                )
            }
    }

    private fun onDeleteTokenResult(
        token: String,
        listener: OnDeleteFirebaseTokenListener?,
        deleteInstallation: Boolean,
        task: Task<Void>
    ) {
        // A failed token deletion stops the chain: the installation is not deleted and the
        // listener gets onTokenDeleteFailed.
        if (!task.isSuccessful) {
            PushLogger.writeLog(
                LogLevel.ERROR,
                TAG,
                String.format(
                    "deleteFirebaseToken(): Error deleting firebase token " + token + ": %s",
                    task.exception
                )
            )
            listener?.onTokenDeleteFailed()
            return
        }
        PushLogger.writeLog(LogLevel.INFO, TAG, "deleteFirebaseToken(): Success deleting firebase token for $token")
        // The installation is deleted only after the token deletion has succeeded, and the
        // listener hears back from that second step.
        if (deleteInstallation) {
            deleteFirebaseInstallation(listener)
        } else {
            listener?.onTokenDeleted()
        }
    }

    private fun deleteFirebaseInstallation(onDeleteFirebaseTokenListener: OnDeleteFirebaseTokenListener?) {
        FirebaseInstallations.getInstance().delete().addOnCompleteListener { task: Task<Void> ->
            onInstallationDeleted(
                onDeleteFirebaseTokenListener,
                task
            )
        }
    }

    private fun onInstallationDeleted(
        listener: OnDeleteFirebaseTokenListener?,
        task: Task<Void>
    ) {
        // A failure here is reported through onTokenDeleteFailed even though the token itself was
        // already deleted.
        if (!task.isSuccessful) {
            PushLogger.writeLog(
                LogLevel.ERROR,
                TAG,
                String.format(
                    "deleteFirebaseInstallation(): Error deleting firebase instance: %s",
                    task.exception
                )
            )
            listener?.onTokenDeleteFailed()
            return
        }
        PushLogger.writeLog(LogLevel.INFO, TAG, "deleteFirebaseInstallation(): Success deleting firebase instance.")
        listener?.onTokenDeleted()
    }
}
