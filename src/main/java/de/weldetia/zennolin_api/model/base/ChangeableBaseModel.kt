package de.weldetia.zennolin_api.model.base

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.Identifiable
import kotlinx.serialization.Serializable
import org.json.JSONObject
import java.util.Date

/**
 *
 * Base class for SC model classes that feature an ID as primary key and have but also can be changed over time.
 */
@Serializable
abstract class ChangeableBaseModel<Model : ChangeableBaseModel<Model>> @JvmOverloads constructor(
    override var id: Long = -1,
    var changeDate: APIDate? = null
): BaseModel(), Parcelable, Identifiable {
    /**
     * Copy the fields from another instance to the current one.
     *
     * @param other the other instance
     */
    abstract fun mergeMissingFromOld(other: Model)

    /**
     * Reads the id and the change date from a [Parcel].
     */
    protected constructor(`in`: Parcel) : this(`in`.readLong(), `in`.readParcelable<APIDate?>(APIDate::class.java.classLoader))

    /**
     * Create a new copy as Model
     */
    abstract fun copy(): Model

    /**
     * Checks if the current file version is outdated (and requires an update).
     *
     * @param other the other instance
     * @return true if outdated and/or an update is required
     */
    abstract fun isChanged(other: Model): Boolean
    /**
     * Fixes the JVM name so Java callers get the id as a plain long.
     */
    @JvmName("getIDPrimitive")
    fun getIDPrimitive() = id

    /**
     * No file descriptors are written, so the content flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the id from the given JSON object (-1 if missing) and uses a new [APIDate] as change date.
     *
     * @param obj JSON object, uses the "id" key
     */
    @Keep
    internal constructor(obj: JSONObject?) : this(obj?.optLong("id", -1) ?: -1, APIDate()) {}

    @Deprecated("")
    internal constructor(id: Long, changeDate: Date?) : this(id, APIDate.fromDateOrNull(changeDate))

    /**
     * Shares the source's changeDate reference rather than copying it.
     */
    constructor(obj: Model) : this(obj.id, obj.changeDate)

    /**
     * Optional method to return true if the given Model is null, otherwise try to execute [isChanged] if other is not null.
     *
     * @param other a possibly not-null model to compare with
     * @return true if other is null or other and the current model are no longer equal
     */
    @JvmName("isChangedNullable")
    internal fun isChangedNullable(other: Model?): Boolean = if (other == null) {
        true
    } else {
        isChanged(other)
    }

    /**
     * Optional method to silently not function if other is null, otherwise tries to execute [mergeMissingFromOld] if other is not null.
     *
     * @param other a possibly not-null model which data should get merged
     */
    @JvmName("mergeMissingFromOldNullable")
    internal fun mergeMissingFromOldNullable(other: Model?) { other?.let { mergeMissingFromOld(other) } }

    /**
     * Writes id, then changeDate, in the same order the Parcel constructor reads them; changing
     * one requires changing the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeParcelable(changeDate, flags)
    }

    /**
     * Changes the change date from a [Date].
     *
     * @param changeDate the new change date
     */
    @Deprecated("")
    fun setChangeDate(changeDate: Date?) {
        this.changeDate = APIDate.fromDateOrNull(changeDate)
    }
}
