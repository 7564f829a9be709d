/*
 * Describes an encrypted file attachment as a serializable record. isValid only passes when the
 * URL and IV are non-blank, the key itself validates, hashes include "sha256", and version is
 * "v2".
 */
package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MxEncryptedFileInfo(
    val url: String? = null,
    val key: MxEncryptedFileKey? = null,
    val iv: String? = null,
    val hashes: Map<String, String>? = null,
    @SerialName("v")
    val version: String? = "v2"
) {
    fun isValid(): Boolean {
        if (url.isNullOrBlank()) return false

        val mxKey = key ?: return false
        if (!mxKey.isValid()) return false

        if (iv.isNullOrBlank()) return false

        if (hashes == null) return false
        if (!hashes.containsKey("sha256")) return false

        // An absent "v" keeps the default "v2", but an explicit null or any other string fails.
        if (version != "v2") return false

        return true
    }
}
