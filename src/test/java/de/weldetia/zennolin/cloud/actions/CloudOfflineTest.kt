/*
 * Checks the cloud file menu's offline action from end to end. With a signed-in user on the main
 * screen, it builds CloudFileActions around a file it looks up, applies the offline action and
 * confirms the app's question. It then waits until the local file repository reports the file as
 * available.
 */
package de.weldetia.zennolin.cloud.actions

import android.view.View
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.cloud.annasFile
import de.weldetia.zennolin.cloud.answerYesIfAsked
import de.weldetia.zennolin.cloud.model.FileUIModel
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.LocalFileRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "Make available offline" on a cloud file: it is downloaded and kept on the phone (encrypted with the key store's key). */
@RunWith(RobolectricTestRunner::class)
class CloudOfflineTest {

    @Test
    fun aFileKeptOfflineIsStoredOnThePhone() {
        val server = cloudServer()
        // The server is stopped in finally, so a failed step does not leave it running for later
        // tests.
        try {
            val host = annaOnTheMainScreen()
            val file = annasFile("Documents", "notes.txt")
            val actions = CloudFileActions(View(host), host, CloudFileViewModel(), CloudFilesViewModel(), StorageType.defaultInstance())
            val kept = { runBlocking { LocalFileRepository.isFileAvailable(FileSource(file)).first() } }

            actions.makeOfflineAction.applyToView(View(host), FileUIModel(file))
            // Waits until a dialog is showing and confirms it, so the download goes ahead.
            answerYesIfAsked()

            waitFor(kept)
            assertTrue(kept())
        } finally {
            server.stop()
        }
    }
}
