package de.weldetia.zennolin.contacts.details

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Anna types a new status on her status screen: the server keeps it and the screen shows it as her current one. */
@RunWith(RobolectricTestRunner::class)
class StatusScreenTest {

    @Test
    fun theTypedStatusIsShownOnceTheServerTookIt() = withAnnaOnStandInServer {
        val intent = FragmentCreationBundle.Builder(StatusPreferenceFragment::class.java, TopBarActivity::class.java).build()
            .createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.fabEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SCTextInputDialog>().single()
        dialog.editText.setText("In a meeting")
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { "In a meeting" in visibleTexts(screen.findViewById(R.id.tvActualState)) }

        assertEquals("In a meeting", Settings.getInstance().userInformation.getUserStatusName())
        assertTrue("In a meeting" in visibleTexts(screen.findViewById(R.id.tvActualState)))
    }
}
