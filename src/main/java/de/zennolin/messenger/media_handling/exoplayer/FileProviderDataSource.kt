/*
 * Adapts a FileProvider into a Media3 DataSource so the player reads media bytes from the
 * provider's input stream. open() fetches a fresh stream, skips to the requested position and
 * works out how many bytes remain, either from the size read once at construction or from the
 * stream's available() count. read() then copies at most that many bytes and counts bytesRemaining
 * down, and close() drops the stream. The noStream flag lasts across opens, so once the provider
 * has returned no stream, every later open throws EOFException.
 */
package de.zennolin.messenger.media_handling.exoplayer

import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import de.weldetia.zennolin.globals.App
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.getInputStream
import de.zennolin.messenger.file_handling.file_provider.getSize
import java.io.EOFException
import java.io.IOException
import java.io.InputStream

@OptIn(UnstableApi::class)
class FileProviderDataSource(private val fileProvider: FileProvider<*>) : DataSource {

    private var inputStream: InputStream? = null
    private var bytesRemaining: Long = 0
    private var position: Long = 0
    private var noStream = false
    /**
     * The size is read once, when the source is built; sizeKnown is false when getSize returns
     * C.LENGTH_UNSET.
     */
    private var contentLength: Long = fileProvider.getSize(App.context)
    private val sizeKnown: Boolean = contentLength != C.LENGTH_UNSET.toLong()

    override fun addTransferListener(transferListener: TransferListener) {}
    override fun getUri(): Uri? {
        return Uri.parse("")
    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {
        // Closes any stream left from an earlier open so that reopening, for example for a seek,
        // does not leave it open.
        inputStream?.close()
        if (noStream) throw EOFException()
        inputStream = fileProvider.getInputStream(App.context, 1)
        noStream = inputStream == null
        if (inputStream == null) logDebug("Retrieved file input stream is null")
        // Skip requested number of bytes.
        position = dataSpec.position
        // skip returns the count it actually skipped, and a null stream yields -1, so the check
        // below throws even for position 0; for example, position 1000 with 600 skipped throws
        // EOFException.
        val skipped = (inputStream?.skip(position) ?: -1)
        if (skipped < position) {
            throw EOFException()
        }
        position = skipped
        // With a known size of 5000 and 1000 bytes skipped, bytesRemaining becomes 4000.
        if (sizeKnown) {
            // Use the known content length.
            bytesRemaining = contentLength - skipped
        } else {
            // Estimate the length from the bytes available in the stream.
            bytesRemaining = (inputStream?.available()?.toLong() ?: -1)
            contentLength = skipped + bytesRemaining
            // An available() result of Int.MAX_VALUE is treated as an unknown length, so read()
            // keeps going until the stream itself ends.
            if (bytesRemaining == Int.MAX_VALUE.toLong()) {
                bytesRemaining = C.LENGTH_UNSET.toLong()
            }
        }
        return bytesRemaining
    }

    @Throws(IOException::class)
    override fun close() {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            throw IOException(e)
        } finally {
            inputStream = null
        }
    }

    @Throws(IOException::class)
    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        // Once the known count reaches zero, the end is reported without touching the stream.
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT

        val bytesRead = try {
            val bytesToRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) {
                length
            } else {
                // Clamps the request to what is left; with 100 bytes remaining and a length of
                // 4096, only 100 are read.
                bytesRemaining.coerceAtMost(length.toLong()).toInt()
            }
            inputStream?.read(target, offset, bytesToRead) ?: -1

        } catch (e: IOException) {
            throw IOException(e)
        }
        // With a known remaining count, an early stream end means the stream was shorter than
        // expected and is an error; with an unknown length it is the normal end.
        if (bytesRead == -1) {
            if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
                // End of stream reached having not read sufficient data.
                throw IOException(EOFException())
            }
            return C.RESULT_END_OF_INPUT
        }
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) {
            bytesRemaining -= bytesRead.toLong()
        }
        return bytesRead
    }
}
