/*
 * Checks UserLocationsViewModel against a LoopbackServer. Given a chat, it sends the conversation
 * id and returns each location together with its user. Without a chat, it ends in ERROR and never
 * calls the endpoint. Both tests go through await, which observes mapLocations and pumps the main
 * looper until a state other than LOADING arrives.
 */
package de.zennolin.messenger.chat.info.view_map_locations.data.viewmodel

import android.os.Looper
import de.weldetia.zennolin.repository.Resource
import de.zennolin.messenger.chat.info.view_map_locations.data.model.UserMapLocation
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat members' locations on the map screen: fetched for the chat, each with its user. */
@RunWith(RobolectricTestRunner::class)
class UserLocationsMapTest {

    @Test
    fun membersLocationsOfTheChatAreShownWithTheirUsers() {
        LoopbackServer().use { server ->
            server.answer("/message/users_locations") {
                """{"locations":[{"user_id":8,"user":{"id":8,"first_name":"Ann","last_name":"Lee"},"latitude":"52.5","longitude":"13.4","time":1700000000}]}"""
            }

            val shown = await(UserLocationsViewModel(3, ChatType.CONVERSATION, -1))

            assertEquals(Resource.Status.SUCCESS, shown.status)
            val form = server.formsTo("/message/users_locations").single()
            assertEquals("3", form["conversation_id"])
            val location = (shown.data as List<*>).single() as UserMapLocation
            assertEquals(listOf(8L, 52.5, 13.4), listOf(location.userId, location.location!!.latitude, location.location!!.longitude))
        }
    }

    @Test
    fun aScreenWithoutAChatAsksNothingAndShowsAnError() {
        LoopbackServer().use { server ->
            assertEquals(Resource.Status.ERROR, await(UserLocationsViewModel()).status)
            // The app start may fetch other things meanwhile; no locations are asked.
            assertEquals(emptyList<Map<String, String>>(), server.formsTo("/message/users_locations"))
        }
    }

    /**
     * Returns the first state that is not LOADING within about 5 seconds (100 rounds of 50 ms).
     * After that it returns the last state seen, which may still be LOADING, and throws if none
     * arrived at all.
     */
    private fun await(viewModel: UserLocationsViewModel): Resource<*> {
        val live = viewModel.mapLocations
        var last: Resource<*>? = null
        live.observeForever { last = it }
        repeat(100) {
            if (last != null && last?.status != Resource.Status.LOADING) return last!!
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return last!!
    }
}
