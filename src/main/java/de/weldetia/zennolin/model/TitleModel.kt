package de.weldetia.zennolin.model

import android.os.Parcelable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import kotlinx.parcelize.Parcelize

/**
 * Modell für einen Titel mit optionalem Subtext
 *
 * @property title Der Text, der als Titel verwendet werden soll
 * @property subText Ein zusätzlicher Text unter dem Titel
 */
@Parcelize
data class TitleModel(val title: String, val subText: String? = null) : SortedListBaseElement<TitleModel, Long>, Parcelable, MaterialItemDecorationListItem {
    //region SortedListBaseElement Interface
    override fun getId(): Long {
        // The id comes from the data class hash, so any change to title or subText yields a
        // different id, and equal models share one.
        return hashCode().toLong()
    }

    /**
     * Sorting uses the title only; two models with the same title compare as equal whatever their
     * subText.
     */
    override fun compareTo(other: TitleModel): Int {
        return title.compareTo(other.title)
    }

    override fun hasContentChanged(model: TitleModel): Boolean {
        return !title.contentEquals(model.title) || subText != model.subText
    }

    //endregion SortedListBaseElement Interface

    override fun copy(): TitleModel {
        // Returns a new instance with all fields equal, not the same object.
        return copy(title = title)
    }
}
