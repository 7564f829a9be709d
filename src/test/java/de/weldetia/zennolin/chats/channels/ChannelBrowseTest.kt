package de.weldetia.zennolin.chats.channels

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.chats.channels.join.ChannelRowViewModel
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The channel browser loads the recommended and the visible channels of the user's company. */
@RunWith(RobolectricTestRunner::class)
class ChannelBrowseTest {

    @Test
    fun bothListsLoadForTheCompanyAndRecommendedComeFirst() {
        LoopbackServer().use { server ->
            Settings.getInstance().companySettings.companyID = 7
            server.answer("/channels/recommendations") { """{"channels":[{"id":3,"name":"News"}]}""" }
            server.answer("/channels/visible") { """{"channels":[{"id":4,"name":"Lunch"},{"id":5,"name":"Sport"}]}""" }

            val rows = ChannelsViewModel().loadAll()
            // The empty observer keeps the LiveData active while the test reads its value.
            rows.observeForever { }
            // The two lists load separately, so the test waits until both halves are successes.
            waitFor { rows.value?.first?.isSuccess == true && rows.value?.second?.isSuccess == true }

            assertEquals("7", server.formsTo("/channels/recommendations").single()["company"])
            assertEquals("7", server.formsTo("/channels/visible").single()["company"])
            // Joining first and second gives 3, 4, 5 only if recommended rows come before visible
            // ones and each list keeps the server's order.
            val ids = (rows.value!!.first.value!! + rows.value!!.second.value!!).map { (it as ChannelRowViewModel).channel.id }
            assertEquals(listOf(3L, 4L, 5L), ids)
        }
    }

    /**
     * Only /channels/visible is answered, so the recommendations half must end as an error while
     * the visible half still loads.
     */
    @Test
    fun aFailedListIsAnErrorWhileTheOtherStillLoads() {
        LoopbackServer().use { server ->
            server.answer("/channels/visible") { """{"channels":[{"id":4,"name":"Lunch"}]}""" }

            val rows = ChannelsViewModel().loadAll()
            rows.observeForever { }
            waitFor { rows.value?.first?.isError == true && rows.value?.second?.isSuccess == true }

            // The failed half carries the message not_found.
            assertEquals("not_found", rows.value!!.first.message)
            assertEquals(1, rows.value!!.second.value!!.size)
        }
    }

    /**
     * From the login, anna opens the channel browser as the chat list's "join channel" entry does,
     * joins the public channel, and the protected one after one wrong password.
     */
    @Test
    fun annaJoinsThePublicChannelOnTheBrowserAndTheProtectedOneWithItsPassword() {
        // The key store is installed and the settings are reset so the login starts fresh; the
        // finally block resets them again so later tests inherit nothing.
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            // The cast is needed because openAllChannels is called on a BaseActivity.
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as BaseActivity
            // Her chat list holds her three channels (Release Planning, Lunch Club, Design Team).
            val mine = { ChatDataManager.INSTANCE.channelsArray.map { it.id }.toSet() }
            // Her channels arrive after login, so the test waits until all three ids are known
            // before opening the browser.
            waitFor { mine().containsAll(setOf(204L, 205L, 208L)) }
            assertTrue(mine().toString(), mine().containsAll(setOf(204L, 205L, 208L)))

            val browser = openBrowser(main)
            // A tap on the public channel's row opens a confirm dialog, and its positive button
            // joins the channel.
            row(browser, "Company News").performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitChatOpened(201)

            // The protected channel: its password dialog takes a wrong password first, shows the
            // app's message, then joins with the right one.
            row(browser, "Board Room").performClick()
            // The lambda looks the fragment up again on every call, since the dialog appears only
            // after the tap.
            val input = { browser.supportFragmentManager.findFragmentByTag("password-input-dialog") as SCTextInputDialog? }
            waitFor { input()?.isDialogShowing == true }
            val dialog = checkNotNull(input())
            // The same button is pressed for both attempts, which works only if a failed join
            // leaves the dialog open.
            val ok = (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
            dialog.editText.setText("not-the-password")
            ok.performClick()
            val failed = browser.getString(R.string.error_channel_join_failed)
            // A failed join shows as the input layout's error text, matched against the app's own
            // string.
            waitFor { dialog.inputLayout.error?.toString() == failed }
            assertEquals(failed, dialog.inputLayout.error?.toString())
            dialog.editText.setText("board-2026")
            ok.performClick()
            awaitChatOpened(202)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** The joined channel is among her chats and its chat opens (ChatActivity). */
    private fun awaitChatOpened(channelId: Long) {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the start in the queue, so the wait can poll it;
        // nextStartedActivity below then takes it off, and a later call sees only a newer start.
        waitFor { ChatDataManager.INSTANCE.getChannel(channelId) != null && application.peekNextStartedActivity() != null }
        assertNotNull(ChatDataManager.INSTANCE.getChannel(channelId))
        assertEquals(ChatActivity::class.java.name, application.nextStartedActivity?.component?.className)
    }

    private fun openBrowser(main: BaseActivity): FragmentActivity {
        // openAllChannels is an extension inside NavigationUtils, so it is called within
        // with(NavigationUtils).
        with(NavigationUtils) { main.openAllChannels() }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The intent the navigation started is built as a TopBarActivity, which hosts the browser.
        return Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
    }

    /** The browser's row that shows [name], once the lists have loaded. */
    private fun row(screen: FragmentActivity, name: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        // Only the RecyclerView's current children are searched, so a row scrolled out of view is
        // not found; the failure message lists the texts that are shown.
        val find = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in StartApp.visibleTexts(it) } }
        waitFor { find() != null }
        return checkNotNull(find()) { "no row $name among " + StartApp.visibleTexts(list) }
    }

    /** Once the right password has joined the protected channel, its password dialog is closed. */
    @Test
    fun thePasswordDialogClosesWhenTheProtectedChannelIsJoined() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            val browser = openBrowser(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as BaseActivity)
            row(browser, "Board Room").performClick()
            val input = { browser.supportFragmentManager.findFragmentByTag("password-input-dialog") as SCTextInputDialog? }
            waitFor { input()?.isDialogShowing == true }
            val dialog = checkNotNull(input())
            dialog.editText.setText("board-2026")
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            awaitChatOpened(202)
            // After the join, the test waits for the password dialog to close before checking that
            // it is no longer showing.
            waitFor { !dialog.isDialogShowing }
            assertFalse(dialog.isDialogShowing)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }
}
