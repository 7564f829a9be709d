package de.weldetia.zennolin.chat

import android.os.Looper
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room.Companion.fromChannel
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.chats.channels.create.CreateChannelViewModel
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inviting users to a channel from its members page: an encrypted channel without its key invites nobody; anna's new encrypted channel invites with its key. */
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

    @Test
    fun annaInvitesBenAndCarlaIntoHerNewEncryptedChannel() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
            waitFor { ChatDataManager.INSTANCE.channelsArray.any { it.id == 208L } }
            // Example Works keeps its encryption off (users.json); with it on, a new channel gets an access key.
            Settings.getInstance().companySettings.encryptionEnabled = true
            val create = CreateChannelViewModel(RuntimeEnvironment.getApplication(), null)
            create.channelModifierUIModel.channelName = "Secret Garden"
            val channel = awaitDone(create.createChannel()).value!!

            val invited = awaitDone(ChannelViewModel().inviteUsersById(channel, setOf(102L, 103L), "Join us"))

            assertTrue(channel.isEncrypted == true)
            assertTrue(invited.toString(), invited.isSuccess)
            assertTrue(invited.value!!.userKeyPairs.toString(), invited.value!!.userKeyPairs.any { it.userID == 102L && it.encryptedKey.isNotEmpty() })
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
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
