package de.weldetia.zennolin.cloud.ui

import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.testing.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The files entry of the main screen's drawer opens the cloud, whose list shows anna's folders as rows. */
@RunWith(RobolectricTestRunner::class)
class CloudScreenTest {

    @Test
    fun theCloudScreenListsAnnasFolders() {
        val server = cloudServer()
        try {
            val main = annaOnTheMainScreen() as MainActivity
            main.drawer.setSelection(3L, true)
            val folders = listOf("Pictures", "Documents", "Audio")
            waitFor { visibleTexts(main.window.decorView).containsAll(folders) }
            assertTrue(visibleTexts(main.window.decorView).toString(), visibleTexts(main.window.decorView).containsAll(folders))
        } finally {
            server.stop()
        }
    }
}
