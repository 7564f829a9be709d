/*
 * Names where a file comes from and maps those kinds to and from the API's Type values. The
 * mappings are lossy: every kind without its own Type becomes NONE, and unknown Types fall back to
 * CLOUD or CHAT.
 */
package de.weldetia.zennolin.file_management

import de.weldetia.zennolin_api.model.enums.Type

enum class FileType {
    CLOUD,
    API_FILE,
    USER,
    CHAT,
    COMPANY,
    STICKER,
    MAP_NIGHT,
    MAP_LIGHT;

    /**
     * CHAT, for example, becomes NONE, and fromCloudFileType then turns that into CLOUD.
     */
    fun toCloudFileType(): Type {
        return when (this) {
            USER -> Type.PROFILE
            COMPANY -> Type.COMPANY
            CLOUD -> Type.Personal
            else -> Type.NONE
        }
    }

    companion object {
        fun fromCloudFileType(type: Type): FileType {
            return when (type) {
                Type.PROFILE -> USER
                Type.COMPANY -> COMPANY
                else -> CLOUD
            }
        }

        /**
         * The file type of an image model's image: users, companies, and chats of any type.
         */
        fun fromImageModel(type: Type): FileType {
            // Matches fromCloudFileType except that the fallback is CHAT instead of CLOUD.
            return when (type) {
                Type.PROFILE -> USER
                Type.COMPANY -> COMPANY
                else -> CHAT
            }
        }
    }
}
