/*
 * Parcels a Duration as one long of whole milliseconds, with create and write handing off to
 * helpers that can also be called directly.
 */
package de.zennolin.messenger.core.parcel

import android.os.Parcel
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.parcelize.Parceler

object DurationParceler : Parceler<Duration> {

    override fun create(parcel: Parcel): Duration {
        return readDurationMillis(parcel)
    }

    fun readDurationMillis(parcel: Parcel): Duration {
        return parcel.readLong().toDuration(DurationUnit.MILLISECONDS)
    }

    override fun Duration.write(parcel: Parcel, flags: Int) {
        writeDuration(this, parcel, flags)
    }

    fun writeDuration(duration: Duration, parcel: Parcel, flags: Int) {
        // Fractions of a millisecond are dropped, so 1.5 ms is written as 1 and read back as 1 ms.
        parcel.writeLong(duration.inWholeMilliseconds)
    }
}
