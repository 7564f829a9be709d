/*
 * Stores each share of a file into a chat as a Room row keyed by the file_id and chat_id pair, so
 * a file can be listed at most once per chat. The entity also implements ChatImageModel by mapping
 * chatID, name, image and firstMemberID onto that interface's id, name, image and unknown-id
 * properties. The companion extension builds a row from an API FileShare.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import de.weldetia.zennolin.other.extensions.concatToLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.model.cloud.FileShare
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "FileShare", primaryKeys = ["file_id", "chat_id"])
data class FileShare_Room(
    @ColumnInfo(name = "file_id")    val fileID: Long,
    @ColumnInfo(name = "chat_id")    val chatID: Long,
    override val chatType: ChatType,
    val name: String,
    val image: String?,
    val sharedAt: APIDate,
    val firstMemberID: Long,
    override var memberCount: Long,
    override var deletedMemberCount: Long,
    val channelType: ChannelType = ChannelType.UNSET
) : RoomEntity<Long>, ChatImageModel, Parcelable {

    // combined key of file and chat, falls back to the unset value
    override val primaryKey: Long
        get() = fileID.concatToLong(chatID) ?: unsetLong()

    /**
     * The interface id is the chat, not the file, so shares of different files into one chat
     * report the same longId.
     */
    override val longId: Long
        get() = chatID

    override val chatName: String
        get() = name

    override val imageUrl: String?
        get() = image

    /**
     * fromFileShare fills firstMemberID from unknownId, so this getter returns that same value.
     */
    override val unknownId: Long
        get() = firstMemberID

    companion object {
        /**
         * The receiver supplies only chat data, so the file ID must be passed in; longId
         * becomes chat_id.
         */
        fun FileShare.fromFileShare(fileID: Long): FileShare_Room = FileShare_Room(
            fileID, longId, chatType, name, image, sharedAt, unknownId, memberCount, deletedMemberCount, channelType
        )
    }
}
