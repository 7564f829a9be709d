/*
 * Holds per-chat text drafts in an in-memory map keyed from chat type and ID; putDraft overwrites,
 * getDraft returns null when nothing is stored, and clearDrafts swaps in an empty map.
 */
package de.weldetia.zennolin.dataholder

import de.weldetia.zennolin_api.model.enums.ChatType
import okhttp3.internal.toHexString

object MessageDraftsDataManager {

    private var drafts: MutableMap<String, CharSequence> = HashMap()

    private fun buildKey(chatType: ChatType, chatID: Long): String {
        // ID 255 appends "ff" to the type's text.
        return chatType.text + chatID.toHexString()
    }

    fun removeDraft(chatType: ChatType, chatID: Long) {
        drafts.remove(buildKey(chatType, chatID))
    }

    fun clearDrafts() {
        drafts = HashMap()
    }

    fun getDraft(chatType: ChatType, chatID: Long): CharSequence? {
        val key = buildKey(chatType, chatID)
        return drafts[key]
    }

    fun putDraft(chatType: ChatType, chatID: Long, text: CharSequence) {
        val key = buildKey(chatType, chatID)
        drafts[key] = text
    }
}
