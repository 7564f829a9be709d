/*
 * Checks that the view model's conversation lookup loads a conversation from a local test server,
 * stores it in the encrypted database, and deletes the stored row when a later server refuses the
 * same request. Each run opens a LoopbackServer in use, observes the returned LiveData with
 * awaitResult until a non-loading Resource arrives, then reads the database through stored.
 */
package de.weldetia.zennolin.chats.common.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat info page's conversation, as ChannelConversationInfoFragment observes it. */
@RunWith(RobolectricTestRunner::class)
class ChatInfoLoadTest {

    /**
     * Reads the first value of the database's flow for the id, which is null when no row for it is
     * stored.
     */
    private fun stored(id: Long) = runBlocking { BaseRepository.createEncryptedDatabase().conversationDao().observeById(id).first() }

    @Test
    fun conversationIsLoadedAndStoredThenDroppedWhenTheServerRefusesIt() {
        LoopbackServer().use { server ->
            server.answer("/message/conversation") { """{"conversation":{"id":33,"name":"Team","members":[1,2,3]}}""" }

            val result = ChatsViewModel().observeChat(33, ChatType.CONVERSATION)!!.awaitResult()

            assertEquals(result.apiError?.message, Resource.Status.SUCCESS, result.status)
            assertEquals("Team", result.data!!.name)
            assertEquals("Team", stored(33)!!.name)
            assertEquals("33", server.formsTo("/message/conversation").single()["conversation_id"])
        }
        // This server registers no answer, so the second request fails, and the row stored by the
        // first run must be deleted.
        LoopbackServer().use {
            val result = ChatsViewModel().observeChat(33, ChatType.CONVERSATION)!!.awaitResult()

            assertEquals(Resource.Status.ERROR, result.status)
            assertNull(stored(33))
        }
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, so about five
     * seconds pass before it fails.
     */
    private fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
        var result: Resource<T>? = null
        val observer = Observer<Resource<T>> { if (it != null && it.status != Resource.Status.LOADING) result = it }
        observeForever(observer)
        repeat(200) {
            if (result != null) return result!!.also { removeObserver(observer) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        removeObserver(observer)
        throw AssertionError("no result")
    }
}
