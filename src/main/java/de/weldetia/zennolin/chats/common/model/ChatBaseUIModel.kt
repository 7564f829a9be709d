/*
 * Base for chat list items ordered by numeric id and tagged with an item type; the type ID is
 * parceled after the superclass's fields.
 */
package de.weldetia.zennolin.chats.common.model

import android.os.Parcel
import de.weldetia.zennolin.compat.CompatSortedLongBaseModel
import de.zennolin.messenger.other.MaterialItemDecorationListItem

@Suppress("CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
abstract class ChatBaseUIModel : CompatSortedLongBaseModel<ChatBaseUIModel>, MaterialItemDecorationListItem {

    private val itemType: ItemType

    /**
     * Reads superclass fields, then the type int, matching writeToParcel's order; changing either
     * side shifts later reads.
     */
    constructor(parcel: Parcel) : super(parcel) {
        itemType = ItemType.fromTypeID(parcel.readInt())
    }

    constructor(itemType: ItemType, id: Long) : super(id) {
        this.itemType = itemType
    }

    /**
     * Ascending by id: ids 5 and 7 give a negative result, so 5 sorts first.
     */
    override fun compareTo(other: ChatBaseUIModel): Int {
        return id.compareTo(other.id)
    }

    override fun hasContentChanged(model: ChatBaseUIModel): Boolean {
        return isChanged(model)
    }

    fun getItemType(): ItemType {
        return itemType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only class and id decide equality; itemType is ignored.
        if (javaClass != other?.javaClass) return false

        other as ChatBaseUIModel

        return id == other.id
    }

    override fun hashCode(): Int {
        // Truncates id to 32 bits: ids 1 and 4294967297 both hash to 1.
        return id.toInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(itemType.typeID)
    }

    enum class ItemType(val typeID: Int) {
        BUTTON(0),
        CHAT_ITEM(1);

        companion object {
            private val map = values().associateBy(ItemType::typeID)

            // Unknown type IDs fall back to CHAT_ITEM
            fun fromTypeID(typeID: Int) = map[typeID] ?: CHAT_ITEM
        }
    }
}
