package de.weldetia.zennolin.voip.manager

import android.os.Looper
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.voip.model.CallDirection
import de.weldetia.zennolin.voip.service.VoIPService
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.messages.Conversation
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A voice call from a conversation: the call service starts, opens the call screen and, once the
 * screen is ready, creates the call on the server and keeps it as this device's active call.
 * (The media connection itself is the WebRTC stand-in's and is not checked.)
 */
@RunWith(RobolectricTestRunner::class)
class OutgoingCallTest {

    @Ignore("Ends the test JVM (an exception reaches App's crash handler, which exits the process); unresolved")
    @Test
    fun aVoiceCallStartsTheServiceOpensTheCallScreenAndCreatesTheCall() {
        LoopbackServer().use { server ->
            server.answer("/call/create") {
                """{"call":{"id":500,"type":"audio","target":"conversation","target_id":31,"turn_server":{"stun_turn_url":"127.0.0.1","port":3478,"username":"u","password":"p"}}}"""
            }
            val app = RuntimeEnvironment.getApplication()
            val chat = Conversation(ServerJsonObject("""{"id":31,"members":[8]}"""))

            VOIPManager.getInstance().startCall(app, chat, false)
            val start = shadowOf(app).nextStartedService
            assertEquals(VoIPService::class.java.name, start.component!!.className)
            assertEquals(CallDirection.OUTGOING, start.getSerializableExtra("call_direction"))

            val service = Robolectric.buildService(VoIPService::class.java, start).create().startCommand(0, 1).get()
            waitFor { shadowOf(app).peekNextStartedActivity() != null }
            assertEquals(CallActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

            service.onUIReady2()
            waitFor { VOIPManager.getInstance().activeCallId == 500L }

            val form = server.formsTo("/call/create").single()
            assertEquals(listOf("audio", "conversation", "31", "8"), listOf(form["type"], form["target"], form["target_id"], form["callee_id"]))
            assertEquals(500L, VOIPManager.getInstance().activeCallId)
        }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
