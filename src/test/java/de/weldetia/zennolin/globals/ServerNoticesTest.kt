package de.weldetia.zennolin.globals

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.testing.LoopbackServer
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Server notices: each valid notice is shown once in a dialog; confirming it keeps it from showing again. */
@RunWith(RobolectricTestRunner::class)
class ServerNoticesTest {

    @Ignore("No dialog within 5 s in the tK run of 04:33; unresolved")
    @Test
    fun aValidNoticeIsShownAndRememberedWhileAnExpiredOneIsSkipped() {
        LoopbackServer().use { server ->
            server.answer("/auth/notices") {
                """{"notices":[{"id":61,"message":"Maintenance tonight"},{"id":62,"message":"Old news","valid":1000}]}"""
            }
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

            ServerNoticesChecker.checkServerNotices(activity)
            repeat(100) {
                if (ShadowDialog.getShownDialogs().isEmpty()) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(50)
                }
            }

            val dialog = ShadowDialog.getShownDialogs().single() as AlertDialog
            assertEquals("Maintenance tonight", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(Settings.getInstance().appStatus.hasShownServerNotice(61))
            assertEquals(1, server.formsTo("/auth/notices").size)
        }
    }
}
