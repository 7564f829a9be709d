/*
 * Describes what a selectable list entry exposes: a stable id, a header text and a mutable
 * selection flag.
 */
package de.zennolin.messenger.core.ui.components.selection.selection_recycler

import android.os.Parcelable
import de.zennolin.messenger.other.MaterialItemDecorationListItem

interface ChoiceItem: Parcelable, MaterialItemDecorationListItem {
    val id: String
    var isSelected: Boolean
    val header: CharSequence
}
