package de.weldetia.zennolin.push_notifications.actions

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.RemoteInput
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin_api.model.enums.ChatType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A reply typed into a message notification is queued as a message of that chat and the send job is scheduled. */
@RunWith(RobolectricTestRunner::class)
class DirectReplyTest {

    @Test
    fun aReplyFromTheNotificationIsQueuedForItsChat() {
        val app = RuntimeEnvironment.getApplication()
        val server = startStandInServer()
        try {
            // The intent names the chat type and chat id 31 that the queued message must belong
            // to.
            val reply = Intent(app, ActionDirectReply::class.java)
                .putExtra("action", "de.zennolin.messenger.ACTION_DIRECT_REPLY")
                .putExtra("chat_type", ChatType.CONVERSATION)
                .putExtra("chat_id", 31L)
            // The reply text is added as RemoteInput results under key text_reply, the same form
            // the system uses for typed replies.
            RemoteInput.addResultsToIntent(
                arrayOf(RemoteInput.Builder("text_reply").build()), reply, Bundle().apply { putCharSequence("text_reply", "On my way") }
            )

            ActionDirectReply().onReceive(app, reply)
            val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // While the send job is not scheduled, each round drains the main looper and sleeps 50
            // ms, for at most 100 rounds. After the job appears, the rounds pass without waiting.
            repeat(100) {
                if (scheduler.allPendingJobs.none { it.id == SendService.JOB_ID }) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(50)
                }
            }

            // single fails unless exactly one message is pending.
            val queued = MessageDatabaseUtils(app).use { it.pendingMessages }.single()
            assertEquals(31L, queued.chatId)
            assertEquals("On my way", queued.text)
            assertTrue(scheduler.allPendingJobs.any { it.id == SendService.JOB_ID })
        } finally {
            // Deletes chat 31's messages so that later tests start with an empty pending table.
            MessageDatabaseUtils(app).use { it.deleteByChat(31L, ChatType.CONVERSATION) }
            server.stop()
        }
    }
}
