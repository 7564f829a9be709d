package de.zennolin.messenger.media_handling.metadata

import android.content.Context
import android.media.MediaDataSource

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.unsetByte
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.getInputStream
import de.zennolin.messenger.file_handling.file_provider.getSize

import java.io.IOException
import java.io.InputStream

/**
 * A [MediaDataSource] reading the content of a [FileProvider], used by
 * [CloseableMediaMetadataRetriever.setDataSource] for providers it can't open directly.
 *
 * @param fileProvider The file source to read
 * @param fileSize The size in bytes of the source file. [getSize] returns this field
 */
data class FileProviderMediaDataSource(
    val fileProvider: FileProvider<*>,
    val fileSize: Long,
    val forceLoad: Byte = unsetByte()
) : MediaDataSource() {
    /**
     * Reads the size once at construction, so getSize stays constant even if the underlying file
     * changes.
     */
    constructor(fileProvider: FileProvider<*>, context: Context, forceLoad: Byte = unsetByte())
            : this(fileProvider, fileProvider.getSize(context), forceLoad)

    /**
     * A single stream is held open across reads so that forward reads never reopen the source.
     */
    var inputStream: InputStream? = null
    /**
     * This is the offset in the source that the open stream currently points at.
     */
    var position = 0L

    @Throws(IOException::class)
    override fun close() {
        // Leaves the stream reference set, so a later readAt after close sees a non-null but
        // closed stream.
        inputStream?.close()
    }

    override fun getSize() = fileSize

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // A zero-length request returns 0, as MediaDataSource expects, without touching the
        // stream.
        if (size == 0) return 0
        // The range is inclusive, so a read at exactly fileSize reaches the stream and gets -1
        // from it.
        if (position !in 0.rangeTo(fileSize)) {
            return -1
        }
        // Streams can only move forward, so reopen the stream when reading before the current position
        if (position < this.position || inputStream == null) {
            // This is also reached on the first read, when no stream has been opened yet.
            inputStream?.close()
            inputStream = fileProvider.getInputStream(App.context, forceLoad)
            this.position = 0
        }
        // Skips relative to the stream position. For example, at position 100 a read at 250 skips
        // 150 bytes.
        val skipped = inputStream?.skip(position - this.position) ?: -1L
        val read = inputStream?.read(buffer, offset, size) ?: -1

        // At end of stream the position is moved to fileSize, so any later read before it forces a
        // reopen.
        if (read == -1) {
            this.position = fileSize
        } else {
            // Uses the bytes actually skipped and read, since either can be fewer than requested.
            this.position += skipped + read
        }
        return read
    }
}
