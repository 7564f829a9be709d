/*
 * A java.util.Date that can also travel through Android Parcels and kotlinx serialization, with
 * helpers that turn plain Dates into it. Parceling keeps only the epoch milliseconds:
 * writeToParcel writes time as one long, and the private Parcel constructor reads that long back.
 * Those two must stay in the same order and format.
 */
package de.weldetia.zennolin_api.customs

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.Contract
import java.util.Date

@Serializable
class APIDate : Date, Parcelable {

    constructor() : super()

    @Deprecated("")
    constructor(year: Int, month: Int, date: Int) : super(year, month, date)

    @Deprecated("")
    constructor(year: Int, month: Int, date: Int, hrs: Int, min: Int) : super(
        year,
        month,
        date,
        hrs,
        min
    )

    @Deprecated("")
    constructor(
        year: Int,
        month: Int,
        date: Int,
        hrs: Int,
        min: Int,
        sec: Int
    ) : super(year, month, date, hrs, min, sec)

    constructor(date: Long) : super(date)

    @Deprecated("")
    constructor(s: String?) : super(s)

    /**
     * Called only by CREATOR; it reads the single long that writeToParcel wrote.
     */
    private constructor(parcel: Parcel) : super() {
        time = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeLong(time)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<APIDate> = object : Parcelable.Creator<APIDate> {
            override fun createFromParcel(source: Parcel): APIDate = APIDate(source)

            override fun newArray(size: Int): Array<APIDate?> = Array(size) { null }
        }

        /**
         * Returns the same instance when the argument is already an APIDate, otherwise a new one
         * with the same millisecond time; null stays null.
         */
        @JvmStatic
        @Contract("!null -> !null")
        fun fromDateOrNull(date: Date?): APIDate? =
            if (date is APIDate) date else date?.let { APIDate(it.time) }

        fun Date.asAPIDate(): APIDate =
            (this as? APIDate) ?: APIDate(this.time)

        fun Date?.asAPIDateNullable(): APIDate? =
            this?.asAPIDate()
    }
}
