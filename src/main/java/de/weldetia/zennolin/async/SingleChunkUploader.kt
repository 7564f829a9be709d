/*
 * Sets the contract for chunked uploads: an uploader describes the upload, hashes it, and turns
 * each numbered Chunk into a ChunkUploadResult. A result given only uploadSuccess assumes a
 * correct signature, with no status or payload.
 */
package de.weldetia.zennolin.async

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.connection.Status
import de.weldetia.zennolin_api.params.cloud.UploadData

interface SingleChunkUploader {
    val uploadData: UploadData
    val uploadTag: UploadChunked.UploadTag
    val url: String
    val chunkSize: Int
    val totalChunks: Int
    fun installInterceptor()
    fun computeDigest(): ByteArray
    val hashAlgorithm: HashAlgorithm
    val encryptedDigest: ByteArray?
    fun uploadChunk(chunk: Chunk): ChunkUploadResult

    class Chunk(val number: Int, val data: ByteArray)

    class ChunkUploadResult(
        val uploadSuccess: Boolean,
        val correctSignature: Boolean = true,
        val serverStatus: Status? = null,
        val serverPayload: ServerJsonObject? = null
    )
}
