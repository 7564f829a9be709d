@file:JvmName("UploadChunkedKt")

package de.weldetia.zennolin.async

import de.weldetia.zennolin.async.UploadChunked.UploadTag
import de.weldetia.zennolin_api.params.cloud.UploadData

import java.util.Date

/**
 * Build identifier for a given upload by size and filename.
 *
 * Ensure that two identical files have a unique identifier by appending time
 * @param totalSize the size in bytes
 * @param url the complete filename with extension
 *
 * @return the identifier composed by size and filename with removed whitespace and dots.
 */
private fun buildTagIdentifier(totalSize: Long, url: String): String =
    "$totalSize-${url.replace(Regex("[\\s.]"), "")}${Date().time}"


/**
 * Build a single file [tag][UploadTag] for a given [UploadData]
 *
 * @return the built tag
 */
fun UploadData.createUploadTag(): UploadTag {
    val fileName = this.fileName
    val identifier = buildTagIdentifier(fileStreamData.contentLength, fileName)

    return UploadTag(identifier, fileName)
}
