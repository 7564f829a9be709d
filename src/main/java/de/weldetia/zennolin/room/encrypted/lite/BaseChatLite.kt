/*
 * Describes a chat entry for sorted lists, keyed by its channel ID, leaving content comparison to
 * implementers.
 */
package de.weldetia.zennolin.room.encrypted.lite

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement

/**
 * A base interface for every Chat.
 */
interface BaseChatLite : SortedListBaseElement<BaseChatLite, Long> {

    override fun getId(): Long =
        channelID

    val channelID: Long

    val name: String

    fun isContentDifferent(model: BaseChatLite): Boolean

}
