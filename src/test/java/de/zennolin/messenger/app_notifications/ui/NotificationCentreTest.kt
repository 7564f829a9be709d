package de.zennolin.messenger.app_notifications.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.zennolin.messenger.activities.TopBarActivity
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app notification centre loads its first page from the server and lists it. */
@RunWith(RobolectricTestRunner::class)
class NotificationCentreTest {

    @Ignore("Ends the test JVM (an exception reaches App's crash handler, which exits the process); unresolved")
    @Test
    fun theCentreListsTheFirstPageOfTheServersNotifications() {
        LoopbackServer().use { server ->
            server.answer("/notifications/get") {
                """{"notifications":[{"id":3,"type":"system","time":1700000000,"content":{"text":"Maintenance"}},""" +
                        """{"id":4,"type":"system","time":1700000100,"content":{"text":"Done"}}]}"""
            }
            val intent = FragmentCreationBundle.Builder(NotificationRecyclerFragment::class.java, TopBarActivity::class.java)
                .build().createIntent(RuntimeEnvironment.getApplication(), null, null)
            val activity = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
            val list = { listIn(activity.window.decorView)?.adapter?.itemCount ?: 0 }
            repeat(100) {
                if (list() < 2) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(50)
                }
            }

            assertEquals(2, list())
            assertEquals("0", server.formsTo("/notifications/get").first()["offset"])
        }
    }

    @Ignore("Ends the test JVM like the test above; unresolved")
    @Test
    fun aClosedCentreNoLongerReloadsOnSocketEvents() {
        LoopbackServer().use { server ->
            server.answer("/notifications/get") { """{"notifications":[]}""" }
            val intent = FragmentCreationBundle.Builder(NotificationRecyclerFragment::class.java, TopBarActivity::class.java)
                .build().createIntent(RuntimeEnvironment.getApplication(), null, null)
            val screen = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup()
            idleFor { server.formsTo("/notifications/get").isNotEmpty() }
            screen.pause().stop().destroy()
            val loads = server.formsTo("/notifications/get").size

            Socket.eventBus.post(SocketEvents.KeyRequested(1, 2))
            idleFor { false }

            assertEquals(loads, server.formsTo("/notifications/get").size)
        }
    }

    private fun listIn(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

    private fun idleFor(done: () -> Boolean) {
        repeat(30) {
            if (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
        }
    }
}
