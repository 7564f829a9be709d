package de.weldetia.zennolin.cloud.upload

import de.weldetia.zennolin.file_management.FileProperties
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.RequestType
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Uploading a file from the device into the personal cloud (the upload service's step for each file). */
@RunWith(RobolectricTestRunner::class)
class CloudUploadTest {

    @Test
    fun aDeviceFileIsUploadedAndTheStoredFileHandedBack() {
        LoopbackServer().use { server ->
            server.answer("/file/upload") {
                """{"file":{"id":801,"name":"notes.txt","folder_type":"personal","type_id":7,"virtual_folder":0,"size_byte":11}}"""
            }
            val context = RuntimeEnvironment.getApplication()
            val local = File(context.cacheDir, "notes.txt").apply { writeText("hello cloud") }
            // FileProperties gets the real length, here 11 bytes for "hello cloud", the same as
            // size_byte in the stubbed answer.
            val provider = FileSourceProvider(
                FileSource(1, FileType.CHAT, RequestType.INTERNAL, "file://" + local.absolutePath, "", FileProperties(local.name, local.length()))
            )

            val result = runBlocking {
                UploadManager.uploadFileWithTagListener(context, UploadData(Type.Personal, 7, 0, "notes.txt"), provider, null)
            }

            assertEquals(Resource.Status.SUCCESS, result.status)
            assertEquals(801L, result.data!!.file!!.getIDPrimitive())
            assertEquals(1, server.formsTo("/file/upload").size)
        }
    }

    @Test
    fun aChunkTheServerFailedOnceIsSentAgain() {
        LoopbackServer().use { server ->
            var calls = 0
            // The first answer is not JSON, as from a broken connection; the second stores the file.
            server.answer("/file/upload") {
                // calls counts the requests to this path. The first gets a lone brace, which is
                // not valid JSON; every later one gets the stored file.
                if (++calls == 1) "{" else """{"file":{"id":802,"name":"again.txt","folder_type":"personal","type_id":7,"virtual_folder":0,"size_byte":5}}"""
            }
            val context = RuntimeEnvironment.getApplication()
            val local = File(context.cacheDir, "again.txt").apply { writeText("again") }
            val provider = FileSourceProvider(
                FileSource(2, FileType.CHAT, RequestType.INTERNAL, "file://" + local.absolutePath, "", FileProperties(local.name, local.length()))
            )

            val result = runBlocking {
                UploadManager.uploadFileWithTagListener(context, UploadData(Type.Personal, 7, 0, "again.txt"), provider, null)
            }

            // Exactly two requests: one repeat after the broken answer and no more.
            assertEquals(2, server.formsTo("/file/upload").size)
            assertEquals(Resource.Status.SUCCESS, result.status)
            assertEquals(802L, result.data!!.file!!.getIDPrimitive())
        }
    }
}
