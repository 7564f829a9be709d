/*
 * Base type for the items of the poll details list: items are sorted by a long id, every subclass
 * names its row kind through identifier and must supply its own copy, and whether a row's content
 * changed is decided by isChanged.
 */
package de.weldetia.zennolin.fragments.polls.details.model

import android.os.Parcel

import de.weldetia.zennolin.compat.CompatSortedLongBaseModel
import de.zennolin.messenger.other.MaterialItemDecorationListItem

@Suppress("CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
abstract class BaseDetailsViewModel : CompatSortedLongBaseModel<BaseDetailsViewModel>, MaterialItemDecorationListItem {
    abstract val identifier: Identifier

    constructor() : super()

    constructor(id: Long) : super(id)

    constructor(model: BaseDetailsViewModel) : super(model)

    constructor(parcel: Parcel) : super(parcel)

    abstract override fun copy(): BaseDetailsViewModel

    override fun describeContents(): Int = 0

    /**
     * Content is compared with the inherited isChanged check against the other item, so list
     * updates follow that check.
     */
    override fun hasContentChanged(other: BaseDetailsViewModel): Boolean = isChanged(other)
}
