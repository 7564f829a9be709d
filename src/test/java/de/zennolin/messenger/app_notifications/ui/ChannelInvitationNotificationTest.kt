package de.zennolin.messenger.app_notifications.ui

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.chat.ChannelViewModel
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.channel.InfoData
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Anna invites ben to her channel Release Planning (208 of the stand-in's channels.json); ben finds
 * the invitation in his notification centre (the drawer's notifications), accepts it there, and is
 * then a member.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelInvitationNotificationTest {

    @Test
    fun benSeesAnnasInvitationInHisNotificationsAndAcceptsIt() {
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            val planning = ChannelRepository.getChannel(CallSource.USER, 208).asLiveData().awaitResult().value!!
            assertTrue(ChannelViewModel().inviteUsersById(planning, setOf(102L), "Come plan with us").awaitResult().isSuccess)

            signInAs("ben@example.org", "ben-demo-2026", 102)
            val main = followFrom(StartActivity::class.java) as MainActivity
            main.navigateToDefault(MainActivity.DrawerIdentifier.NOTIFICATIONS)
            waitFor { main.supportFragmentManager.fragments.any { it is NotificationRecyclerFragment && it.view != null } }
            val list = firstIn<RecyclerView>(main.supportFragmentManager.fragments.filterIsInstance<NotificationRecyclerFragment>().single().requireView())!!
            val find = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Anna Berg" in visibleTexts(it) } }
            waitFor { find() != null }
            checkNotNull(find()) { "no invitation among " + visibleTexts(list) }.performClick()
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
        } finally {
            server.stop()
        }
    }
}
