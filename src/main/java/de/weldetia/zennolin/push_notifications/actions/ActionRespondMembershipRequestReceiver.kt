/*
 * Handles accept and decline responses to channel membership requests. To accept, it loads the
 * channel and requires its encryption key and unique identifier. It then generates a key pair for
 * the requesting user with UserKeyPairGenerator and confirms membership with that pair over the
 * channel connection. Any other respond status declines the request. On success either path
 * cancels the notification and may refresh banners; a false result shows a generic error toast,
 * and an API error shows the localized server message.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.R
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.other.UserKeyPairGenerator
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.params.channel.ChannelMembershipRequestData
import de.weldetia.zennolin_api.params.channel.ConfirmChannelMembershipData
import de.zennolin.messenger.app_notifications.NotificationDataManager

/**
 * Handles actions to respond to channel invitation requests.
 */
internal class ActionRespondMembershipRequestReceiver : NotificationActionBroadcastReceiver() {

    /**
     * Finishes the action and refreshes all notification banners.
     * @param context current context
     */
    private fun finishAndRefreshNotifications(context: Context) {
        // The notification is cancelled first in every case; banners are refreshed with the UI
        // call source only when an activity is started.
        finishAction(context)
        if (ActivityLifecycleHandler.isActivityStarted()) {
            NotificationDataManager.INSTANCE.updateNotifications(DataHolder.CallSource.UI)
        }
    }

    override fun processIntent(context: Context, intent: Intent) {
        if (action != "de.zennolin.messenger.ACTION_RESPOND_MEMBERSHIP_REQUEST") {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
            finishAction(context)
            return
        }

        // Missing channel or user ids default to -1 and are sent on unchecked.
        val channelId = intent.getLongExtra("chat_id", -1)
        val userId = intent.getLongExtra("user_id", -1)
        val respondStatus = RespondStatus.findByKey(intent.getStringExtra("respond_status"))
        // Any status other than ACCEPTED takes the decline branch below.
        if (respondStatus == RespondStatus.ACCEPTED) {
            val channel = ChatDataManager.INSTANCE.getChannel(channelId, true)
            // If the channel is not found, neither branch runs and the notification stays in
            // place.
            if (channel != null) {
                val channelKey = channel.encryptionKey
                // Without the channel key no key pair can be generated, so the user sees a toast
                // and the notification is left as is.
                if (channelKey == null) {
                    showToast(context, R.string.error_missing_chat_key)
                    PushLogger.debug(logTag, "Missing chat key, return.")
                    return
                }
                val channelUniqueIdentifier = channel.uniqueIdentifier
                if (channelUniqueIdentifier == null) {
                    PushLogger.debug(logTag, "Missing channel unique identifier, return.")
                    return
                }
                // Key generation is scoped to this channel's identifier and to the single
                // requesting user.
                val keyGeneration = UserKeyPairGenerator(
                    ChatType.CHANNEL,
                    channelUniqueIdentifier,
                    setOf(userId),
                    object : UserKeyPairGenerator.IUserKeyGetListener {
                        // Key-generation errors are only logged; no toast is shown and the
                        // notification stays.
                        override fun onError(error: Error?) {
                            error?.logApiError()
                        }

                        // Each returned key pair triggers its own confirm call, so each successful
                        // confirm cancels the notification and refreshes the banners again.
                        override fun onKeyPairsReady(userKeyPairs: List<UserKeyPair>) {
                            for (userKeyPair in userKeyPairs) {
                                ConnectionUtils.getConnection().getChannelConn().confirmMembershipRequest(
                                    ConfirmChannelMembershipData(channelId, userKeyPair),
                                    { isSuccessful ->
                                        if (isSuccessful) {
                                            finishAndRefreshNotifications(context)
                                        } else {
                                            showToast(context, R.string.error_occurred)
                                        }
                                    }
                                ) { error ->
                                    showErrorMessage(context, error)
                                }
                            }
                        }
                    }
                )
                // Generation starts from the channel key; its results arrive through the listener
                // above.
                keyGeneration.launchKeyGeneration(channelKey)
            }
        } else {
            // Declining needs no key material, only the channel id and the user id.
            val channelRequestData = ChannelMembershipRequestData(channelId, userId)
            ConnectionUtils.getConnection().getChannelConn().declineMembershipRequest(channelRequestData, {
                if (it) {
                    finishAndRefreshNotifications(context)
                } else {
                    showToast(context, R.string.error_occurred)
                }
            }) { showErrorMessage(context, it) }
        }
    }
}
