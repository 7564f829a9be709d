package de.weldetia.zennolin.chat

import android.os.Looper
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room.Companion.fromChannel
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.channel.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inviting users to a channel from its members page: an encrypted channel without its key invites nobody. */
@RunWith(RobolectricTestRunner::class)
class ChannelInviteTest {

    @Test
    fun anEncryptedChannelWithoutKeyInvitesNobody() {
        LoopbackServer().use { server ->
            val channel = Channel(ServerJsonObject("""{"id":41,"name":"Secret"}""")).fromChannel().copy(isEncrypted = true)

            val result = awaitDone(ChannelViewModel().inviteUsersById(channel, setOf(4L), "Join us"))

            assertTrue(result.isError)
            assertEquals(emptyList<Map<String, String>>(), server.formsTo("/channels/createInvite"))
        }
    }

    private fun <T> awaitDone(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        repeat(100) {
            val value = data.value
            if (value != null && !value.isLoading) return value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("no result: " + data.value)
    }
}
