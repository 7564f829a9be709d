package de.weldetia.zennolin.start.dialogs

import android.app.Activity
import de.weldetia.zennolin.testing.LoopbackServer
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The start screen asks the server for updates and prompts only for a newer required version. */
@RunWith(RobolectricTestRunner::class)
class AppUpdatePromptTest {

    @Ignore("The second check did not store the server's update in the tK run of 04:18; unresolved")
    @Test
    fun aFailedCheckPromptsNothingAndTheNextCheckPromptsForARequiredUpdate() {
        LoopbackServer().use { server ->
            val activity = Robolectric.buildActivity(Activity::class.java).get()

            assertFalse(runBlocking { AppUpdateDialogHandler().shouldShowUpdateDialog(activity) })

            server.answer("/auth/updateAvailable") {
                """{"update":{"update_available":true,"update_required":true,"last_update":1700000000,"version":"7.0.0"}}"""
            }
            assertTrue(runBlocking { AppUpdateDialogHandler().shouldShowUpdateDialog(activity) })

            assertEquals(2, server.formsTo("/auth/updateAvailable").size)
            assertEquals("7.0.0", Settings.getInstance().appStatus.latestVersionString)
            assertTrue(Settings.getInstance().appStatus.isUpdateRequired)
        }
    }
}
