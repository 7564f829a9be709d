/*
 * Fills the polls overview through PollDataManager.INSTANCE.doFullUpdate against a LoopbackServer.
 * The /poll/list reply depends on each request's constraint field. Company 7 and user 5 are set in
 * Settings first. Each request is expected to carry that company, and the first poll's creator is
 * that user.
 */
package de.weldetia.zennolin.dataholder

import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.poll.PollType
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The polls overview's lists: own, invited (active) and archived polls of the company. */
@RunWith(RobolectricTestRunner::class)
class PollListTest {

    @Test
    fun theThreeListsAreLoadedForTheCompanyAndSortedIntoTheirTypes() {
        LoopbackServer().use { server ->
            Settings.getInstance().companySettings.companyID = 7
            Settings.getInstance().userInformation.userID = 5
            // Each constraint gets one poll with its own id, so the list a poll lands in shows
            // which request it came from. Any constraint other than created_by and invited, here
            // archived, gets poll 3.
            server.answer("/poll/list") { form ->
                when (form["constraint"]) {
                    "created_by" -> """{"polls":[{"id":1,"name":"Mine","creator_id":5,"company_id":7}]}"""
                    "invited" -> """{"polls":[{"id":2,"name":"Asked","creator_id":6,"company_id":7}]}"""
                    else -> """{"polls":[{"id":3,"name":"Old","creator_id":6,"company_id":7}]}"""
                }
            }

            PollDataManager.INSTANCE.doFullUpdate(DataHolder.CallSource.USER)
            // The update finishes in the background. This checks up to 100 times, sleeping 50 ms
            // whenever fewer than three polls are loaded, which is about five seconds at most.
            repeat(100) { if (PollDataManager.INSTANCE.list.size < 3) Thread.sleep(50) }

            val forms = server.formsTo("/poll/list")
            // The three requests must differ in their constraint, one each.
            assertEquals(setOf("created_by", "invited", "archived"), forms.map { it["constraint"] }.toSet())
            // All three requests must carry the company id 7 set above.
            assertEquals(listOf("7", "7", "7"), forms.map { it["company_id"] })
            assertEquals(listOf(1L), PollDataManager.INSTANCE.getList(PollType.YOURS).map { it.id })
            assertEquals(listOf(2L), PollDataManager.INSTANCE.getList(PollType.ACTIVE).map { it.id })
            assertEquals(listOf(3L), PollDataManager.INSTANCE.getList(PollType.ARCHIVED).map { it.id })
        }
    }
}
