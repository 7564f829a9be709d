package de.weldetia.zennolin.voip.service

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import com.google.common.eventbus.Subscribe
import com.google.firebase.messaging.RemoteMessage
import de.weldetia.zennolin.R
import de.weldetia.zennolin.push_notifications.firebase.SCFirebaseMessagingService
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.voip.manager.VOIPManager
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.voip.Call
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Anna's voice call to ben: from her chat it opens the call screen, where she hangs up; on ben's
 * phone the call's push starts the call service, whose notification opens the call screen, where
 * ben accepts the call and then ends it.
 */
@RunWith(RobolectricTestRunner::class)
class CallScreensTest {

    private val created = CopyOnWriteArrayList<Call>()
    private val reactions = CopyOnWriteArrayList<Any>()

    @Subscribe
    fun onCreated(event: VOIPManager.CallCreateSuccessEvent) {
        created.add(event.call)
    }

    @Subscribe
    fun onAccepted(event: VOIPManager.CallAcceptedEvent) {
        reactions.add(event)
    }

    @Subscribe
    fun onDeclined(event: VOIPManager.CallDeclinedEvent) {
        reactions.add(event)
    }

    @Subscribe
    fun onHungUp(event: VOIPManager.CallHangUpEvent) {
        reactions.add(event)
    }

    @Test
    fun annasCallFromTheChatOpensTheCallScreenWhereSheHangsUp() = withAnnaOnStandInServer {
        val context = RuntimeEnvironment.getApplication()
        val manager = VOIPManager.getInstance()
        manager.eventBus.register(this)
        try {
            manager.startCall(context, Conversation(ServerJsonObject("""{"id":2001,"name":"","members":[102]}""")), false)
            val app = shadowOf(context)
            var started: Intent? = null
            waitFor {
                generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == VoIPService::class.java.name }
                    ?.also { started = it } != null
            }
            val controller = Robolectric.buildService(VoIPService::class.java, started).create()
            app.setComponentNameAndServiceForBindService(ComponentName(context, VoIPService::class.java), controller.get().onBind(started))
            controller.startCommand(0, 1)
            var screenIntent: Intent? = null
            waitFor { app.nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name }?.also { screenIntent = it } != null }

            val screen = Robolectric.buildActivity(CallActivity::class.java, screenIntent).setup().get()
            waitFor { created.isNotEmpty() }
            assertEquals(listOf(101L, 102L, 2001L), created.single().let { listOf(it.callerId, it.calleeId, it.targetId) })
            screen.findViewById<View>(R.id.fabDecline).performClick()
            // The call's end sound plays before the call service stops and closes the screen.
            repeat(300) {
                if (!screen.isFinishing) {
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                    Thread.sleep(50)
                }
            }

            assertEquals(listOf(VOIPManager.CallHangUpEvent::class.java), reactions.map { it.javaClass })
            assertTrue(screen.isFinishing)
            controller.destroy()
        } finally {
            manager.eventBus.unregister(this)
        }
    }

    @Test
    fun benAcceptsAnnasCallOnTheCallScreenAndEndsIt() = withAnnaOnStandInServer {
        val context = RuntimeEnvironment.getApplication()
        val manager = VOIPManager.getInstance()
        manager.eventBus.register(this)
        try {
            manager.createCall(false, Conversation(ServerJsonObject("""{"id":2001,"name":"","members":[102]}""")))
            waitFor { created.isNotEmpty() }
            val call = created.single()

            // Ben's phone gets the call's push, as its host hands it on.
            signInAs("ben@example.org", "ben-demo-2026", 102)
            val turn = call.turnServer!!
            val payload = JSONObject().put("id", call.id)
                .put("caller", JSONObject().put("id", 101).put("first_name", "Anna").put("last_name", "Berg"))
                .put("callee", JSONObject().put("id", 102).put("first_name", "Ben").put("last_name", "Kraus"))
                .put("type", "audio").put("target", "conversation").put("target_id", 2001)
                .put("created_at", call.createdAt!!.time / 1000)
                .put("turn_server", JSONObject().put("stun_turn_url", turn.stunTurnUrl).put("port", turn.port)
                    .put("username", turn.userName).put("password", turn.password))
            Robolectric.buildService(SCFirebaseMessagingService::class.java).get().onMessageReceived(
                RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "new_call", "o" to payload.toString())).build()
            )

            val app = shadowOf(context)
            var started: Intent? = null
            waitFor {
                generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == VoIPService::class.java.name }
                    ?.also { started = it } != null
            }
            val controller = Robolectric.buildService(VoIPService::class.java, started).create()
            app.setComponentNameAndServiceForBindService(ComponentName(context, VoIPService::class.java), controller.get().onBind(started))
            controller.startCommand(0, 1)

            val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
            var ringing: Notification? = null
            waitFor {
                ringing = notifications.allNotifications.firstOrNull { it.category == Notification.CATEGORY_CALL }
                ringing != null
            }
            // The caller's name in the user's display order (first or last name first).
            val title = ringing!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
            assertTrue(title, title.startsWith("Anna") || title.startsWith("Berg"))

            val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(ringing!!.contentIntent).savedIntent).setup().get()
            waitFor { screen.findViewById<View>(R.id.fabAccept).isShown }
            screen.findViewById<View>(R.id.fabAccept).performClick()
            waitFor { reactions.isNotEmpty() }
            screen.findViewById<View>(R.id.fabDecline).performClick()
            waitFor { screen.isFinishing }

            assertEquals(listOf(VOIPManager.CallAcceptedEvent::class.java, VOIPManager.CallDeclinedEvent::class.java), reactions.map { it.javaClass })
            assertTrue(screen.isFinishing)
            controller.destroy()
        } finally {
            manager.eventBus.unregister(this)
        }
    }
}
