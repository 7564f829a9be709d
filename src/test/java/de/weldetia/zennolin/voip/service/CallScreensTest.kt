package de.weldetia.zennolin.voip.service

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.hardware.Camera
import android.view.View
import com.google.common.eventbus.Subscribe
import com.google.firebase.messaging.RemoteMessage
import de.weldetia.zennolin.R
import de.weldetia.zennolin.push_notifications.firebase.SCFirebaseMessagingService
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.voip.manager.VOIPManager
import de.weldetia.zennolin.voip.signaling.incoming.RTCSignalEvent
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity
import de.weldetia.zennolin_api.connection.call.params.CallData
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.voip.Call
import de.weldetia.zennolin_api.model.voip.RTCSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowCamera
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Anna's voice call to ben: from her chat it opens the call screen, where she hangs up; on ben's
 * phone the call's push starts the call service, whose notification opens the call screen, where
 * ben accepts the call and then ends it. From the notifications: ben declines the ringing call, and
 * anna hangs up the running one; the stand-in server then holds the call as ended. In anna's video
 * call, once it runs, ben's switch-camera button turns his capture to the back camera.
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
    fun annasCallFromTheChatOpensTheCallScreenWhereSheHangsUp() = withCallEvents {
        val (controller, screen) = annasCallScreen()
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
    }

    @Test
    fun benAcceptsAnnasCallOnTheCallScreenAndEndsIt() = withCallEvents {
        val (controller, ringing) = bensRingingCall()
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(ringing.contentIntent).savedIntent).setup().get()
        waitFor { screen.findViewById<View>(R.id.fabAccept).isShown }
        screen.findViewById<View>(R.id.fabAccept).performClick()
        waitFor { reactions.isNotEmpty() }
        screen.findViewById<View>(R.id.fabDecline).performClick()
        waitFor { screen.isFinishing }

        assertEquals(listOf(VOIPManager.CallAcceptedEvent::class.java, VOIPManager.CallDeclinedEvent::class.java), reactions.map { it.javaClass })
        assertTrue(screen.isFinishing)
        controller.destroy()
    }

    @Test
    fun benDeclinesAnnasCallFromItsNotification() = withCallEvents {
        val (controller, ringing) = bensRingingCall()
        fire(ringing, R.string.voip_decline_call)
        waitFor { reactions.isNotEmpty() }
        assertEquals(listOf(VOIPManager.CallDeclinedEvent::class.java), reactions.map { it.javaClass })
        assertCallEndedOnTheServer()
        controller.destroy()
    }

    @Test
    fun annaHangsUpFromTheRunningCallsNotification() = withCallEvents {
        val (controller, _) = annasCallScreen()
        // Ben's phone rings and tells anna's: the signal as her phone's socket hands it on.
        Socket.eventBus.post(RTCSignalEvent(RTCSignal(ServerJsonObject(
            """{"call_id":${created.single().id},"fromUserId":102,"toUserId":101,"signalType":"ringing","deviceId":"ben-phone"}"""))))
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        var running: Notification? = null
        waitFor {
            running = notifications.allNotifications.firstOrNull { n ->
                n.actions?.any { shadowOf(it.actionIntent).savedIntent.getLongExtra("call_id", -1) == created.single().id } == true
            }
            running != null
        }
        fire(running!!, R.string.voip_hang_up)
        waitFor { reactions.isNotEmpty() }
        assertEquals(listOf(VOIPManager.CallHangUpEvent::class.java), reactions.map { it.javaClass })
        assertCallEndedOnTheServer()
        controller.destroy()
    }

    @Test
    fun benSwitchesToHisBackCameraInAnnasVideoCall() = withCallEvents {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        val (controller, ringing) = bensRingingCall("video")
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(ringing.contentIntent).savedIntent).setup().get()
        waitFor { screen.findViewById<View>(R.id.fabAccept).isShown }
        screen.findViewById<View>(R.id.fabAccept).performClick()
        // Anna's phone sends its offer and its candidate, as ben's socket hands them on.
        val anna = """"call_id":${created.single().id},"fromUserId":101,"toUserId":102,"deviceId":"anna-phone""""
        Socket.eventBus.post(RTCSignalEvent(RTCSignal(ServerJsonObject(
            """{$anna,"signalType":"offer","sdp":"v=0\r\nm=audio 9 UDP 111\r\na=mid:audio\r\nm=video 9 UDP 96\r\na=mid:video\r\n"}"""))))
        Socket.eventBus.post(RTCSignalEvent(RTCSignal(ServerJsonObject(
            """{$anna,"signalType":"candidate","candidates":{"a1":{"sdpMid":"audio","sdpMLineIndex":0,"candidate":"candidate:1 1 udp 1 127.0.0.1 9 typ host"}}}"""))))
        val switchCamera = screen.findViewById<View>(R.id.btnSwitchCamera)
        waitFor { switchCamera.isShown && switchCamera.isEnabled }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        switchCamera.performClick()
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        screen.findViewById<View>(R.id.fabDecline).performClick()
        waitFor { screen.isFinishing }
        controller.destroy()
    }

    /** [steps] with anna on the stand-in server and this test told of the call manager's events. */
    private fun withCallEvents(steps: () -> Unit) = withAnnaOnStandInServer {
        val manager = VOIPManager.getInstance()
        manager.eventBus.register(this)
        try {
            steps()
        } finally {
            manager.eventBus.unregister(this)
        }
    }

    /** The notification's action of this title, delivered to its receiver as the system does. */
    private fun fire(notification: Notification, title: Int) {
        val context = RuntimeEnvironment.getApplication()
        val intent = shadowOf(notification.actions.single { it.title == context.getString(title) }.actionIntent).savedIntent
        (Class.forName(intent.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(context, intent)
    }

    private fun assertCallEndedOnTheServer() {
        var ended: Boolean? = null
        ConnectionUtils.getConnection().getCallConn().getCall(CallData(created.single().id), { ended = it.endedAt != null }, { ended = false })
        waitFor { ended != null }
        assertEquals(true, ended)
    }

    /** Anna's call to ben from her chat: the call service started, the call screen open, the call created. */
    private fun annasCallScreen(): Pair<ServiceController<VoIPService>, CallActivity> {
        val context = RuntimeEnvironment.getApplication()
        VOIPManager.getInstance().startCall(context, Conversation(ServerJsonObject("""{"id":2001,"name":"","members":[102]}""")), false)
        val controller = startedCallService()
        var screenIntent: Intent? = null
        waitFor { shadowOf(context).nextStartedActivity?.takeIf { it.component?.className == CallActivity::class.java.name }?.also { screenIntent = it } != null }

        val screen = Robolectric.buildActivity(CallActivity::class.java, screenIntent).setup().get()
        waitFor { created.isNotEmpty() }
        assertEquals(listOf(101L, 102L, 2001L), created.single().let { listOf(it.callerId, it.calleeId, it.targetId) })
        return controller to screen
    }

    /** Anna's call reaches ben's phone by push: the call service started, its notification ringing. */
    private fun bensRingingCall(type: String = "audio"): Pair<ServiceController<VoIPService>, Notification> {
        val context = RuntimeEnvironment.getApplication()
        VOIPManager.getInstance().createCall(false, Conversation(ServerJsonObject("""{"id":2001,"name":"","members":[102]}""")))
        waitFor { created.isNotEmpty() }
        val call = created.single()

        // Ben's phone gets the call's push, as its host hands it on.
        signInAs("ben@example.org", "ben-demo-2026", 102)
        val turn = call.turnServer!!
        val payload = JSONObject().put("id", call.id)
            .put("caller", JSONObject().put("id", 101).put("first_name", "Anna").put("last_name", "Berg"))
            .put("callee", JSONObject().put("id", 102).put("first_name", "Ben").put("last_name", "Kraus"))
            .put("type", type).put("target", "conversation").put("target_id", 2001)
            .put("created_at", call.createdAt!!.time / 1000)
            .put("turn_server", JSONObject().put("stun_turn_url", turn.stunTurnUrl).put("port", turn.port)
                .put("username", turn.userName).put("password", turn.password))
        Robolectric.buildService(SCFirebaseMessagingService::class.java).get().onMessageReceived(
            RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "new_call", "o" to payload.toString())).build()
        )
        val controller = startedCallService()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        var ringing: Notification? = null
        waitFor {
            ringing = notifications.allNotifications.firstOrNull { it.category == Notification.CATEGORY_CALL }
            ringing != null
        }
        // The caller's name in the user's display order (first or last name first).
        val title = ringing!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        assertTrue(title, title.startsWith("Anna") || title.startsWith("Berg"))
        return controller to ringing!!
    }

    /** The call service that the app started, created, bound and started as the system does. */
    private fun startedCallService(): ServiceController<VoIPService> {
        val context = RuntimeEnvironment.getApplication()
        val app = shadowOf(context)
        var started: Intent? = null
        waitFor {
            generateSequence { app.nextStartedService }.firstOrNull { it.component?.className == VoIPService::class.java.name }
                ?.also { started = it } != null
        }
        val controller = Robolectric.buildService(VoIPService::class.java, started).create()
        app.setComponentNameAndServiceForBindService(ComponentName(context, VoIPService::class.java), controller.get().onBind(started))
        controller.startCommand(0, 1)
        return controller
    }
}
