/*
 * Parcelable row model for a sorted changelog list, carrying text, a header flag and an optional
 * position used for ids and ordering.
 */
package de.weldetia.zennolin.changelog.model

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.extensions.toVisibleVisibility
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangelogItemModel(
    val content: String,

    val isHeader: Boolean = false,
    val position: Int? = null
) : SortedListBaseElement<ChangelogItemModel, Long> {

    val contentHeight: Int
        get() = content.isNotBlank().toVisibleVisibility()
    val fixedHeight: Int
        get() = true.toVisibleVisibility()

    override fun getId(): Long {
            // Headers add 1 and other rows add their position or 0, e.g. content hash 500 at
            // position 3 gives id 503.
            val idOffset = if (isHeader) 1 else position ?: 0
            return content.hashCode().toLong() + idOffset
        }

    override fun compareTo(other: ChangelogItemModel): Int {
        // Headers sort before every non-header, whatever their positions.
        if (isHeader && !other.isHeader) return -1
        if (!isHeader && other.isHeader) return 1
        // A null position sorts after a set one, so null versus 2 gives 1; equal positions fall
        // back to text order.
        var result = if (position == other.position) 0 else position?.compareTo(other.position ?: Int.MAX_VALUE) ?: 1
        if (result == 0)
            result = content.compareTo(other.content)
        return result
    }

    override fun hasContentChanged(model: ChangelogItemModel): Boolean = content == model.content

    override fun copy(): ChangelogItemModel = ChangelogItemModel(this.content, this.isHeader)

}
