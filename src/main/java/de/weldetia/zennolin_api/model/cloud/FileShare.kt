/*
 * Describes a chat that a file was shared into, built from a server JSON object and parcelable for
 * passing between Android components. The JSON constructor reads the core fields and derives the
 * channel type. It then reworks the members list: it may drop one user, counts deleted members,
 * records the first remaining member, and fills a missing image or a blank name from the members.
 * The ChatImageModel members expose these values under the interface's names.
 */
package de.weldetia.zennolin_api.model.cloud

import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.interfaces.UserImageModel
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.user.User

import kotlinx.parcelize.Parcelize

import org.json.JSONException

@Parcelize
data class FileShare(
    val chatID: Long,
    var name: String,
    var image: String?,
    val sharedAt: APIDate,
    var channelType: ChannelType = ChannelType.UNSET,
    override val chatType: ChatType =
        if (channelType == ChannelType.UNSET) ChatType.CONVERSATION else ChatType.CHANNEL,

    override var memberCount: Long,
    override var deletedMemberCount: Long = -1L,
    private var firstMember: UserImageModel? = null,
    private var firstMemberID: Long = -1L
) : ChatImageModel, Parcelable {

    override val longId get() = chatID

    override val chatName get() = name

    override val imageUrl get() = image

    val firstMemberImageModel get() = firstMember

    override val unknownId get() = firstMemberID

    /** creates a new [FileShare] from the given [ServerJsonObject]
     *
     * @param obj                           a [ServerJsonObject] from the API
     * @param arguments                     an array holding custom objects that are needed for setting custom values from this object,
     * * currently there are two variants
     * * no objects -> default behaviour
     * * one [Long] object as last argument -> ignore the [User] with an id equal to the given [Long]
     */
    @Keep
    @Throws(JSONException::class)
    constructor(obj: ServerJsonObject, vararg arguments: Any) : this(
        chatID = obj.getLong("id"),
        name = obj.getString("name"),
        image = obj.optString("image", null),
        sharedAt = obj.getDate("shared_at"),
        channelType =
        if (obj.optLong("group_id", -1) != -1L) {
            // A group_id other than -1 wins over any type value; with neither present the type
            // stays UNSET, which makes chatType CONVERSATION.
            ChannelType.CONTACT_GROUP
        } else if (obj.has("type")) {
            ChannelType.findByKey(obj.getString("type"))
        } else {
            ChannelType.UNSET
        },
        memberCount = obj.optLong("user_count", -1L)
    ) {

        val otherMembers = obj.optArrayList("members", User::class.java)

        if (otherMembers != null) {
            // Only a Long passed as the last argument triggers filtering; for example, arguments
            // (42L) removes the member with id 42, while no arguments keeps all members and leaves
            // deletedMemberCount at -1.
            val exception = arguments.lastOrNull()
            if (exception is Long) {
                // Deleted members are counted before the removal, so the excluded user still
                // counts if deleted.
                deletedMemberCount = otherMembers
                    .count { it.isDeleted() }
                    .toLong()
                @Suppress("ConvertArgumentToSet")
                otherMembers.removeAll { it.getIDPrimitive() == exception }
            }
        }

        val firstUser = otherMembers?.firstOrNull()
        firstMember = firstUser
        firstMemberID = firstUser?.getIDPrimitive() ?: -1L
        // When exactly one member remains, its image is used if the server sent none.
        if (image == null && otherMembers != null && otherMembers.size == 1) {
            image = firstUser?.image
        }
        if (name.isBlank()) {
            // A blank name becomes the joined names of the remaining members, after the excluded
            // user was removed.
            name = Conversation.joinUserNames(otherMembers)
        }
    }
}
