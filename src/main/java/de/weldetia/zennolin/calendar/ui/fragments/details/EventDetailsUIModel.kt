/*
 * Supplies shared defaults for event-details list items: a change means inequality, events sort
 * first and the rest sort by id, and the default id is -1.
 */
package de.weldetia.zennolin.calendar.ui.fragments.details

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel

interface EventDetailsUIModel :
    SortedListBaseElement<EventDetailsUIModel, Long> {
    override fun hasContentChanged(model: EventDetailsUIModel?): Boolean {
        return this != model
    }

    override fun compareTo(other: EventDetailsUIModel?): Int {
        // Any EventUIModel sorts ahead of everything else; all other pairs compare by id.
        return when {
            this is EventUIModel && other is EventUIModel -> 0
            this is EventUIModel -> -1
            // A null other also sorts ahead; for example, ids 3 and 7 give a negative result, so 3
            // comes first.
            other == null || other is EventUIModel -> 1
            else -> getId().compareTo(other.getId())
        }
    }

    override fun getId(): Long = -1

    override fun copy(): EventDetailsUIModel
}
