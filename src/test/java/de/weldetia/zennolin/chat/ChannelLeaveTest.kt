/*
 * Tests leaving a channel at two levels against a LoopbackServer. ChannelViewModel.leaveChannel is
 * read through awaitDone's blocking wait on its LiveData resource. ChannelManager.leaveChannel is
 * read through a SimpleListener whose callbacks are recorded in order. Both tests check the
 * channel_id form field the server received.
 */
package de.weldetia.zennolin.chat

import android.os.Looper
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.api_manager.ChannelManager
import de.weldetia.zennolin.interfaces.api_calls.BaseCallbacks
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.params.channel.LeaveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Leaving a channel (the leave dialog's view model) and revoking a membership request. */
@RunWith(RobolectricTestRunner::class)
class ChannelLeaveTest {

    @Test
    fun leavingSendsTheChannelAndGivesTheServersAnswer() {
        LoopbackServer().use { server ->
            server.answer("/channels/leave") { """{"success":true}""" }

            // The server's {"success":true} answer should come back as a successful resource whose
            // value is true.
            val result = awaitDone(ChannelViewModel().leaveChannel(12))

            assertTrue(result.isSuccess)
            assertEquals(true, result.value)
            assertEquals("12", server.formsTo("/channels/leave").single()["channel_id"])
        }
    }

    @Test
    fun aRevokeTheServerRefusesEndsInOnFinishedOnly() {
        LoopbackServer().use { server ->
            server.answer("/channels/leave") { """{"success":false}""" }
            val outcomes = mutableListOf<String>()

            // The server answers {"success":false}; the listener should then see only onFinished
            // and never onSuccess.
            ChannelManager.leaveChannel(LeaveData(13), object : BaseCallbacks.SimpleListener {
                override fun onSuccess() { outcomes.add("success") }
                override fun onFinished() { outcomes.add("finished") }
            })
            // Sleeps 50 ms per round while nothing has been recorded, up to about five seconds,
            // and stops sleeping once a callback arrives.
            repeat(100) { if (outcomes.isEmpty()) Thread.sleep(50) }

            assertEquals(listOf("finished"), outcomes)
            assertEquals("13", server.formsTo("/channels/leave").single()["channel_id"])
        }
    }

    /**
     * Same blocking wait as elsewhere: it keeps the LiveData observed, idles the main looper and
     * sleeps 50 ms per round. It returns the first non-loading resource within 100 rounds, or
     * fails.
     */
    private fun <T> awaitDone(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        repeat(100) {
            val value = data.value
            if (value != null && !value.isLoading) return value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("no result: " + data.value)
    }
}
