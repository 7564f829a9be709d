package de.weldetia.zennolin.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.postToStandIn
import de.weldetia.zennolin.testing.waitFor
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Anna's chat with ben stays open while the app goes to the background and comes back; ben's next two messages show in it. */
@RunWith(RobolectricTestRunner::class)
class OpenChatAfterBackgroundTest {

    @Test
    fun bensMessagesShowInTheOpenChatAfterBackgroundAndForeground() {
        val server = startStandInServer()
        try {
            val (chat, _) = openedConversation(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026"), 2001)
            // Anna's phone on the stand-in's push, as the server sees it.
            val push = ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(server, "ctx"), "push")
            fun annasSockets() = ReflectionHelpers.callInstanceMethod<List<*>>(push, "devicesOf", ClassParameter.from(Long::class.javaPrimitiveType, 101L)).size
            waitFor { annasSockets() == 1 }
            val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            // Back only once the phone's socket is closed too (socket.io marks it so just after the server hears it go).
            waitFor { annasSockets() == 0 && !Socket.isConnected() }
            process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            waitFor { annasSockets() == 1 }

            val ben = JSONObject(postToStandIn(server, "bens-other-phone", "/auth/login", null, "email" to "ben@example.org", "password" to "ben-demo-2026")).getJSONObject("payload").getString("client_key")
            val words = listOf("Boarding now", "See you at the exit")
            words.forEach { postToStandIn(server, "bens-other-phone", "/message/send", ben, "conversation_id" to "2001", "text" to it, "target" to "conversation", "type" to "text") }
            fun shown() = visibleTexts(chat.findViewById(R.id.messages)).map { it.trim() }
            waitFor { shown().containsAll(words) }
            assertTrue(shown().toString(), shown().containsAll(words))
        } finally {
            server.stop()
        }
    }
}
