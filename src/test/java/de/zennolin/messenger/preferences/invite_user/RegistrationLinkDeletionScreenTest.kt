/*
 * Opens the registration-links screen in a TopBarActivity, waits for two rows, and deletes the
 * first one through its trailing-icon popup menu and the confirmation dialog. It then checks the
 * row count on screen and the server's list. popupList uses reflection on WindowManagerGlobal
 * because the popup's ListView sits in a window of its own, not in the activity's views. It takes
 * the popup to be the newest window, so it must run only after the main looper has been idled
 * following the icon click.
 */
package de.zennolin.messenger.preferences.invite_user

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.row.SCRowIcon
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Anna's registration links screen lists her company's links as rows; one deleted from its row's menu is gone there and on the server. */
@RunWith(RobolectricTestRunner::class)
class RegistrationLinkDeletionScreenTest {

    /** The list of the popup menu shown last (the newest window's). */
    private fun popupList(): ListView {
        // WindowManagerGlobal is a hidden framework class, so it is loaded by name; its private
        // mViews list holds each added window's root view in the order the windows were added.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // The last window is taken to be the popup; a null from firstIn fails the test here.
        return firstIn<ListView>(windows.last() as View)!!
    }

    @Test
    fun aLinkDeletedFromItsRowIsGone() = withAnnaOnStandInServer {
        Settings.getInstance().companySettings.companyID = 1 // the active company, as the start stores it
        val intent = ActiveRegistrationTokensFragment.createBundle().createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler)
        waitFor { list.childCount == 2 }
        val shown = list.childCount

        val row = list.getChildAt(0).findViewById<SCRowIcon>(R.id.row_active_registration_token_v1)
        row.findViewById<View>(R.id.btnTrailingIcon).performClick()
        // Idling runs the posted work that shows the popup, so popupList sees it as the newest
        // window.
        shadowOf(Looper.getMainLooper()).idle()
        // performItemClick fires the list's item-click listener for position 1, the second entry,
        // with the view and id the adapter reports for it.
        popupList().let { it.performItemClick(it.getChildAt(1), 1, it.adapter.getItemId(1)) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.childCount == 1 }

        assertEquals(listOf(2, 1), listOf(shown, list.childCount))
        // A new view model asks the server again, so this checks that the deletion reached the
        // server and not only the list on screen.
        assertEquals(1, AccountSettingsViewModel().getRegistrationTokens(1).awaitResult().value!!.size)
    }
}
