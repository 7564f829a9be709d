/*
 * Runs channel tasks through the real screens under Robolectric, against the stub server started
 * and signed into before each test: editing, inviting, promoting, demoting and removing members,
 * joining by request, the signature sheet, leaving and deleting. Robolectric only records started
 * intents, so after each click next builds the started activity, shown finds the wanted fragment
 * in it, and waitFor polls until the screen shows what the step needs. idle drives the main looper
 * between clicks so dialogs, menus and loads can appear. Outcomes are read back from the server
 * through the repository, the connection and the members listing, not from the screens.
 */
package de.weldetia.zennolin.chats.channels

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.chat.chat_info.channel_conversation.ChannelConversationInfoFragment
import de.weldetia.zennolin.chat.chat_info.members.ChatMembersFragment
import de.weldetia.zennolin.chats.channels.create.CreateChannelFragment
import de.weldetia.zennolin.chat.chat_info.signature.ChatSignatureBottomSheetDialog
import de.weldetia.zennolin.chats.channels.join.AllChannelsFragment
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.signInAs
import de.zennolin.messenger.app_notifications.ui.NotificationRecyclerFragment
import de.zennolin.messenger.settings.Settings
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.connection.Wrapper.ChatWrapper
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.channel.InfoData
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Anna's channel jobs on the screens, against the stand-in server (channels.json): she edits her
 * channel on its info page, invites ben from its members page's picker, promotes, demotes and
 * removes him on its members page, leaves a channel and deletes her own.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelScreensTest {

    /**
     * Started before each test and stopped after it.
     */
    private lateinit var server: StubServer
    /**
     * The application's shadow, a fresh lookup on each use; it records the intents that screens
     * start.
     */
    private val application get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun startServer() {
        server = startStandInServer()
        // Each test begins signed in as user 101; one test later signs in as 102.
        signInAs("anna@example.org", "anna-demo-2026", 101)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun annaRenamesHerChannelAndChangesItsPasswordOnItsInfoPage() {
        val info = infoPage(208)
        // Index 3 is the edit button, counted after actionButtons drops the show-more button:
        // invite 0, leave 1, refresh 2, edit 3, delete 4.
        actionButtons(info)[3].performClick()
        val screen = next(info.requireActivity())
        editScreenOf(screen)

        val title = screen.findViewById<EditText>(R.id.etTitle)
        // Waits until the screen has filled in the current name, so the new text replaces the
        // loaded one and not the other way round.
        waitFor { title.text.toString() == "Release Planning" }
        title.setText("Release Board")
        screen.findViewById<EditText>(R.id.etPassword).setText("release-2027")
        screen.findViewById<EditText>(R.id.etPasswordRepeat).setText("release-2027")
        screen.findViewById<View>(R.id.buttonCreateChannel).performClick()
        // stored asks the server again on each poll, so this waits for the saved name, not just
        // the typed one.
        waitFor { stored(208)?.name == "Release Board" }

        assertEquals("Release Board", stored(208)?.name)
    }

    @Test
    fun annaPromotesDemotesAndRemovesBenOnTheMembersPage() {
        val info = infoPage(204)
        info.requireView().findViewById<View>(R.id.rowMembers).performClick()
        val screen = next(info.requireActivity())
        // Ben's row being visible means the member list has loaded and the menu can be opened on
        // it.
        waitFor { shown(screen, ChatMembersFragment::class.java)?.view?.let { "Ben Kraus" in visibleTexts(it) } == true }
        val members = checkNotNull(shown(screen, ChatMembersFragment::class.java))

        // The menu entry to pick and the label the confirm button must carry; the helper asserts
        // that label before confirming.
        chooseOnBensMenu(members, R.string.promote_member, R.string.bn_do_promote_member)
        // Checks the server's member list, not the page, after each change.
        waitFor { members(204) == setOf(101L to true, 102L to true) }
        assertEquals(setOf(101L to true, 102L to true), members(204))

        chooseOnBensMenu(members, R.string.demote_member, R.string.bn_do_demote_member)
        waitFor { members(204) == setOf(101L to true, 102L to false) }
        assertEquals(setOf(101L to true, 102L to false), members(204))

        chooseOnBensMenu(members, R.string.revoke_member, R.string.bn_do_revoke_member)
        waitFor { members(204) == setOf(101L to true) }
        assertEquals(setOf(101L to true), members(204))
    }

    @Test
    fun annaInvitesBenFromTheInfoPage() {
        val info = infoPage(208)
        info.requireView().findViewById<View>(R.id.rowMembers).performClick()
        val screen = next(info.requireActivity())
        waitFor { shown(screen, ChatMembersFragment::class.java)?.view != null }
        val fab = (screen as FloatingActionButtonInterface).fab
        waitFor { fab.isShown }
        fab.performClick()
        // Peeking leaves the picker's intent in place for next to consume below, while keeping it
        // to answer later as the request.
        val request = application.peekNextStartedActivity()
        val picker = next(screen)
        // Looked up anew on each call, so a list rebuilt after loading is still found.
        val list = { firstIn<RecyclerView>(checkNotNull(shown(picker, SCPickerFragment::class.java)).requireView())!! }
        val ben = { (0 until list().childCount).map { list().getChildAt(it) }.firstOrNull { "Ben Kraus" in visibleTexts(it) } }
        waitFor { ben() != null }
        checkNotNull(ben()) { "no Ben among " + visibleTexts(list()) }.performClick()
        // The picker's own button sends the selection back as its result.
        checkNotNull(shown(picker, SCPickerFragment::class.java)).fab.performClick()
        idle(300)
        // Robolectric does not pass results between activities built separately, so the picker's
        // result code and intent are handed to the members screen as the answer to the kept
        // request.
        shadowOf(screen).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        // An invited user appears under the pending filter, not among members, and not as a
        // moderator.
        waitFor { members(208, ChatMembersData.Filter.MEMBERSHIP_PENDING) == setOf(102L to false) }
        assertEquals(setOf(102L to false), members(208, ChatMembersData.Filter.MEMBERSHIP_PENDING))
    }

    @Test
    fun annaOpensTheVaultsAccessSignatureOnItsInfoPage() {
        val info = infoPage(209)
        val row = info.requireView().findViewById<View>(R.id.containerSignatureStatus)
        waitFor { row.isShown }
        row.performClick()
        idle(300)

        // single fails unless exactly one signature sheet is shown on the page.
        val sheet = info.childFragmentManager.fragments.filterIsInstance<ChatSignatureBottomSheetDialog>().single()
        // Its checked status: the Vault's key carries no signature (channels.json).
        val notAttached = info.getString(R.string.chat_signature_not_attached_title)
        assertTrue(visibleTexts(sheet.requireView()).contains(notAttached))

        // The phone turned: the system rebuilds the page and the sheet on it.
        info.requireActivity().recreate()
        idle(1000)
        // The recreated activity is a new instance, so the rebuilt sheet is looked up on the
        // current activity instead of through the old page.
        val rebuilt = checkNotNull(shown(App.getCurrentActivity() as FragmentActivity, ChatSignatureBottomSheetDialog::class.java))
        assertTrue(visibleTexts(rebuilt.requireView()).contains(notAttached))
    }

    @Test
    fun annaAsksToJoinProjectFalconAndBenConfirmsHerOnItsRequestsPage() {
        val main = followFrom(StartActivity::class.java) as MainActivity
        idle(1000)
        with(NavigationUtils) { main.openAllChannels() }
        val browser = next(main)
        val list = browser.findViewById<RecyclerView>(R.id.recycler)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Project Falcon" in visibleTexts(it) } }
        // A known row proves the list has loaded before the filter is applied.
        waitFor { "Design Team" in visibleTexts(list) }
        // The browser's search, as typed into its search field.
        checkNotNull(shown(browser, AllChannelsFragment::class.java)).applyFilter("Falcon")
        waitFor { row() != null }
        checkNotNull(row()) { "no Project Falcon among " + visibleTexts(list) }.performClick()
        // Confirms the join request the row's click asks about.
        confirmLatestDialog()
        waitFor { askedFor(203) }
        assertTrue(askedFor(203))

        // Ben finds her request in his notifications; it opens the channel's info page.
        signInAs("ben@example.org", "ben-demo-2026", 102)
        val bens = followFrom(StartActivity::class.java) as MainActivity
        bens.navigateToDefault(MainActivity.DrawerIdentifier.NOTIFICATIONS)
        val notifications = { shown(bens, NotificationRecyclerFragment::class.java)?.view?.let { firstIn<RecyclerView>(it) } }
        val request = { notifications()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { "#Project Falcon" in visibleTexts(it) } } }
        waitFor { request() != null }
        checkNotNull(request()) { "no request among " + notifications()?.let { visibleTexts(it) } }.performClick()
        val page = next(bens)
        waitFor { shown(page, ChannelConversationInfoFragment::class.java)?.view?.let { "Project Falcon" in visibleTexts(it) } == true }
        val info = checkNotNull(shown(page, ChannelConversationInfoFragment::class.java))
        // The requests row is waited for because it shows only once the page knows there are
        // requests.
        waitFor { info.requireView().findViewById<View>(R.id.rowRequests).isShown }
        info.requireView().findViewById<View>(R.id.rowRequests).performClick()
        val screen = next(info.requireActivity())
        val members = { shown(screen, ChatMembersFragment::class.java)?.view?.let { firstIn<RecyclerView>(it) } }
        val anna = { members()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { "Anna Berg" in visibleTexts(it) } } }
        waitFor { anna() != null }
        // The row's primary button confirms her request.
        checkNotNull(anna()).findViewById<View>(R.id.btnPrimary).performClick()
        waitFor { 101L to false in members(203) }
        // After confirming, 102 stays the only moderator and 101 is a plain member.
        assertEquals(setOf(102L to true, 101L to false), members(203))
    }

    @Test
    fun annaLeavesAChannelAndDeletesHerOwnOnTheirInfoPages() {
        val design = infoPage(205)
        actionButtons(design)[1].performClick()
        confirmLatestDialog()
        // mine fetches the server's list anew on each poll.
        waitFor { mine().none { it.id == 205L } }
        assertTrue(mine().none { it.id == 205L })

        val lunch = infoPage(204)
        actionButtons(lunch)[4].performClick()
        confirmLatestDialog()
        // Also waits for the local channel data to drop the deleted channel, not only the server.
        waitFor { mine().none { it.id == 204L } && ChatDataManager.INSTANCE.getChannel(204) == null }
        assertTrue(mine().none { it.id == 204L })
    }

    // ---- screens ----

    private fun idle(millis: Int) = repeat(millis / 50) {
        // One round per 50 ms, rounded down: idle(300) runs six rounds, idle(1000) twenty, and
        // under 50 none.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /** The activity that [current] started, set up; or [current] when it started none. */
    private fun next(current: FragmentActivity): FragmentActivity {
        // A second of idling lets the click start its activity before the recorded intent is
        // taken.
        idle(1000)
        // Takes the intent off the record so the next call sees only later starts; without one,
        // the click changed nothing but the current screen.
        val intent = application.nextStartedActivity ?: return current
        // The intent must name its activity class; that class is built and set up through its
        // resumed state.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
    }

    private fun editScreenOf(screen: FragmentActivity) {
        waitFor { shown(screen, CreateChannelFragment::class.java)?.view != null }
        // Fails with the screen's fragments and the latest toast, which show why the edit screen
        // did not open.
        checkNotNull(shown(screen, CreateChannelFragment::class.java)) {
            "no channel screen on ${screen.javaClass.simpleName}: " + screen.supportFragmentManager.fragments + " " + ShadowToast.getTextOfLatestToast()
        }
    }

    private fun <T : Fragment> shown(screen: FragmentActivity, type: Class<T>): T? {
        // Walks each fragment before its children, down through child fragment managers, so nested
        // pages and dialogs are found as well.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        // The last added match is taken, the one shown most recently.
        return all(screen.supportFragmentManager.fragments).filterIsInstance(type).lastOrNull { it.isAdded }
    }

    /** From the main screen, the channel's chat as its row opens it, then the info page from the chat's title bar. */
    private fun infoPage(channelId: Long): ChannelConversationInfoFragment {
        val main = followFrom(StartActivity::class.java) as MainActivity
        // The channel must be known locally before its chat can be opened by id.
        waitFor { ChatDataManager.INSTANCE.getChannel(channelId) != null }
        with(NavigationUtils) { (main as BaseActivityInterface).openChatByType(ChatType.CHANNEL, channelId) }
        val chat = next(main)
        // The chat's title bar is the click area that opens the info page.
        waitFor { chat.findViewById<View>(R.id.clickArea) != null }
        chat.findViewById<View>(R.id.clickArea).performClick()
        val screen = next(chat)
        // getValue throws for ids not in names; the name in turn proves the right page has loaded.
        val name = names.getValue(channelId)
        waitFor { shown(screen, ChannelConversationInfoFragment::class.java)?.view?.let { name in visibleTexts(it) } == true }
        return checkNotNull(shown(screen, ChannelConversationInfoFragment::class.java))
    }

    private val names = mapOf(204L to "Lunch Club", 205L to "Design Team", 208L to "Release Planning", 209L to "Vault")

    /** The info page's row of action buttons: invite, leave, refresh, edit, delete. */
    private fun actionButtons(info: Fragment): List<View> {
        val row = info.requireView().findViewById<ViewGroup>(R.id.chat_actions)
        // The show-more button sits in the same row but is left out, so the indexes stay fixed.
        return (0 until row.childCount).map { row.getChildAt(it) }.filter { it.id != R.id.btn_show_more }
    }

    private fun confirmLatestDialog() {
        // Gives the dialog time to show before its positive button is pressed.
        idle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Ben's row on the members page, the entry [item] of its menu, and [confirm] on the dialog that follows. */
    private fun chooseOnBensMenu(members: ChatMembersFragment, item: Int, confirm: Int) {
        val list = checkNotNull(firstIn<RecyclerView>(members.requireView()))
        // Waits until the page's previous action is done, so a new one is not started while it
        // runs.
        waitFor { members.actions.let { !isBusy(it) } }
        // first throws when Ben's row is not among the rows on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Ben Kraus" in visibleTexts(it) }
        row.performClick()
        idle(300)
        val label = members.getString(item)
        @Suppress("UNCHECKED_CAST")
        val roots = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
        // Newest windows are searched first, so the first list found is the menu just opened.
        val menu = roots.reversed().firstNotNullOf { root -> firstIn<ListView>(root) }
        // Picks the entry whose text matches the label; first throws when the menu lacks it.
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == label }
        menu.performItemClick(menu.adapter.getView(position, null, menu), position, menu.adapter.getItemId(position))
        idle(300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirm button's label shows which action the dialog is for, so a wrong menu entry
        // fails here.
        assertEquals(members.getString(confirm), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Reads the action holder's in-progress flag by reflection; true while an action runs.
     */
    private fun isBusy(actions: Any) = ReflectionHelpers.getField<java.util.concurrent.atomic.AtomicBoolean>(actions, "actionInProgress").get()

    // ---- the server's answers, as the app reads them ----

    /** Anna's channels on the server. */
    private fun mine(): List<Channel_Room> {
        val data = ChannelRepository.getSubscriptedChannels(false, callSource = CallSource.USER).asLiveData()
        val result = ArrayBlockingQueue<List<Channel_Room>>(1)
        // Only successful results with a list are offered; offer drops further values while one is
        // waiting.
        data.observeForever { if (it != null && it.isSuccess && it.value != null) result.offer(it.value) }
        // About five seconds of polling; no success fails the test.
        repeat(100) {
            result.poll()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        throw AssertionError("no channels")
    }

    /** The channel as the server gives it to the app. */
    private fun stored(channelId: Long): Channel_Room? {
        val data = ChannelRepository.getChannel(CallSource.USER, channelId).asLiveData()
        val result = ArrayBlockingQueue<Channel_Room>(1)
        data.observeForever { if (it != null && it.isSuccess && it.value != null) result.offer(it.value) }
        repeat(100) {
            result.poll()?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Unlike mine, a timeout gives null, so a waitFor around it just tries again.
        return null
    }

    /** Whether the user's membership request of the channel waits for a moderator, as the server tells it. */
    private fun askedFor(channelId: Long): Boolean {
        val answer = ArrayBlockingQueue<Boolean>(1)
        // The success callback reports the pending flag, and an error reports false.
        ConnectionUtils.getConnection().channelConn.loadChannelInfo(InfoData(channelId), { channel, _ -> answer.add(channel.isPendingConfirmation) }) { answer.add(false) }
        // No answer within ten seconds counts as not pending.
        return answer.poll(10, TimeUnit.SECONDS) == true
    }

    /** The channel's members as the members page loads them: id and moderator. */
    private fun members(channelId: Long, filter: ChatMembersData.Filter = ChatMembersData.Filter.MEMBERS): Set<Pair<Long, Boolean>> {
        val members = ArrayBlockingQueue<List<IUser>>(1)
        // MEMBERS by default; the invite test asks for pending members instead.
        val data = ChatMembersData(channelId, ChatType.CHANNEL).addNameFields().addStatusFields().setFilter(filter)
        ChatWrapper.getChatMembers(ConnectionUtils.getConnection(), data, object : UserConn.ListingListener {
            override fun onListing(users: List<IUser>) { members.add(users) }
        }) { throw AssertionError(it.message) }
        // Pairs of user id and moderator flag; the non-null assertion fails when no listing
        // arrives within ten seconds.
        return members.poll(10, TimeUnit.SECONDS)!!.map { it.id.toLong() to it.isManager() }.toSet()
    }
}
