package de.weldetia.zennolin.picker.share

/**
 * Where a file shared into several chats at once is uploaded (the build's DEFAULT_SHARE_TARGET).
 */
enum class MultiChatShareFileTarget { PERSONAL, ALL }
