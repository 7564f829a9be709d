package de.weldetia.zennolin.compat

import android.os.Parcel
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel

/*
 * The sorted list's Java interface asks for getId(); ChangeableBaseModel's id property already
 * compiles to that method (and its Object bridge), but Kotlin's front end does not count an
 * inherited property as implementing a Java getter, so the clash it reports is suppressed here and
 * in the concrete subclasses.
 */
@Suppress("CONFLICTING_INHERITED_JVM_DECLARATIONS")
abstract class CompatSortedLongBaseModel<M : CompatSortedLongBaseModel<M>> :
    ChangeableBaseModel<M>, SortedListBaseElement<M, Long> {
    /**
     * A missing id defaults to -1 and the change date to null.
     */
    constructor(id: Long = -1, changeDate: APIDate? = null) : super(id, changeDate)

    constructor() : super()

    constructor(`in`: Parcel) : super(`in`)

    constructor(model: M) : super(model)

    abstract fun toModel(): M


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
