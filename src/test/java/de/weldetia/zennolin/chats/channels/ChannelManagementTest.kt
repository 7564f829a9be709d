/*
 * Drives channel creation, renaming, moderator changes and member removal through the view models,
 * ChannelManager and repositories, with no screens, against the stub server started before each
 * test. signInAsAnna writes the login's client key, company id 1 and the encryption switch into
 * Settings, which the later calls read. Results come as LiveData of Resource, which awaitDone
 * drives by idling the main looper, or through callbacks collected in blocking queues. members and
 * stored then read the server's member list and the local encrypted database, so each test checks
 * the outcome and not only the call's own answer.
 */
package de.weldetia.zennolin.chats.channels

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.api_manager.ChannelManager
import de.weldetia.zennolin.chat.ChannelViewModel
import de.weldetia.zennolin.chats.channels.create.CreateChannelViewModel
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.chats.common.repository.ConversationRepository
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.interfaces.api_calls.ChannelsCallbacks
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.connection.Wrapper.ChatWrapper
import de.weldetia.zennolin_api.params.auth.LoginData
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.channel.UserManageData
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Anna (101) creates, edits and manages channels through the app's view models and managers,
 * against the stand-in server (its channels.json: Lunch Club, 204, is hers, ben, 102, a member).
 */
@RunWith(RobolectricTestRunner::class)
class ChannelManagementTest {

    /**
     * Started anew before each test; one test also stops it partway through.
     */
    private lateinit var server: StubServer

    @Before
    fun signInAsAnna() {
        server = StartApp.startStandInServer()
        // Logs in over the connection layer instead of the login screen; runBlocking holds setup
        // until the server answers.
        val login = runBlocking {
            AuthConn(ConnectionManager()).login(LoginData("anna@example.org", "anna-demo-2026", true, false))
        }
        // Setup fails with the whole login result as its message when the server returned no data;
        // otherwise its client key is kept for the calls that follow.
        Settings.getInstance().loginInformation.setSocketAndConnectionIds("", checkNotNull(login.data) { login.toString() }.clientKey)
        Settings.getInstance().companyProperties.companyID = 1
        // The company of accounts.json encrypts nothing, so a new channel needs no key of anna's.
        Settings.getInstance().companySettings.encryptionEnabled = false
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aCreatedChannelIsAmongHerChannels() {
        // The second argument is the channel to edit: null here, while the edit test passes the
        // channel it loaded.
        val model = CreateChannelViewModel(RuntimeEnvironment.getApplication(), null)
        model.channelModifierUIModel.channelName = "Garden"

        // awaitDone returns the first result that is no longer loading, so a failed creation
        // arrives as an error, printed as the assertion message.
        val created = awaitDone(model.createChannel())

        assertEquals(created.toString(), "Garden", created.value?.name)
        // The new channel must come back in the server's list with the same id and name.
        val mine = awaitDone(ChannelRepository.getSubscriptedChannels(false, callSource = CallSource.USER).asLiveData())
        assertTrue(mine.toString(), mine.value!!.any { it.id == created.value!!.id && it.name == "Garden" })
    }

    @Test
    fun anEditedNameIsStoredAndAnEmptyOneRefused() {
        // Channel 208 is loaded first because the model is built around the existing channel it
        // updates.
        val room = awaitDone(ChannelRepository.getChannel(CallSource.USER, 208).asLiveData()).value!!
        val model = CreateChannelViewModel(RuntimeEnvironment.getApplication(), room)
        model.channelModifierUIModel.channelName = "Release Board"
        model.channelModifierUIModel.password = "release-2027"

        assertEquals("Release Board", awaitDone(model.updateChannel()).value?.name)
        assertEquals("Release Board", awaitDone(ChannelRepository.getChannel(CallSource.USER, 208).asLiveData()).value?.name)

        // A name of one blank space must end in an error result, not a stored name.
        model.channelModifierUIModel.channelName = " "
        assertTrue(awaitDone(model.updateChannel()).isError)
    }

    @Test
    fun benIsPromotedDemotedAndRemoved() {
        // Room for both answers; onError adds false, so a failure ends the wait at once instead of
        // after the timeout.
        val results = ArrayBlockingQueue<Boolean>(2)
        ChannelManager.addModeratorStatus(UserManageData(204, 102), object : ChannelsCallbacks.AddModeratorStatusListener {
            override fun onModeratorStatusAdded(success: Boolean) { results.add(success) }
            override fun onError() { results.add(false) }
        })
        // poll gives null after ten seconds without an answer, which fails the assertion too.
        assertEquals(true, results.poll(10, TimeUnit.SECONDS))
        // Pairs of user id and moderator flag: 101 stays a moderator and 102 has become one.
        assertEquals(setOf(101L to true, 102L to true), members(204))

        ChannelManager.removeModeratorStatus(UserManageData(204, 102), object : ChannelsCallbacks.RemoveModeratorStatusListener {
            override fun onModeratorStatusRemoved(success: Boolean) { results.add(success) }
            override fun onError() { results.add(false) }
        })
        assertEquals(true, results.poll(10, TimeUnit.SECONDS))
        assertEquals(setOf(101L to true, 102L to false), members(204))

        assertTrue(awaitDone(ChannelViewModel().removeMember(204, 102)).isSuccess)
        assertEquals(setOf(101L to true), members(204))
    }

    @Test
    fun herChannelsStayStoredWhileOtherListsLoad() {
        // The three loads run one after another, each finished before the next starts; afterwards
        // all three channels must still be in the local database.
        awaitDone(ChannelRepository.getSubscriptedChannels(false, callSource = CallSource.USER).asLiveData())
        awaitDone(ChannelRepository.getChannels(CallSource.BACKGROUND, 204).asLiveData())
        awaitDone(ConversationRepository.loadAllConversations(callSource = CallSource.USER).asLiveData())
        // last waits for the status flow of "Lunch" to end and expects SUCCESS as its final value.
        assertEquals(Resource.Status.SUCCESS, runBlocking { ChannelRepository.observeStatus("Lunch").last() })
        assertEquals(listOf(204L, 205L, 208L), stored(204, 205, 208))
    }

    @Test
    fun herChannelsStayStoredWhileTheServerIsUnreachable() {
        awaitDone(ChannelRepository.getSubscriptedChannels(false, callSource = CallSource.USER).asLiveData())
        // From here every request fails, while the rows saved by the first load must remain.
        server.stop()

        assertTrue(awaitDone(ChannelRepository.getChannels(CallSource.BACKGROUND, 204).asLiveData()).isError)
        assertTrue(awaitDone(ChannelRepository.getChannelLite(CallSource.BACKGROUND, 205).asLiveData()).isError)
        assertTrue(awaitDone(ChannelRepository.getChannel(CallSource.USER, 208).asLiveData()).isError)
        assertEquals(listOf(204L, 205L, 208L), stored(204, 205, 208))
    }

    private fun stored(vararg ids: Long) = runBlocking {
        // Takes the first emission of the stored rows, drops missing ones and sorts the ids, so
        // asking for 204, 205 and 208 with 205 absent gives [204, 208].
        BaseRepository.createEncryptedDatabase().channelDao().getChannelsByIds(*ids).first()!!.mapNotNull { it?.id }.sorted()
    }

    /** The channel's members as the members page loads them: id and moderator. */
    private fun members(channelId: Long): Set<Pair<Long, Boolean>> {
        // Holds the one listing; a server error throws instead of adding, and when nothing arrives
        // within ten seconds the non-null assertion below fails.
        val members = ArrayBlockingQueue<List<IUser>>(1)
        val data = ChatMembersData(channelId, ChatType.CHANNEL).addNameFields().addStatusFields()
        ChatWrapper.getChatMembers(ConnectionUtils.getConnection(), data, object : UserConn.ListingListener {
            override fun onListing(users: List<IUser>) { members.add(users) }
        }) { throw AssertionError(it.message) }
        return members.poll(10, TimeUnit.SECONDS)!!.map { it.id.toLong() to it.isManager() }.toSet()
    }

    private fun <T> awaitDone(data: LiveData<Resource<T>>): Resource<T> {
        // An observer that does nothing keeps the LiveData active, as asLiveData collects its flow
        // only while observed; it is never removed.
        data.observeForever { }
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds, before
        // failing with the last value.
        repeat(200) {
            val value = data.value
            if (value != null && !value.isLoading) return value
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("no result: " + data.value)
    }
}
