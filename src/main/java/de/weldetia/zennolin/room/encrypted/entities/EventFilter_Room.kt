/*
 * Stores event filters as Room rows and builds them from a FilterOverview. toEventFilters emits
 * one COMPANY filter per company, whose filter ID equals the company ID. It then emits one CHANNEL
 * filter per channel of each company channel group, whose ID packs the company and channel IDs
 * together as decimal digits. combinedId and resolvedId unpack that ID again, so reading depends
 * on the same digit concatenation used when writing.
 */
package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin_api.model.events.FilterOverview
import kotlin.jvm.JvmStatic

@Entity(tableName = "EventFilter")
data class EventFilter_Room(
    @PrimaryKey val eventFilterID: Long,
    val companyID: Long,
    val companyName: String,
    val name: String,
    val type: EventFilterType
) : RoomEntity<Long> {
    /** For channel filters the channel ID, i.e. [eventFilterID] without its [companyID] prefix; otherwise -1. */
    val combinedId: Long
        get() {
            return if (type == EventFilterType.CHANNEL) {
                // Strips the company ID's digits from the front of the filter ID: for company 12
                // and channel 345 the stored ID 12345 gives back 345.
                eventFilterID.toString().removePrefix(companyID.toString()).toLong()
            } else -1L
        }

    /**
     * Falls back to eventFilterID whenever isUnsetLong reports combinedId as unset.
     */
    val resolvedId: Long get() = combinedId.takeUnless { it.isUnsetLong() } ?: eventFilterID

    override val primaryKey: Long
        get() = eventFilterID

    enum class EventFilterType {
        PRIVATE,
        COMPANY,
        CHANNEL
    }

    companion object {

        @JvmStatic
        fun FilterOverview.toEventFilters(): List<EventFilter_Room> {
            return mutableListOf<EventFilter_Room>().apply {
                // Company entries come first in the list, and channel entries follow in the order
                // of companyChannels.
                addAll(companies.map {
                    EventFilter_Room(
                        eventFilterID = it.getIDPrimitive(),
                        companyID = it.getIDPrimitive(),
                        companyName = it.name,
                        name = it.name,
                        type = EventFilterType.COMPANY
                    )
                })
                for (channelGroup in companyChannels) {
                    addAll(channelGroup.channels.map {
                        // Channel filter IDs are the company ID followed by the channel ID
                        val id = (channelGroup.companyID.toString() + it.getIDPrimitive()).toLong()
                        EventFilter_Room(
                            eventFilterID = id,
                            companyID = channelGroup.companyID,
                            companyName = channelGroup.companyName,
                            name = it.name,
                            type = EventFilterType.CHANNEL
                        )
                    })
                }
            }

        }
    }
}
