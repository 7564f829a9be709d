/*
 * Sends the accept and the decline action to ActionAnswerChannelInvitationReceiver. It checks the
 * toast each action shows and the invite id each one posts to the LoopbackServer. The receiver is
 * called directly with intents from the intent helper, not through the system.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Intent
import de.weldetia.zennolin.R
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Accepting and declining a channel invitation from its notification's buttons. */
@RunWith(RobolectricTestRunner::class)
class ChannelInvitationAnswerTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun acceptAndDeclineAnswerTheirInvitation() {
        LoopbackServer().use { server ->
            server.answer("/channels/acceptInvite") { """{"success":true}""" }
            server.answer("/channels/declineInvite") { """{"success":true}""" }

            ActionAnswerChannelInvitationReceiver().onReceive(context, intent("de.zennolin.messenger.ACTION_ACCEPT_INVITATION", 77))
            // This is the first toast of the test, so any toast ends the wait.
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(context.getString(R.string.invitation_accepted), ShadowToast.getTextOfLatestToast())

            ActionAnswerChannelInvitationReceiver().onReceive(context, intent("de.zennolin.messenger.ACTION_DECLINE_INVITATION", 78))
            // A toast already exists from the accept, so this wait needs the declined text itself.
            waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.invitation_declined) }
            assertEquals(context.getString(R.string.invitation_declined), ShadowToast.getTextOfLatestToast())

            // single checks that each endpoint got exactly one request. Ids 77 and 78 keep the two
            // answers apart.
            assertEquals("77", server.formsTo("/channels/acceptInvite").single()["invite_id"])
            assertEquals("78", server.formsTo("/channels/declineInvite").single()["invite_id"])
        }
    }

    /**
     * The answer id is put in as a Long extra under notification_answer_id.
     */
    private fun intent(action: String, answerId: Long) = Intent(context, ActionAnswerChannelInvitationReceiver::class.java)
        .putExtra("action", action)
        .putExtra("notification_answer_id", answerId)
}
