/*
 * Drives channel invitations through ChannelViewModel.inviteUsersById, once against an empty
 * LoopbackServer and once across two logins on the server from startStandInServer. In the long
 * test, one process plays both sides in order. The first login creates an encrypted channel,
 * invites two users, keeps the plain channel key and sends two messages. Settings.reset(false)
 * then logs out, so a second login can accept the invitation on its notifications page, fetch the
 * channel info, and find the channel in its list and the messages in its chat. awaitDone turns the
 * view models' LiveData resources into a blocking result by pumping the main looper.
 */
package de.weldetia.zennolin.chat

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.adapter.main_view_adapter.chats.ChannelListAdapter
import de.weldetia.zennolin.fragments.main.ChatsFragment
import de.weldetia.zennolin.model.BaseMainListChat
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.extensions.decodeBase64
import de.weldetia.zennolin_api.params.channel.InfoData
import de.zennolin.messenger.app_notifications.ui.NotificationRecyclerFragment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowDialog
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
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.sendInChat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.adapter.ChatAdapter
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.settings.Settings
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Inviting users to a channel from its members page: an encrypted channel without its key invites nobody; anna's new encrypted channel invites with its key, and ben, accepting in his notifications, gets his copy of it, finds it in his channels list and reads her two messages in it without a verification warning. */
@RunWith(RobolectricTestRunner::class)
class ChannelInviteTest {

    @Test
    fun anEncryptedChannelWithoutKeyInvitesNobody() {
        // The server is given no answers. The channel is built from plain JSON and only flagged
        // encrypted, so it carries no encryption key.
        LoopbackServer().use { server ->
            val channel = Channel(ServerJsonObject("""{"id":41,"name":"Secret"}""")).fromChannel().copy(isEncrypted = true)

            val result = awaitDone(ChannelViewModel().inviteUsersById(channel, setOf(4L), "Join us"))

            // The invite must fail, and no createInvite form may reach the server: the missing key
            // stops it before any request.
            assertTrue(result.isError)
            assertEquals(emptyList<Map<String, String>>(), server.formsTo("/channels/createInvite"))
        }
    }

    @Test
    fun annaInvitesBenAndCarlaIntoHerNewEncryptedChannel() {
        // The keystore provider and a full settings reset come before the server start and login,
        // so the run begins with no stored account.
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            val annas = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
            // Waits until the shared channel list holds id 208, so the login's channel load has
            // finished before a new channel is created.
            waitFor { ChatDataManager.INSTANCE.channelsArray.any { it.id == 208L } }
            // Example Works keeps its encryption off (users.json); with it on, a new channel gets an access key.
            Settings.getInstance().companySettings.encryptionEnabled = true
            val create = CreateChannelViewModel(RuntimeEnvironment.getApplication(), null)
            create.channelModifierUIModel.channelName = "Secret Garden"
            // awaitDone blocks until createChannel's resource stops loading; value!! fails the
            // test if creation gave no channel.
            val channel = awaitDone(create.createChannel()).value!!

            val invited = awaitDone(ChannelViewModel().inviteUsersById(channel, setOf(102L, 103L), "Join us"))

            assertTrue(channel.isEncrypted == true)
            assertTrue(invited.toString(), invited.isSuccess)
            // single() requires exactly one key pair for user 102, the user who logs in as ben
            // below. His encrypted copy is kept for comparing with what the server later hands
            // him.
            val bens = invited.value!!.userKeyPairs.single { it.userID == 102L }
            assertTrue(bens.encryptedKey.isNotEmpty())
            // Decrypts the channel's key object in place with privateKey and keeps the plain
            // bytes. The second login's decryption must yield these same bytes.
            val plainKey = channel.encryptionKey!!.apply { decryptWithPrivateKey(privateKey!!) }.key!!
            // Anna writes two messages in it on its chat page.
            val words = listOf("The roses are out", "Meet me by the fountain")
            val (annasChat, _) = openedConversation(annas, channel.id, ChatType.CHANNEL)
            for (text in words) {
                sendInChat(annasChat, text)
            }

            // Ben's phone: a logged-out phone (the server settings kept) that logs in as ben and accepts in his notifications.
            Settings.getInstance().reset(false)
            val main = logInOnTheLoginScreen("ben@example.org", "ben-demo-2026") as MainActivity
            acceptAnnasInvitation(main)
            // Each call makes a fresh channel-info request and blocks for the success callback's
            // channel. The error callback is ignored, so a failed or slow request yields null
            // after 10 seconds.
            val asBen = { LinkedBlockingQueue<Channel>().also { q -> ConnectionUtils.getConnection().channelConn.loadChannelInfo(InfoData(channel.id), { c, _ -> q.add(c) }) { } }.poll(10, TimeUnit.SECONDS) }
            // Polls until the server reports the second login as a member, that is, until the
            // accepted invitation has been processed.
            waitFor { asBen()?.membership?.isMember == true }
            val info = asBen()!!
            assertTrue(info.membership?.isMember == true)
            // The encrypted key the server returns to this login must equal, byte for byte, the
            // Base64-decoded copy made for user 102 at invite time.
            assertTrue(bens.encryptedKey.decodeBase64(false, false).contentEquals(info.encryptionKey!!.encryptedKey))
            assertTrue(plainKey.contentEquals(info.encryptionKey!!.apply { decryptWithPrivateKey(privateKey!!) }.key))
            // And the channel is in his channels list.
            main.navigateToDefault(MainActivity.DrawerIdentifier.CHATS)
            // Finds the visible ChatsFragment, then its RecyclerView whose adapter is a
            // ChannelListAdapter, then the item with the channel's id. Any missing step gives
            // null, so waitFor simply retries.
            val listed = { shownFragments(main).filterIsInstance<ChatsFragment>().firstOrNull { it.view != null }
                ?.let { firstIn<RecyclerView>(it.requireView()) { list -> list.adapter is ChannelListAdapter }?.adapter as ChannelListAdapter? }?.findItemById(channel.id) }
            waitFor { listed() != null }
            // Channel titles in the list carry a leading "#", so "Secret Garden" is expected as
            // "#Secret Garden".
            assertEquals("#Secret Garden", (listed() as BaseMainListChat<*>).title)
            // He opens it and reads her two messages, with no verification dialog in between.
            val (chat, _) = openedConversation(main, channel.id, ChatType.CHANNEL)
            val adapter = chat.findViewById<RecyclerView>(R.id.messages).adapter as ChatAdapter
            // Reads every adapter item's trimmed message text and keeps only the two sent texts,
            // so other items in the chat do not affect the count.
            val read = { (0 until adapter.itemCount).mapNotNull { adapter.getItem(it)?.messageText?.toString()?.trim() }.filter { it in words } }
            waitFor { read().size == 2 }
            // Both lists are compared sorted, so the order in which the chat shows the messages
            // does not matter.
            assertEquals(words.sorted(), read().sorted())
            val warning = chat.getString(R.string.chat_verification_issue_dialog_title)
            // Passes only if no dialog that is showing contains the verification-issue title among
            // its visible texts.
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && warning in visibleTexts(it.window!!.decorView) })
        } finally {
            // Stops the server and resets settings even when an assertion fails, so later tests
            // start without this login.
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** On ben's notifications page, anna's invitation tapped and its dialog's accept button pressed. */
    private fun acceptAnnasInvitation(main: MainActivity) {
        // Opens the notifications page and waits until its fragment has a view, because the list
        // is read from that view.
        main.navigateToDefault(MainActivity.DrawerIdentifier.NOTIFICATIONS)
        waitFor { main.supportFragmentManager.fragments.any { it is NotificationRecyclerFragment && it.view != null } }
        val list = firstIn<RecyclerView>(main.supportFragmentManager.fragments.filterIsInstance<NotificationRecyclerFragment>().single().requireView())!!
        // Looks for the first list row whose visible texts contain the inviter's name. Rows are
        // read fresh on each call because the list fills in asynchronously.
        val find = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Anna Berg" in visibleTexts(it) } }
        waitFor { find() != null }
        // If the row never shows up, the failure message lists every visible text in the list for
        // diagnosis.
        checkNotNull(find()) { "no invitation among " + visibleTexts(list) }.performClick()
        // The tap opens a dialog; its positive button is the accept action.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Observes the LiveData forever so it stays active, then checks up to 100 times. Each round
     * idles the main looper and sleeps 50 ms, so it gives up after roughly five seconds. The first
     * non-null, non-loading resource is returned; otherwise the last value is reported in an
     * AssertionError.
     */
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
