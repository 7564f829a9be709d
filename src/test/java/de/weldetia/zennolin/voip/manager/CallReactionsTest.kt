/*
 * Registers this test on VOIPManager's event bus, creates a video call to a conversation, and
 * records each creation and hang-up event. The caller then accepts its own call and hangs it up
 * twice. Exactly two events must arrive: the creation and one hang-up. CallAccepted events are not
 * subscribed here, so they never enter the list. Unregistering in finally stops this instance from
 * collecting events after the test.
 */
package de.weldetia.zennolin.voip.manager

import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.voip.CallTarget
import de.weldetia.zennolin_api.model.voip.CallType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** Anna's video call to ben in their conversation: the stand-in server creates it, and her hang-up ends it once. */
@RunWith(RobolectricTestRunner::class)
class CallReactionsTest {

    /**
     * Filled by the subscriber methods, which may run on other threads than the test, so a
     * concurrent list is used.
     */
    private val events = CopyOnWriteArrayList<Any>()

    @Subscribe
    fun onCreated(event: VOIPManager.CallCreateSuccessEvent) {
        events.add(event)
    }

    @Subscribe
    fun onHangUp(event: VOIPManager.CallHangUpEvent) {
        events.add(event)
    }

    @Test
    fun aCreatedCallIsHungUpOnceAndCannotBeAcceptedByTheCaller() = withAnnaOnStandInServer {
        val manager = VOIPManager.getInstance()
        manager.eventBus.register(this)
        try {
            // true requests a video call, as the CallType.VIDEO assertion below confirms.
            manager.createCall(true, Conversation(ServerJsonObject("""{"id":3001,"name":"Ben","members":[102]}""")))
            waitFor { events.isNotEmpty() }
            val call = (events.single() as VOIPManager.CallCreateSuccessEvent).call
            // The creation event must be the only event at this point.
            assertEquals(listOf(101L, 102L, 3001L), listOf(call.callerId, call.calleeId, call.targetId))
            assertEquals(listOf(CallType.VIDEO, CallTarget.CONVERSATION), listOf(call.callType, call.callTarget))

            manager.acceptCall(call.id)
            manager.hangUpCall(call.id)
            manager.hangUpCall(call.id)
            waitFor { events.size > 2 }
            // A further half second gives a late second hang-up event time to arrive before the
            // count is checked.
            Thread.sleep(500)

            assertEquals(2, events.size)
            assertTrue(events[1] is VOIPManager.CallHangUpEvent)
        } finally {
            manager.eventBus.unregister(this)
        }
    }
}
