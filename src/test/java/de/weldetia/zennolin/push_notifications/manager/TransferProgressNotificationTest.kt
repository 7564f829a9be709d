/*
 * Starts an upload through UploadManager on a background thread while the loopback server holds
 * back its /file/upload answer on a latch. This keeps the upload in progress long enough for its
 * notification to appear. The test finds that notification by its cancel action, fires the
 * action's PendingIntent, and waits until the action is gone and the upload thread has ended. Only
 * then is the latch released, and the upload's result must not be a success.
 */
package de.weldetia.zennolin.push_notifications.manager

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.upload.UploadManager
import de.weldetia.zennolin.file_management.FileProperties
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.awaitAppStarted
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.model.enums.RequestType
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** An upload shows its progress notification; its cancel action stops the upload and takes the notification away. */
@RunWith(RobolectricTestRunner::class)
class TransferProgressNotificationTest {

    @Test
    fun anUploadShowsItsProgressAndTheCancelActionStopsIt() {
        awaitAppStarted()
        val context = RuntimeEnvironment.getApplication()
        LoopbackServer().use { server ->
            // The server takes its time with the chunk, as on a slow network.
            val slow = CountDownLatch(1)
            server.answer("/file/upload") {
                // Holds the server's handler until countDown below, for at most 20 seconds.
                slow.await(20, TimeUnit.SECONDS)
                """{"file":{"id":801,"name":"notes.txt","folder_type":"personal","type_id":7,"virtual_folder":0,"size_byte":11}}"""
            }
            // "hello cloud" is 11 bytes, the same size the server's answer reports.
            val local = File(context.cacheDir, "notes.txt").apply { writeText("hello cloud") }
            val provider = FileSourceProvider(
                FileSource(1, FileType.CHAT, RequestType.INTERNAL, "file://" + local.absolutePath, "", FileProperties(local.name, local.length()))
            )
            var result: Resource<*>? = null
            // runBlocking on a thread of its own keeps the test thread free to poll notifications
            // while the upload waits on the server.
            val upload = thread {
                result = runBlocking { UploadManager.uploadFileWithTagListener(context, UploadData(Type.Personal, 7, 0, "notes.txt"), provider, null) }
            }

            val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // A notification counts as the progress one when it has an action titled with the
            // localized cancel string.
            val cancelOf = { n: Notification -> n.actions?.firstOrNull { it.title == context.getString(R.string.cancel) } }
            var progress: Notification? = null
            waitFor { manager.allNotifications.firstOrNull { cancelOf(it) != null }.also { progress = it } != null }
            // The list of posted notifications is the failure message, so a missing progress
            // notification shows what was posted instead.
            assertNotNull(manager.allNotifications.toString(), progress)

            // send() fires the PendingIntent just as tapping the button would.
            cancelOf(progress!!)!!.actionIntent.send()
            waitFor { manager.allNotifications.none { cancelOf(it) != null } && !upload.isAlive }
            // The latch is released only after the thread has ended, so the cancel, not a server
            // answer, ended the upload.
            slow.countDown()
            upload.join(15000)
            assertNotEquals(Resource.Status.SUCCESS, result?.status)
        }
    }
}
