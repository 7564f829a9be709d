package de.weldetia.zennolin.controller

import android.content.Intent
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.model.enums.ChatType

/**
 * Handles the result of the share dialog: when the content went to exactly one chat, the
 * [de.weldetia.zennolin.picker.share.ShareFragment] puts that chat (or the user shared to) into
 * the result, and this chat is opened.
 */
object ShareResultHandler {

    /**
     * @return true when a chat was opened for the result
     */
    @JvmStatic
    fun handleResult(activity: BaseActivityInterface, result: Intent): Boolean {
        val chatId = result.getLongExtra("KEY_SHARE_CHAT_ID", unsetLong())
        val chatType = ChatType.findByKey(result.getStringExtra("KEY_SHARE_CHAT_TYPE"))
        val userId = result.getLongExtra("KEY_SHARE_USER_ID", unsetLong())

        val bundle = when {
            chatId != unsetLong() && chatType != ChatType.NONE -> ChatFragment.createFragmentBundleById(chatType, chatId)
            userId != unsetLong() -> ChatDataManager.INSTANCE.getConversationByUserId(userId)
                ?.let { ChatFragment.createFragmentBundle(it) }
            else -> null
        } ?: return false

        activity.launchFragmentFromBundle(bundle)
        return true
    }
}
