/*
 * Common sorted-list element for header and device rows, ordering any two by their section's
 * priority.
 */
package de.zennolin.messenger.preferences.account.devices.list

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.other.MaterialItemDecorationListItem

sealed interface DevicesAdapterModel : SortedListBaseElement<DevicesAdapterModel, Long>,
    MaterialItemDecorationListItem {

    val section: DevicesSection

    override fun compareTo(other: DevicesAdapterModel): Int {
        // Equal priorities give 0, and subtypes break that tie themselves, as the header does.
        val priorityResult = this.section.priority.compareTo(other.section.priority)
        logDebug("Compare $this with $other with section priority. Result: $priorityResult")
        return priorityResult
    }

    override fun hasContentChanged(model: DevicesAdapterModel): Boolean {
        // Reports no change for every pair of models.
        return false
    }

}
