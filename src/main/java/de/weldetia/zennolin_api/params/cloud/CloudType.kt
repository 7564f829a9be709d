/*
 * Gives each cloud scope the text used as its request parameter and the folder Types that belong
 * to it.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.enums.Type

enum class CloudType(val paramTitle: String) {
    PERSONAL("personal"), CHATS("chats");

    val relatedFolderTypes: Array<Type>
        get() = when (this) {
            PERSONAL -> arrayOf(Type.Personal)
            CHATS -> arrayOf(Type.CHANNEL, Type.CONVERSATION, Type.CHAT)
        }
}
