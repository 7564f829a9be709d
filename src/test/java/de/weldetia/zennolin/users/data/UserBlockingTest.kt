/*
 * Calls block, list and unblock in that order, each against its own answered path. It checks the
 * user_id each call sent, the Resource values, the first names listed, and the events posted on
 * UserRepository's event bus: a blocked event and then an unblocked event.
 */
package de.weldetia.zennolin.users.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.params.user.ListBlockedUsersData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Blocking a user from the contact screen, listing blocked users and unblocking one in the privacy settings. */
@RunWith(RobolectricTestRunner::class)
class UserBlockingTest {

    @Test
    fun blockListAndUnblockReachTheirServerCalls() {
        LoopbackServer().use { server ->
            server.answer("/users/block_user") { "{\"success\":true}" }
            server.answer("/users/unblock_user") { "{\"success\":true}" }
            server.answer("/users/list_blocked_users") { "{\"blocked_users\":[{\"id\":7,\"first_name\":\"Bo\"}]}" }
            val model = UserViewModel()
            // The subscriber is registered before any call, so it collects every
            // BaseUserBlockingEvent these calls post.
            val blocked = mutableListOf<UserRepository.BaseUserBlockingEvent>()
            UserRepository.getEventBus().register(object {
                @com.google.common.eventbus.Subscribe
                fun on(event: UserRepository.BaseUserBlockingEvent) { blocked.add(event) }
            })

            val block = await(model.blockUser(7))
            // The first page of up to 20 blocked users; the answer lists one, Bo, and the Flow is
            // read as LiveData through the same await.
            val list = await(UserRepository.getBlockedUsers(ListBlockedUsersData().withLimit(20).withOffset(0)).asLiveData())
            val unblock = await(model.unblockUser(7))

            assertEquals("7", server.formsTo("/users/block_user").single()["user_id"])
            // Both answers carry success true, so both values must be true.
            assertEquals(listOf(true, true), listOf(block.value, unblock.value))
            assertEquals(listOf("Bo"), list.value!!.map { it.firstName })
            assertEquals("7", server.formsTo("/users/unblock_user").single()["user_id"])
            // Events can arrive after the LiveData results. So the test waits, for up to fifteen
            // seconds, until both are in before comparing their classes in order.
            waitFor { blocked.size == 2 }
            assertEquals(listOf(UserRepository.UserBlockedEvent::class, UserRepository.UserUnblockedEvent::class), blocked.map { it::class })
        }
    }

    private fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        waitFor { data.value?.isLoading == false }
        return data.value!!
    }
}
