/*
 * A parcelable info entry with a title and an optional description. It takes its id from the
 * data-class hash and sorts by title text.
 */
package de.zennolin.messenger.info

import android.os.Parcelable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoModel(
    val title: CharSequence,
    val description: CharSequence? = null
) : SortedListBaseElement<InfoModel, Long>, Parcelable, MaterialItemDecorationListItem {
    override fun getId(): Long {
        return hashCode().toLong()
    }


    override fun compareTo(other: InfoModel): Int {
        return title.toString().compareTo(other.title.toString())
    }

    override fun hasContentChanged(model: InfoModel): Boolean {
        // Content has changed if the titles differ or the descriptions differ. When this
        // description is null, only a non-null description on the other model counts as a change.
        return !title.contentEquals(model.title) || (description?.let { !it.contentEquals(model.description) }
            ?: (model.description != null))
    }

    override fun copy(): InfoModel {
        return copy(title = title)
    }
}
