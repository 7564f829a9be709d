/*
 * Room entity for stickers that ship as app assets, with one row per unique name. Rows are built
 * from server JSON together with a StickerGroup, and the stickerID is generated by Room. A sticker
 * can be turned into a File or a FileSource that points at its asset path, so the file-handling
 * code can show it. Sticker lists sort by stickerID.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import de.weldetia.zennolin.chat.sticker.model.StickerCategory
import de.weldetia.zennolin.chat.sticker.model.StickerGroup
import de.weldetia.zennolin.file_management.FileProperties
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.MediaDimension
import de.weldetia.zennolin_api.model.enums.RequestType
import de.weldetia.zennolin_api.model.enums.Type
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws
import kotlinx.parcelize.Parcelize
import org.json.JSONException

@Parcelize
@Entity(
    tableName = "Sticker",
    indices = [Index("name", unique = true)]
)
/**
 * The unique index on name means that inserting a second sticker with an existing name conflicts.
 */
data class Sticker_Room(
    @PrimaryKey(autoGenerate = true)
    val stickerID: Long = 0,
    var name: String,
    var extension: String,
    var group: StickerGroup,
    var category: StickerCategory
) : Comparable<Sticker_Room>, Parcelable {
    val uri: Uri
        get() = Uri.parse("file:///android_asset/sticker/" + name + "." + extension)

    /**
     * Looks up the group by its name and then delegates to the StickerGroup constructor.
     */
    @Keep
    @Throws(JSONException::class)
    constructor(json: ServerJsonObject, groupName: String) : this(
        json, StickerGroup.getStickerGroup(
            groupName
        )
    )

    /**
     * The category is found through a unique string built from the group and the JSON int
     * "category". A missing key throws JSONException, and stickerID stays 0 so that Room assigns
     * one on insert.
     */
    @Keep
    @Throws(JSONException::class)
    constructor(json: ServerJsonObject, group: StickerGroup) : this(
        name = json.getString("name"),
        extension = json.getString("extension"),
        group = group,
        category = StickerCategory.findByUniqueString(StickerCategory.buildUniqueString(group, json.getInt("category")))
    )

    fun toFile(): File {
        val file = File()
        // The id depends only on name and not on stickerID, so the same sticker name always gives
        // the same File id.
        file.id = name.hashCode().toLong()
        file.ext = extension
        file.name = "sticker-$name.${file.ext}"
        file.type = Type.NONE
        // An epoch-zero upload date and an unset size, because assets have neither.
        file.uploaded = APIDate(0)
        file.fileSize = unsetLong()
        file.requestType = RequestType.INTERNAL
        // Every sticker reports a fixed 200x200 size, whatever the asset really measures.
        file.mediaDimensions = MediaDimension(200, 200)
        file.downloadURL = uri.toString()

        return file
    }

    fun toFileSource(): FileSource {
        // Unlike toFile, this uses stickerID as the id and passes the asset URI for both URL
        // arguments.
        return FileSource(
            stickerID, FileType.STICKER, RequestType.INTERNAL,
            uri.toString(), uri.toString(), FileProperties(
                "sticker-$name.$extension", null
            )
        )
    }

    /**
     * Ordering uses only stickerID, while the data-class equals compares every field.
     */
    override fun compareTo(other: Sticker_Room): Int {
        return stickerID.compareTo(other.stickerID)
    }

    companion object {

        @JvmStatic
        fun createPlaceholderFile(id: Long): File {
            val file = File()
            file.id = id
            file.type = Type.NONE

            file.ext = "png"
            file.name = "sticker-placeholder." + file.ext
            file.mediaDimensions = MediaDimension(200, 200)

            file.uploaded = APIDate(0)
            file.fileSize = unsetLong()
            file.requestType = RequestType.INTERNAL
            return file
        }
    }
}
