/*
 * Two fetchOnlineStatus calls made back to back must lead to one request to
 * "/users/list_online_users" that names both ids. The server lists only 7, so the observer must
 * see 7 online and 8 offline, and isOnline must agree.
 */
package de.weldetia.zennolin.users.online_status

import android.os.Looper
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Who is online: requests made close together go out as one call, and only the listed users count as online; the others are told offline. */
@RunWith(RobolectricTestRunner::class)
class OnlineStatusTest {

    @Test
    fun closeRequestsShareOneCallAndOnlyListedUsersAreOnline() {
        LoopbackServer().use { server ->
            server.answer("/users/list_online_users") { "{\"online_user_ids\":[7]}" }
            val model = UserOnlineStatusViewModel()
            val seen = mutableListOf<Pair<Long, Boolean>>()
            model.observeOnlineStatuses(setOf(7L, 8L)).observeForever { seen.add(it) }

            model.fetchOnlineStatus(7)
            model.fetchOnlineStatus(8)
            // Runs the main looper in 50 ms rounds, for about five seconds at most. Once two
            // statuses are seen, return@repeat skips the idle and sleep, so the rounds left end at
            // once.
            repeat(100) {
                if (seen.size >= 2) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            val asked = server.formsTo("/users/list_online_users").single()["user_ids"]!!
            // Every number is pulled out of the sent "user_ids" text and compared as a set, so
            // neither their order nor their separators matter.
            assertEquals(setOf(7L, 8L), Regex("\\d+").findAll(asked).map { it.value.toLong() }.toSet())
            assertEquals(setOf(7L to true, 8L to false), seen.toSet())
            assertEquals(listOf(true, false), listOf(model.isOnline(7), model.isOnline(8)))
        }
    }
}
