package de.weldetia.zennolin.compat

import android.os.Parcel
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel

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
     * The model id, as the identifier the sorted list keys rows by.
     */
    override fun getId(): Long = id

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
