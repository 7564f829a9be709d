package de.weldetia.zennolin.chats.channels

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asLiveData
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.chats.channels.create.CreateChannelFragment
import de.weldetia.zennolin.customs.drawer.CompanyDrawerItem
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * After her first login on the login screen, anna creates a channel from the chat list's button
 * (its "new channel" entry) on the stand-in server; it is among her channels there and on the phone.
 * In her other company, switched to in the drawer, her role may create none.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelCreateScreenTest {

    @Test
    fun annaCreatesAChannelFromTheChatListAfterHerFirstLogin() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
            waitFor { ChatDataManager.INSTANCE.channelsArray.any { it.id == 208L } }

            // In Nordlicht Studio, picked in the drawer, her role may create no channel; back in
            // Example Works she may.
            pickCompany(main, 2)
            newChannel(main)
            val refused = main.getString(R.string.permission_not_allowed)
            waitFor { ShadowToast.getTextOfLatestToast() == refused }
            assertEquals(refused, ShadowToast.getTextOfLatestToast())
            pickCompany(main, 1)
            newChannel(main)
            val screen = next(main)
            val create = { shown(screen)?.view }
            waitFor { create() != null }
            checkNotNull(create()) { "no channel screen: " + ShadowToast.getTextOfLatestToast() }

            screen.findViewById<EditText>(R.id.etTitle).setText("Garden Club")
            screen.findViewById<View>(R.id.buttonCreateChannel).performClick()

            val onPhone = { ChatDataManager.INSTANCE.channelsArray.any { it.name == "Garden Club" } }
            waitFor { onPhone() }
            assertTrue(onPhone())
            val onServer = ChannelRepository.getSubscriptedChannels(false, callSource = CallSource.USER).asLiveData().awaitResult()
            assertTrue(onServer.toString(), onServer.value.orEmpty().any { it.name == "Garden Club" })
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** The company's entry in the main screen's drawer, tapped; it is checked then. */
    private fun pickCompany(main: MainActivity, companyId: Long) {
        main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(main.drawer)
        val row = {
            shadowOf(Looper.getMainLooper()).idle()
            val position = main.drawer.adapter.getPosition(companyId * 100)
            main.drawer.recyclerView.findViewHolderForAdapterPosition(position) as? CompanyDrawerItem.ViewHolder
        }
        waitFor { row() != null }
        checkNotNull(row()).itemView.performClick()
        waitFor { row()?.checkIcon?.visibility == View.VISIBLE && Settings.getInstance().companyProperties.companyID == companyId }
    }

    /** The chat list's button, and its "new channel" entry. */
    private fun newChannel(main: MainActivity) {
        checkNotNull(main.fab).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.row_new_channel).performClick()
    }

    /** The activity that [current] started, set up; or [current] when it started none. */
    private fun next(current: FragmentActivity): FragmentActivity {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
    }

    private fun shown(screen: FragmentActivity): CreateChannelFragment? {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(screen.supportFragmentManager.fragments).filterIsInstance<CreateChannelFragment>().lastOrNull { it.isAdded }
    }
}
