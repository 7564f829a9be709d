/*
 * Serializable query entry that picks a user either by MxUserIdentifier, written as a string under
 * "mx_user_id", or by numeric "user_id", optionally narrowed to listed device IDs.
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MxKeyQueryParams(
    @SerialName("mx_user_id")
    @Serializable(with = MxUserIdentifier.MxUserIdentifierAsStringSerializer::class)
    val mxUserID: MxUserIdentifier? = null,
    @SerialName("mx_device_ids")
    val mxDeviceIDs: List<String>? = null,
    @SerialName("user_id")
    val userID: Long? = null
) {
    /**
     * Numeric-ID form: mxUserID is passed as null.
     */
    constructor(userID: Long, mxDeviceIds: List<String>? = null) : this(null, mxDeviceIds, userID)

    /**
     * Identifier form: userID keeps its null default.
     */
    constructor(mxUserID: MxUserIdentifier, mxDeviceIds: List<String>? = null) : this(mxUserID = mxUserID, mxDeviceIDs = mxDeviceIds)
}
