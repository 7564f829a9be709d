/*
 * Drives the app's screens under Robolectric after a login on the login screens, against a test
 * server that the setup starts with the key store provider installed and Settings fully reset.
 * Each test opens the Conversations tab through its TabLayout, clicks rows found by their visible
 * text with rowOf, and follows each newly started activity with startedScreen. It checks the
 * effects either in the app's state or by asking the server directly, through helpers that block
 * on callback answers. The broadcast test takes one list through creation, sending, renaming,
 * removing a receiver and deletion, in that order, because each step needs the list that the step
 * before left.
 */
package de.weldetia.zennolin.chats.conversations

import android.view.View
import android.content.DialogInterface
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.chat.chat_info.broadcasts.BroadcastChatInfoFragment
import de.weldetia.zennolin.chat.chat_info.members.ChatMembersFragment
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.ContentData
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.adapter.main_view_adapter.chats.ConversationListAdapter
import de.weldetia.zennolin.broadcasts.ui.BroadcastsFragment
import de.weldetia.zennolin.broadcasts.ui.create.BroadcastCreateSummaryFragment
import de.weldetia.zennolin.broadcasts.ui.create.BroadcastUserSelectionFragment
import de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.fragments.main.ChatsFragment
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.startedScreen
import de.weldetia.zennolin.testing.viewsIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendInChat
import de.zennolin.messenger.settings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What company 1's grants show anna on the Conversations tab after her login on the login screens:
 * its button starts a conversation with the users she picks (create_conversations), and its
 * "Broadcasts" entry opens the broadcast lists, whose button starts a new one (the broadcasts
 * feature and create_broadcast_messages); the new list's row opens its chat, and its info page
 * renames it, removes a receiver and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsTabGrantsTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        // Settings is reset both before and after each test, so no session carries over between
        // tests.
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun annaStartsAConversationWithBenAndCarlaFromTheConversationsTabsButton() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        conversationsTab(main)
        val fab = checkNotNull(main.fab)
        waitFor { fab.isShown }
        fab.performClick()
        // The picker's intent is peeked, not taken, before startedScreen consumes it, so that its
        // result can be handed back to the main screen below.
        val request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        val dialog = startedScreen()
        // The picker is looked up again on each call rather than kept, so later steps act on the
        // newest picker fragment that has a view.
        val picker = { shownFragments(dialog).filterIsInstance<SCPickerFragment>().lastOrNull { it.view != null } }
        waitFor { picker() != null && rowOf(picker()!!.requireView(), "Carla Diaz") != null }

        // No member picked yet: the button takes nothing.
        assertFalse(picker()!!.fab.isEnabled)
        checkNotNull(rowOf(picker()!!.requireView(), "Ben Kraus")).performClick()
        checkNotNull(rowOf(picker()!!.requireView(), "Carla Diaz")).performClick()
        // Two picked members enable the button.
        waitFor { picker()!!.fab.isEnabled }
        picker()!!.fab.performClick()
        idle(300)
        // Delivers the picker screen's result code and intent to the main screen, as if that
        // screen had finished.
        shadowOf(main).receiveResult(request, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)

        // The new conversation is any one outside the three known ids whose members include users
        // 102 and 103.
        val created = { ChatDataManager.INSTANCE.conversationsArray.firstOrNull { it.id !in setOf(2001L, 2002L, 2003L) && it.userIds.orEmpty().containsAll(listOf(102L, 103L)) } }
        waitFor { created() != null }
        assertTrue(created() != null)
    }

    @Test
    fun annaCreatesABroadcastListSendsToItRenamesItRemovesCarlaAndDeletesIt() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        val chats = conversationsTab(main)
        // Resolved again on each use: the first RecyclerView in the tab whose adapter is a
        // ConversationListAdapter.
        val list = { viewsIn(chats.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is ConversationListAdapter } }
        // The Broadcasts entry is matched by its label from resources, not by a fixed string.
        val entry = main.getString(R.string.broadcasts)
        waitFor { rowOf(list(), entry) != null }
        checkNotNull(rowOf(list(), entry)).performClick()
        val lists = startedScreen()
        waitFor { shownFragments(lists).any { it is BroadcastsFragment && it.view != null } }
        assertTrue(shownFragments(lists).any { it is BroadcastsFragment })

        // The lists screen must implement FloatingActionButtonInterface, or the cast throws.
        val fab = checkNotNull((lists as FloatingActionButtonInterface).fab)
        waitFor { fab.isShown }
        fab.performClick()
        val creation = startedScreen()
        waitFor { shownFragments(creation).any { it is BroadcastUserSelectionFragment && it.view != null } }
        assertTrue(shownFragments(creation).any { it is BroadcastUserSelectionFragment })
        val picker = { shownFragments(creation).filterIsInstance<BroadcastUserSelectionFragment>().first() }
        waitFor { rowOf(picker().requireView(), "Carla Diaz") != null }
        checkNotNull(rowOf(picker().requireView(), "Ben Kraus")).performClick()
        checkNotNull(rowOf(picker().requireView(), "Carla Diaz")).performClick()
        // The first continue moves from the user selection to the summary page.
        creation.findViewById<View>(R.id.btn_progress_continue).performClick()
        waitFor { shownFragments(creation).any { it is BroadcastCreateSummaryFragment && it.view != null } }
        creation.findViewById<EditText>(R.id.nameInputEditText).setText("Team")
        // The second continue, with a name set, creates the list, and the creation screen then
        // finishes.
        creation.findViewById<View>(R.id.btn_progress_continue).performClick()
        waitFor { creation.isFinishing }
        assertTrue(creation.isFinishing)

        // The lists page, opened again, shows the new list.
        checkNotNull(rowOf(list(), entry)).performClick()
        val listsAgain = startedScreen()
        // The row text is searched for in the whole decor view of the reopened lists screen.
        waitFor { rowOf(listsAgain.window.decorView, "Team") != null }
        assertTrue(rowOf(listsAgain.window.decorView, "Team") != null)

        // Its row opens the list's chat, where she sends two messages; ben gets both in his chat with her.
        val team = annasLists().first { it.name == "Team" }.getIDPrimitive()
        // The click goes to the row's rl_item view, not to the row itself.
        checkNotNull(rowOf(listsAgain.window.decorView, "Team")).findViewById<View>(R.id.rl_item).performClick()
        val chat = startedScreen()
        for (text in listOf("Meeting at ten", "Room 4")) {
            // After each send to a list, its send button waits five seconds.
            sendInChat(chat, text)
        }
        // Delivery is checked in the server's conversation 2001, which must receive both texts
        // sent to the list.
        waitFor { bensChatWithAnna().containsAll(listOf("Meeting at ten", "Room 4")) }
        assertTrue(bensChatWithAnna().containsAll(listOf("Meeting at ten", "Room 4")))

        // The info page (the chat's title bar): a blank name is refused with the app's message, then "Office" is saved.
        chat.findViewById<View>(R.id.clickArea).performClick()
        // The info page may open as a new activity or inside the chat screen, and nextScreen
        // handles both cases.
        val infoScreen = nextScreen(chat)
        waitFor { shownFragments(infoScreen).any { it is BroadcastChatInfoFragment && it.view != null } }
        val info = shownFragments(infoScreen).filterIsInstance<BroadcastChatInfoFragment>().first()
        // The action buttons are taken by position: index 3 renames and index 4 deletes. These
        // same views are clicked again after returning from the receivers page.
        val actions = info.requireView().findViewById<ViewGroup>(R.id.chat_actions).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }
        actions[3].performClick()
        idle(500)
        // The rename dialog is found by its fragment tag among the info page's child fragments,
        // and the cast fails if another kind of fragment is there.
        val rename = info.childFragmentManager.findFragmentByTag("text-input-dialog") as SCTextInputDialog
        val save = { (rename.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE) }
        // A name of whitespace only counts as blank, so the save shows the app's empty-name error.
        rename.editText.setText("   ")
        save().performClick()
        assertEquals(info.getString(R.string.rename_broadcast_name_empty_error), rename.getError())
        rename.editText.setText("Office")
        save().performClick()
        // Waits until both the server's lists and the info page's visible texts show the new name.
        waitFor { annasLists().any { it.name == "Office" } && "Office" in visibleTexts(info.requireView()) }
        assertEquals("Office", annasLists().single { it.getIDPrimitive() == team }.name)

        // The receivers page: carla's row → "Remove receiver" → confirmed; the list keeps ben alone.
        info.requireView().findViewById<View>(R.id.rowMembers).performClick()
        val membersScreen = nextScreen(infoScreen)
        val members = { shownFragments(membersScreen).filterIsInstance<ChatMembersFragment>().lastOrNull { it.view != null } }
        waitFor { members()?.view?.let { rowOf(it, "Carla Diaz") } != null }
        checkNotNull(rowOf(members()!!.requireView(), "Carla Diaz")).performClick()
        idle(300)
        // The popup menu is found by reading the window manager's private mViews list by
        // reflection, newest window first, and taking the first ListView in it.
        @Suppress("UNCHECKED_CAST")
        val menu = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").reversed().firstNotNullOf { firstIn<ListView>(it) }
        // The menu entry is chosen by its label from resources, not by its position.
        val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == main.getString(R.string.remove_receiver) }
        // performItemClick fires the list's item listener with the entry's view, position and id,
        // as a tap would.
        menu.performItemClick(menu.adapter.getView(item, null, menu), item, menu.adapter.getItemId(item))
        idle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only user 102 may remain a receiver on the server.
        waitFor { receivers(team) == listOf(102L) }
        assertEquals(listOf(102L), receivers(team))

        // Back on the info page, its delete button and OK: the list is gone, from the stand-in and the lists page opened again.
        membersScreen.onBackPressed()
        // Waits after going back, so the info page is active before its delete button is clicked.
        idle(500)
        actions[4].performClick()
        idle(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deletion is checked by id, because the list was renamed.
        waitFor { annasLists().none { it.getIDPrimitive() == team } }
        assertTrue(annasLists().none { it.getIDPrimitive() == team })
        checkNotNull(rowOf(list(), entry)).performClick()
        val listsLast = startedScreen()
        // Another list, Team news, showing means the reopened page has loaded; only then does the
        // absence of both names mean anything.
        waitFor { rowOf(listsLast.window.decorView, "Team news") != null }
        assertTrue(rowOf(listsLast.window.decorView, "Office") == null && rowOf(listsLast.window.decorView, "Team") == null)
    }

    @Test
    fun aLongPressOnAnnasConversationWithBenOffersToArchiveIt() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        val chats = conversationsTab(main)
        val list = { viewsIn(chats.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is ConversationListAdapter } }
        waitFor { rowOf(list(), "Ben Kraus") != null }
        checkNotNull(rowOf(list(), "Ben Kraus")).performLongClick()
        idle(300)
        // The long press's menu is found in the newest window, as in the broadcast test.
        val menu = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").reversed().firstNotNullOf { firstIn<ListView>(it) }
        val items = (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() }
        // All entry labels form the assertion message, so a failure lists what the menu offered.
        assertTrue(items.toString(), main.getString(R.string.nav_item_archive) in items)
    }

    /** The screen that [current] started, or [current] when the page opened in it. */
    private fun nextScreen(current: FragmentActivity): FragmentActivity =
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) startedScreen() else current.also { idle(1000) }

    /** Anna's broadcast lists, as the stand-in gives them. */
    private fun annasLists(): List<BroadcastList> = answer { done -> ConnectionUtils.getConnection().broadcastConn.getBroadcastLists(ConnectionData(), { done(it) }) {} }

    /** The receivers of broadcast list [id], as the stand-in gives them. */
    private fun receivers(id: Long): List<Long> = answer<List<IUser>> { done ->
        ConnectionUtils.getConnection().broadcastConn.getBroadcastMembers(ChatMembersData(id, ChatType.BROADCAST), object : UserConn.ListingListener {
            // The listing is passed straight to done, which ends the wait in answer.
            override fun onListing(users: List<IUser>) = done(users)
        }) {}
    }.map { it.id.toLong() }

    /** The texts in anna's conversation with ben (2001) on the stand-in. */
    private fun bensChatWithAnna(): List<String> = answer<List<Message>> { done ->
        ConnectionUtils.getConnection().messageConn.getContent(ContentData(ChatType.CONVERSATION, 2001), { messages, _ -> done(messages) }, {})
    }.map { it.text.orEmpty() }

    /**
     * Turns a callback API into a blocking value: the callback stores the value, and waitFor polls
     * until it is set. A null value counts as not answered, and the callers' error callbacks do
     * nothing, so a failed request leaves the wait unsatisfied.
     */
    private fun <T> answer(ask: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        ask { result = it }
        waitFor { result != null }
        return checkNotNull(result)
    }

    /** The chat list's Conversations tab, picked as the user picks it. */
    private fun conversationsTab(main: MainActivity): ChatsFragment {
        waitFor { shownFragments(main).any { it is ChatsFragment && it.view != null } }
        val chats = shownFragments(main).filterIsInstance<ChatsFragment>().first()
        val pager = checkNotNull(firstIn<ViewPager>(chats.requireView()))
        // Tab index 1 is taken as the Conversations tab, and clicking the tab's view selects it as
        // a user's tap would.
        checkNotNull(checkNotNull(firstIn<TabLayout>(chats.requireView())).getTabAt(1)).view.performClick()
        // Waits until the pager shows page 1, the index of the clicked tab.
        waitFor { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        return chats
    }

    /** The list row in [view] that shows [text]. */
    private fun rowOf(view: View, text: String): View? =
        viewsIn(view).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .firstOrNull { row -> viewsIn(row).any { it is TextView && it.isShown && it.text.toString().trim() == text } }
}
