package de.weldetia.zennolin_api.model.user

import android.os.Parcelable
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Implementations must be Parcelable. The byte flags hold -1 (unknown), 0 or 1.
 */
interface IRole : Identifiable, Parcelable {
    var permissions: List<String>?
    var name: String
    var companyID: Long
    var global: Byte
    var editable: Byte
    var time: APIDate?

    fun isGlobal() = global.toInt() == 1
    fun isEditable() = editable.toInt() == 1
}
