package de.weldetia.zennolin.model.sharing

/**
 * The kinds of target a share object can go to: a chat as a message, a chat's file storage, the
 * user's own storage, or a contact as a direct message.
 */
enum class ShareTargetType { ChatMessage, ChatStorage, PersonalStorage, ContactMessage }
