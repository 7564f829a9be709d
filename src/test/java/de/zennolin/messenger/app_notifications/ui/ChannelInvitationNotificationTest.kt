/*
 * Checks that a channel invitation travels from the server to the notification list and on to
 * membership. The inviting user logs in through the API under a separate device id to get a client
 * key. The invited user logs in through the login screen, and the invite is posted to the server
 * with that key. The invited user then opens the notifications, accepts the invitation in its
 * dialog, and the test asks the server about membership before finding channel 208 in the channels
 * list. Settings is reset only at the start, and only the server is stopped at the end.
 */
package de.zennolin.messenger.app_notifications.ui

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.adapter.main_view_adapter.chats.ChannelListAdapter
import de.weldetia.zennolin.fragments.main.ChatsFragment
import de.weldetia.zennolin.model.BaseMainListChat
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.postToStandIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.params.auth.LoginData
import de.weldetia.zennolin_api.params.channel.InfoData
import de.zennolin.messenger.settings.Settings
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Anna invites ben to her channel Release Planning (208 of the stand-in's channels.json); ben finds
 * the invitation in his notification centre (the drawer's notifications), accepts it there, and is
 * then a member who finds it in his channels list.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelInvitationNotificationTest {

    @Test
    fun benSeesAnnasInvitationInHisNotificationsAndAcceptsIt() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            // Anna's own phone, and ben's logged in on the login screens (which opens its socket); she invites him.
            val phoneId = APIConfig.deviceId
            // The device id is swapped only around this API login, so the inviter's key belongs to
            // another device. It is restored before the screen login so the invited user keeps the
            // test's own id.
            APIConfig.deviceId = "annas-phone"
            val annasKey = runBlocking { AuthConn(ConnectionManager()).login(LoginData("anna@example.org", "anna-demo-2026", false, false)) }.data!!.clientKey
            APIConfig.deviceId = phoneId
            val main = logInOnTheLoginScreen("ben@example.org", "ben-demo-2026") as MainActivity
            // Waits for the socket before posting, so the app is connected by the time the invite
            // is made.
            waitFor { Socket.isConnected() }
            // users is sent as a JSON array string holding the single id 102.
            postToStandIn(server, "annas-phone", "/channels/createInvite", annasKey, "channel_id" to "208", "users" to "[102]", "text" to "Come plan with us")
            main.navigateToDefault(MainActivity.DrawerIdentifier.NOTIFICATIONS)
            waitFor { main.supportFragmentManager.fragments.any { it is NotificationRecyclerFragment && it.view != null } }
            val list = firstIn<RecyclerView>(main.supportFragmentManager.fragments.filterIsInstance<NotificationRecyclerFragment>().single().requireView())!!
            // Looks only among the rows currently laid out, so waitFor re-runs it until the row
            // with the inviter's name appears.
            val find = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Anna Berg" in visibleTexts(it) } }
            waitFor { find() != null }
            checkNotNull(find()) { "no invitation among " + visibleTexts(list) }.performClick()
            // The click opens a confirmation dialog; its positive button accepts the invitation.
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // His membership as the server tells it (the channel's info, whatever company the phone has chosen).
            val isMember = {
                val answer = LinkedBlockingQueue<Boolean>()
                ConnectionUtils.getConnection().channelConn.loadChannelInfo(InfoData(208), { channel, _ -> answer.add(channel.membership?.isMember == true) }) { answer.add(false) }
                answer.poll(10, TimeUnit.SECONDS) == true
            }
            waitFor { isMember() }
            assertTrue(isMember())
            // And the channel is in his channels list.
            main.navigateToDefault(MainActivity.DrawerIdentifier.CHATS)
            // Both lookups are re-run on each try because the fragment, its view and the adapter
            // may only exist some time after navigation. Null at any step makes planning() null.
            val channels = { shownFragments(main).filterIsInstance<ChatsFragment>().firstOrNull { it.view != null }
                ?.let { firstIn<RecyclerView>(it.requireView()) { list -> list.adapter is ChannelListAdapter }?.adapter as ChannelListAdapter? } }
            val planning = { (channels()?.findItemById(208L) as BaseMainListChat<*>?)?.title }
            waitFor { planning() != null }
            // The list shows the channel's name with a leading "#".
            assertEquals("#Release Planning", planning())
        } finally {
            server.stop()
        }
    }
}
