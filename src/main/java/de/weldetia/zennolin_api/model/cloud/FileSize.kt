package de.weldetia.zennolin_api.model.cloud

import android.os.Parcelable
import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.MemoryUnits
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * Defaults of -1 and UNSET mean no size was given, so isAvailable treats such an instance as
 * missing.
 */
@Parcelize
data class FileSize(
    var kb: Long = -1,
    var byte: Long = -1,
    var value: Double = -1.0,
    var unit: MemoryUnits = MemoryUnits.UNSET,
) : Parcelable {

    @Keep
    constructor(json: ServerJsonObject) : this(
        json.optLong("kb"),
        json.optLong("byte"),
        json.optDouble("value"),
        MemoryUnits.findByKey(json.optString("unit"))
    )

    /**
     * Only the unit is checked, so a set unit with byte -1 still counts as not unset.
     */
    val isUnset: Boolean
        get() = unit == MemoryUnits.UNSET

    /**
     * A size is available once a unit is set and the byte count is positive.
     */
    val isAvailable: Boolean
        get() = !isUnset && byte > 0

    /**
     * Prepares a printable [String] of this [FileSize], depending on its set unit of measurement.
     *
     * @return either a human-readable size string or "Not available / unset" if no unit has been set
     */
    fun toDisplayString(): String =
        if (isUnset) "Not available / unset" else "$value ${unit.text.uppercase(Locale.getDefault())}"
}
