/*
 * Checks the polls overview's archive, follow and delete actions against a LoopbackServer and the
 * shared PollDataManager store. Each test sets user id 5, inserts poll 9 created by user 5 and
 * marked owned and active, and answers only the endpoints it uses. The first test runs the three
 * actions in order on the same poll and checks the sent form and the stored state after each one.
 * The second test answers the follow with success false. The local waitFor only sleeps and never
 * fails, so every test asserts after it.
 */
package de.weldetia.zennolin.polls.actions

import android.app.Activity
import android.view.View
import de.weldetia.zennolin.R
import de.weldetia.zennolin.dataholder.PollDataManager
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.poll.Poll
import de.weldetia.zennolin_api.model.poll.PollType
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The polls overview's actions on one poll: archive, follow and delete. */
@RunWith(RobolectricTestRunner::class)
class PollArchiveWatchDeleteTest {

    @Test
    fun archivingFollowingAndDeletingReachTheServerAndTheStoredPolls() {
        LoopbackServer().use { server ->
            Settings.getInstance().userInformation.userID = 5
            server.answer("/poll/archive") { """{"success":true}""" }
            server.answer("/poll/watch") { """{"success":true}""" }
            server.answer("/poll/delete") { """{"success":true}""" }
            val poll = Poll(ServerJsonObject("""{"id":9,"name":"Lunch","creator_id":5}""")).apply { setOwned(true); setActive(true) }
            PollDataManager.INSTANCE.insert(poll)
            val results = mutableListOf<Boolean>()

            // archive true is sent as archive=1. Each callback appends its outcome, so
            // results.size counts finished actions.
            PollOverviewActions.archivePoll(poll, true) { results.add(it) }
            // Waits for both the callback and the store update, since either may come last.
            waitFor { results.size == 1 && PollDataManager.INSTANCE.getList(PollType.ARCHIVED).any { it.id == 9L } }
            assertEquals(mapOf("poll_id" to "9", "archive" to "1"), server.formsTo("/poll/archive").single().filterKeys { it in setOf("poll_id", "archive") })
            assertEquals(listOf(9L), PollDataManager.INSTANCE.getList(PollType.ARCHIVED).map { it.id }.filter { it == 9L })
            // Once archived, poll 9 is no longer in the YOURS list.
            assertEquals(emptyList<Long>(), PollDataManager.INSTANCE.getList(PollType.YOURS).map { it.id }.filter { it == 9L })

            // The activity is built but not set up, and only serves as a context.
            val activity = Robolectric.buildActivity(Activity::class.java).get()
            // single fails unless exactly one action is titled follow.
            val follow = PollOverviewActions(activity).items.single { it.getTitleRes() == R.string.follow }
            // The poll passed in is the one read back from the store at id 9.
            follow.applyToView(View(activity), PollDataManager.INSTANCE.map[9L]!!)
            waitFor { PollDataManager.INSTANCE.map[9L]?.isWatched == true }
            assertEquals(mapOf("poll_id" to "9", "watch" to "1"), server.formsTo("/poll/watch").single().filterKeys { it in setOf("poll_id", "watch") })
            assertTrue(PollDataManager.INSTANCE.map[9L]!!.isWatched)

            PollOverviewActions.deletePoll(PollDataManager.INSTANCE.map[9L]!!) { results.add(it) }
            // Delete adds the second result and removes id 9 from the store's map.
            waitFor { results.size == 2 && PollDataManager.INSTANCE.map[9L] == null }
            assertEquals("9", server.formsTo("/poll/delete").single()["poll_id"])
            assertEquals(listOf(true, true), results)
            assertNull(PollDataManager.INSTANCE.map[9L])
        }
    }

    @Test
    fun aRefusedFollowLeavesTheStoredPollUnwatched() {
        LoopbackServer().use { server ->
            Settings.getInstance().userInformation.userID = 5
            server.answer("/poll/watch") { """{"success":false}""" }
            val poll = Poll(ServerJsonObject("""{"id":9,"name":"Lunch","creator_id":5}""")).apply { setOwned(true); setActive(true) }
            PollDataManager.INSTANCE.insert(poll)

            val activity = Robolectric.buildActivity(Activity::class.java).get()
            val follow = PollOverviewActions(activity).items.single { it.getTitleRes() == R.string.follow }
            follow.applyToView(View(activity), PollDataManager.INSTANCE.map[9L]!!)
            waitFor { server.formsTo("/poll/watch").isNotEmpty() }
            // waitFor gives up silently after 100 × 50 ms. This gives a late watch update time to
            // appear before the assertion below checks that none did.
            waitFor { PollDataManager.INSTANCE.map[9L]?.isWatched == true }
            assertFalse(PollDataManager.INSTANCE.map[9L]!!.isWatched)
        }
    }

    /**
     * Polls up to 100 times, 50 ms apart, and returns silently on timeout. Unlike the helpers in
     * the other tests, it does not drain the main looper.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            Thread.sleep(50)
        }
    }
}
