/*
 * Checks both ways of answering a request to join a channel against a LoopbackServer. Confirming
 * goes through ChannelViewModel.confirmMembership, whose LiveData result awaitDone waits for.
 * Declining goes through the membership-request receiver, using an intent like the one a
 * notification button sends. Each path must post the channel and user ids to its own endpoint.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.chat.ChannelViewModel
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Confirming and declining a user's request to join a channel. */
@RunWith(RobolectricTestRunner::class)
class ChannelMembershipRequestTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun confirmFromTheMembersPageAndDeclineFromTheNotification() {
        LoopbackServer().use { server ->
            server.answer("/channels/confirmMembershipRequest") { """{"success":true}""" }
            server.answer("/channels/declineMembershipRequest") { """{"success":true}""" }

            // Arguments 50 and 8 are the channel and user ids expected in the form below.
            val confirmed = awaitDone(ChannelViewModel().confirmMembership(context, 50, null, 8, null))
            assertTrue(confirmed.isSuccess)
            assertEquals(true, confirmed.value)
            val confirmForm = server.formsTo("/channels/confirmMembershipRequest").single()
            assertEquals("50" to "8", confirmForm["channel_id"] to confirmForm["user_id"])

            // The receiver class is internal to the app; it is made as the system makes it, by name.
            val receiver = Class.forName("de.weldetia.zennolin.push_notifications.actions.ActionRespondMembershipRequestReceiver")
                .getDeclaredConstructor().newInstance() as BroadcastReceiver
            receiver.onReceive(context, Intent()
                .putExtra("action", "de.zennolin.messenger.ACTION_RESPOND_MEMBERSHIP_REQUEST")
                .putExtra("chat_id", 50L)
                .putExtra("user_id", 9L)
                .putExtra("respond_status", "declined"))
            // While the decline request is missing, sleeps 50 ms per round for at most 100 rounds.
            // Once it arrives, the remaining rounds do nothing.
            repeat(100) { if (server.formsTo("/channels/declineMembershipRequest").isEmpty()) Thread.sleep(50) }

            val declineForm = server.formsTo("/channels/declineMembershipRequest").single()
            assertEquals("50" to "9", declineForm["channel_id"] to declineForm["user_id"])
        }
    }

    /**
     * The empty observer makes the LiveData active and is never removed. The method then polls up
     * to 100 times, draining the main looper and sleeping 50 ms each round. It fails with the last
     * value if nothing settles.
     */
    private fun <T> awaitDone(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        repeat(100) {
            val value = data.value
            // A Resource that is still loading is skipped, and the first settled one, success or
            // error, is returned.
            if (value != null && !value.isLoading) return value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("no result: " + data.value)
    }
}
