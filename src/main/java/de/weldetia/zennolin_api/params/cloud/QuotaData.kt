package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Datenklasse, die Informationen für einen Quota-Request speichert.
 *
 * @property type definiert den Chat-Typ.
 * @property typeID die ID des Chat-Typs, für welche die quota geprüft wird.
 */
data class QuotaData(
    private val type: Type,
    private val typeID: Long
) : ConnectionData() {
    /**
     * Equality and hashing use only type and typeID, so two requests for the same chat compare
     * equal whatever the base class holds.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuotaData) return false

        if (type != other.type) return false
        return typeID == other.typeID
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + typeID.hashCode()
        return result
    }

    /**
     * Adds type as its text form under "type" and the ID under "type_id" on top of the base
     * parameters.
     */
    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().put("type", type.text).put("type_id", typeID)

    override fun toString(): String = "QuotaData(type=$type, typeID=$typeID)"
}
