package de.weldetia.zennolin_api.model.user

import com.squareup.moshi.Json
import de.weldetia.zennolin_api.customs.APIDate
import kotlinx.parcelize.Parcelize

/**
 * A role as the server sends it; the byte flags hold -1 (unknown), 0 or 1.
 */
@Parcelize
data class APIRole(
    override val id: Long = -1,
    override var name: String = "unknown",
    @Json(name = "company_id") override var companyID: Long = -1,
    override var global: Byte = -1,
    override var editable: Byte = -1,
    override var time: APIDate? = null,
    override var permissions: List<String>? = null,
) : IRole
