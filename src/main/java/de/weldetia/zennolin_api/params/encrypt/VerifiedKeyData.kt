/*
 * Adds a user id, a key fingerprint and a signature to the inherited connection parameters as
 * user_id, key_fingerprint and signature, without checking for blank values.
 */
package de.weldetia.zennolin_api.params.encrypt

import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

@JsonClass(generateAdapter = true)
data class VerifiedKeyData(
    val userID: Long,
    val keyFingerprint: String,
    val signature: String
) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder {

        return super.buildParams()
            .putLong("user_id", userID)
            .put("key_fingerprint", keyFingerprint)
            .put("signature", signature)
    }
}
