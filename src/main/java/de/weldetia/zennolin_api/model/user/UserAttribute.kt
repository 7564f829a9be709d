/*
 * Holds one attribute value of a user, built from a server JSON object or a parcel, and supplies
 * the hooks of ChangeableBaseModel for detecting edits, filling blanks from an older instance and
 * cloning.
 */
package de.weldetia.zennolin_api.model.user

import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAttribute(
    val companyID: Long,
    val companyUserAttributeID: Long,
    val userID: Long,
    var name: String,
    var value: String,
    val isVisible: Boolean
) : Parcelable,
    ChangeableBaseModel<UserAttribute>() {

    /**
     * The three IDs fall back to -1 when their keys are absent, through the default argument given
     * to optLong.
     */
    @Keep
    constructor(
        json: ServerJsonObject
    ) : this(
        json.optLong("company_id", -1L),
        json.optLong("company_user_attribute_id", -1L),
        json.optLong("user_id", -1L),
        json.optString("name"),
        json.optString("value"),
        json.optBoolean("is_visible")
    )

    /**
     * Only name, value and visibility count as a change; differing IDs alone return false.
     */
    override fun isChanged(other: UserAttribute): Boolean {
        return name != other.name || value != other.value || isVisible != other.isVisible
    }

    /**
     * Blank text takes the old instance's value, while isVisible is never merged.
     */
    override fun mergeMissingFromOld(other: UserAttribute) {
        if (name.isBlank()) name = other.name
        if (value.isBlank()) value = other.value
    }

    override fun copy(): UserAttribute {
        return copy(companyID = companyID)
    }
}
