package de.weldetia.zennolin.other

import android.content.Intent
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.testing.awaitAppStarted
import de.weldetia.zennolin.testing.waitFor
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The phone shuts down: the app's receiver removes its temporary files. */
@RunWith(RobolectricTestRunner::class)
class TempFilesCleanupTest {

    @Test
    fun aShutdownRemovesTheTemporaryFiles() {
        awaitAppStarted()
        val files = listOf(Config.tmpDir, Config.secureTempDir, Config.uploadTempDir).map { dir ->
            dir.mkdirs()
            File(dir, "part.tmp").apply { writeText("left over") }
        }

        try {
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_SHUTDOWN))
            waitFor { files.none { it.exists() } }

            files.forEach { assertFalse(it.path, it.exists()) }
        } finally {
            // The cleanup takes the folders too; the app's next start has them again (later tests
            // in this JVM share them).
            files.forEach { it.parentFile!!.mkdirs() }
        }
    }
}
