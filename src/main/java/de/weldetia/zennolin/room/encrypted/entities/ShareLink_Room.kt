/*
 * Room entity that stores one share link of a cloud file under the primary key column share_id,
 * and can be passed between Android components as a Parcelable. Its companion turns an API
 * ShareLink into a row, adding the owning file's id.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin_api.model.cloud.ShareLink
import java.util.Date
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "ShareLink")
data class ShareLink_Room(
    @PrimaryKey
    @ColumnInfo(name = "share_id")
    var id: Long,
    var fileID: Long,
    var isActive: Boolean,
    var key: String?,
    var url: String?,
    var created: Date?,
    var isShareProtected: Boolean,
    @ColumnInfo(defaultValue = "0")
    var views: Int,
    @ColumnInfo(defaultValue = "0")
    var downloads: Int
) : RoomEntity<Long>, Parcelable {
    /**
     * Returns the same value that is stored in the share_id column, which is the key
     * RoomEntity<Long> asks for.
     */
    override val primaryKey: Long
        get() = id

    companion object {
        /**
         * Copies the link's fields one to one, but takes fileID from the argument rather than from
         * the ShareLink.
         */
        fun ShareLink.fromShareLink(fileID: Long): ShareLink_Room {
            // Only the exact status "active" gives true; any other text gives false, and so does
            // null, because the check is an equality test.
            val isActive = status == "active"
            return ShareLink_Room(
                id, fileID, isActive, key,
                url, created, isProtected,
                views, downloads
            )
        }
    }
}
