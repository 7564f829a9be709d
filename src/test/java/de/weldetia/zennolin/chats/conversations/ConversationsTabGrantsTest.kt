package de.weldetia.zennolin.chats.conversations

import android.view.View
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
 * feature and create_broadcast_messages).
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsTabGrantsTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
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
        val request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        val dialog = startedScreen()
        val picker = { shownFragments(dialog).filterIsInstance<SCPickerFragment>().lastOrNull { it.view != null } }
        waitFor { picker() != null && rowOf(picker()!!.requireView(), "Carla Diaz") != null }

        // No member picked yet: the button takes nothing.
        assertFalse(picker()!!.fab.isEnabled)
        checkNotNull(rowOf(picker()!!.requireView(), "Ben Kraus")).performClick()
        checkNotNull(rowOf(picker()!!.requireView(), "Carla Diaz")).performClick()
        waitFor { picker()!!.fab.isEnabled }
        picker()!!.fab.performClick()
        idle(300)
        shadowOf(main).receiveResult(request, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)

        val created = { ChatDataManager.INSTANCE.conversationsArray.firstOrNull { it.id !in setOf(2001L, 2002L, 2003L) && it.userIds.orEmpty().containsAll(listOf(102L, 103L)) } }
        waitFor { created() != null }
        assertTrue(created() != null)
    }

    @Test
    fun theBroadcastsEntryOpensTheListsWhoseButtonStartsANewOne() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        val chats = conversationsTab(main)
        val list = { viewsIn(chats.requireView()).filterIsInstance<RecyclerView>().first { it.adapter is ConversationListAdapter } }
        val entry = main.getString(R.string.broadcasts)
        waitFor { rowOf(list(), entry) != null }
        checkNotNull(rowOf(list(), entry)).performClick()
        val lists = startedScreen()
        waitFor { shownFragments(lists).any { it is BroadcastsFragment && it.view != null } }
        assertTrue(shownFragments(lists).any { it is BroadcastsFragment })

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
        creation.findViewById<View>(R.id.btn_progress_continue).performClick()
        waitFor { shownFragments(creation).any { it is BroadcastCreateSummaryFragment && it.view != null } }
        creation.findViewById<EditText>(R.id.nameInputEditText).setText("Team")
        creation.findViewById<View>(R.id.btn_progress_continue).performClick()
        waitFor { creation.isFinishing }
        assertTrue(creation.isFinishing)

        // The lists page, opened again, shows the new list.
        checkNotNull(rowOf(list(), entry)).performClick()
        val listsAgain = startedScreen()
        waitFor { rowOf(listsAgain.window.decorView, "Team") != null }
        assertTrue(rowOf(listsAgain.window.decorView, "Team") != null)
    }

    /** The chat list's Conversations tab, picked as the user picks it. */
    private fun conversationsTab(main: MainActivity): ChatsFragment {
        waitFor { shownFragments(main).any { it is ChatsFragment && it.view != null } }
        val chats = shownFragments(main).filterIsInstance<ChatsFragment>().first()
        val pager = checkNotNull(firstIn<ViewPager>(chats.requireView()))
        checkNotNull(checkNotNull(firstIn<TabLayout>(chats.requireView())).getTabAt(1)).view.performClick()
        waitFor { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        return chats
    }

    /** The list row in [view] that shows [text]. */
    private fun rowOf(view: View, text: String): View? =
        viewsIn(view).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .firstOrNull { row -> viewsIn(row).any { it is TextView && it.isShown && it.text.toString().trim() == text } }
}
