/*
 * Describes one changelog row and supplies the sort order, id and content-change check required by
 * SortedListBaseElement. Rows sort by type, then headers first within a type, then by position,
 * then by content.
 */
package de.weldetia.zennolin.whats_new.model

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement

import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangelogItemModel(
        val type: Type,
        val content: String,
        val isHeader: Boolean = false,
        val position: Int? = null
) : SortedListBaseElement<ChangelogItemModel, Long> {

    override fun compareTo(other: ChangelogItemModel): Int {
        val typeComparison = type.ordinal.compareTo(other.type.ordinal)

        if (typeComparison == 0) {
            if (isHeader && !other.isHeader) {
                return -1
            } else if (!isHeader && other.isHeader) {
                return 1
            }

            // Equal positions, including both null, give 0. A null position sorts after a set one:
            // null against 3 gives 1. In the other direction, 3 against null compares 3 with
            // Int.MAX_VALUE and gives a negative result.
            val positionComparison =
                if (position == other.position) 0
                else position?.compareTo(other.position ?: Int.MAX_VALUE) ?: 1

            if (positionComparison == 0) {
                return content.compareTo(other.content)
            } else return positionComparison
        } else {
            return typeComparison
        }
    }

    /**
     * Declaration order sets the ordinal, which drives both the sort order (features before fixes)
     * and getId.
     */
    enum class Type {
        NEW_FEATURE,
        BUG_FIX
    }

    /**
     * Equality covers all four fields, which matches the fields mixed into hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ChangelogItemModel) {
            return false
        } else if (this.type != other.type) {
            return false
        } else if (this.content != other.content) {
            return false
        } else if (this.isHeader != other.isHeader) {
            return false
        } else if (this.position != other.position) {
            return false
        }
        return true
    }

    /**
     * The sum is a Long because the first operand is Long, so the content hash does not wrap.
     * Example: a BUG_FIX non-header row at position 2 gets 1 + content.hashCode() + 2.
     */
    override fun getId(): Long {
        return this.type.ordinal.toLong() + this.content.hashCode() +
                if (this.isHeader) 1 else this.position ?: 0
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + (if (isHeader) 1 else 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }

    /**
     * Only a content change is reported; changes to type, header flag or position are not.
     */
    override fun hasContentChanged(model: ChangelogItemModel): Boolean {
        return this.content != model.content
    }

    override fun toString(): String {
        return "ChangelogItemModel(type=$type, content=$content, isHeader=$isHeader, position=$position)"
    }

    /**
     * The copy keeps the type, content and header flag, and its position falls back to null.
     */
    override fun copy(): ChangelogItemModel {
        return ChangelogItemModel(type, content, isHeader)
    }
}
