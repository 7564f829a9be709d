/*
 * Wraps an in-memory byte array and a display name as a file provider. Size and streams are served
 * straight from the array. No backing file exists, so asking for one throws.
 */
package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import kotlinx.parcelize.Parcelize
import java.io.File
import java.io.InputStream

@Parcelize
class BytesFileProvider(
    val bytes: ByteArray,
    val fileName: String
) : FileProvider<ByteArray> {

    override fun getIdentifier(): String {
        // ByteArray.hashCode is identity-based, so two providers with equal contents but distinct
        // arrays get different identifiers.
        return "${fileName}; ${bytes.hashCode()}"
    }

    override suspend fun getSizeSuspend(context: Context): Long {
        return bytes.size.toLong()
    }

    /**
     * Each call returns a fresh stream over the same array, starting at offset zero.
     */
    override suspend fun getInputStreamSuspend(context: Context, forceLoad: Byte): InputStream {
        return bytes.inputStream()
    }

    override fun getRawFile(): ByteArray {
        return bytes
    }

    override suspend fun getFileSuspend(context: Context, forceLoad: Byte): File {
        // Callers needing data must use the input stream or the raw bytes instead.
        throw UnsupportedOperationException("File exists only in memory as bytes")
    }

    override fun getName(context: Context): String {
        return fileName
    }
}
