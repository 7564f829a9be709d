/*
 * Wraps one contact group and a mutable selection flag as an element of a sorted list. The group
 * id is the row's identity, and a case-insensitive name order is its sort order. Only a change in
 * the group, not in the selection, counts as changed content.
 */
package de.weldetia.zennolin.filter.ui.adapter

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin_api.model.user.Group
import kotlinx.parcelize.Parcelize

/**
 * One contact group of the user filter list with its selection state.
 */
@Parcelize
class UserFilterSelectionUIModel(val groupValue: Group, var isSelected: Boolean = false) :
    SortedListBaseElement<UserFilterSelectionUIModel, Long> {

    /**
     * Chooses the checked or the empty checkbox drawable from isSelected.
     */
    val checkboxIcon: Int
        get() = if (isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_empty

    override fun getId(): Long = groupValue.id

    override fun hasContentChanged(other: UserFilterSelectionUIModel?): Boolean =
        other == null || groupValue.isChanged(other.groupValue)

    override fun copy(): UserFilterSelectionUIModel = UserFilterSelectionUIModel(groupValue.copy(), isSelected)

    /**
     * A missing name compares as empty, so it sorts first. "alice" comes before "Bob" because case
     * is ignored.
     */
    override fun compareTo(other: UserFilterSelectionUIModel): Int =
        groupValue.name.orEmpty().compareTo(other.groupValue.name.orEmpty(), ignoreCase = true)
}
