/*
 * Parcelable emoji entry for a sorted list adapter. Its id is the index string parsed as a Long,
 * so "07" sorts as 7.
 */
package de.zennolin.messenger.zennolin_emojis

import androidx.annotation.DrawableRes
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.other.extensions.unsetLong
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZennolinEmoji(
	val index: String,
	val name: String,
	@DrawableRes
	val imageRes: Int
) : SortedListBaseElement<ZennolinEmoji, Long> {

	override fun compareTo(other: ZennolinEmoji?): Int {
		// A null other is compared against unsetLong.
		return this.getId().compareTo(other?.getId() ?: unsetLong())
	}

	override fun getId(): Long {
		return index.toLong()
	}

	override fun hasContentChanged(model: ZennolinEmoji?): Boolean {
		// The content is never reported as changed, so entries are matched only by id.
		return false
	}

	override fun copy(): ZennolinEmoji {
		return this.copy(index = index)
	}

}
