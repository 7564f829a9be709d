/*
 * Gives every ChatAdapter.OnItemClickListener callback an empty default body, so an implementer
 * overrides only the interactions it handles and the rest do nothing. All arguments are nullable,
 * so overrides must handle null messages and files.
 */
package de.zennolin.messenger.chat.common.ui.listener

import de.weldetia.zennolin.chat.adapter.ChatAdapter
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel
import de.weldetia.zennolin_api.model.cloud.File

interface MessageInteractionListener : ChatAdapter.OnItemClickListener {
    override fun onMessageClicked(message: BaseChatMessageModel?) = Unit
    override fun onMessageLongClicked(message: BaseChatMessageModel?) = Unit
    override fun onUserClicked(message: BaseChatMessageModel?) = Unit
    override fun onFileClicked(message: BaseChatMessageModel?, file: MessageFileUiModel?) = Unit
    override fun onFileLongClicked(message: BaseChatMessageModel?, file: MessageFileUiModel?) = Unit
    override fun onMessageResendClicked(message: BaseChatMessageModel?) = Unit
    override fun onFileDownloadClicked(file: File?, message: BaseChatMessageModel?) = Unit
    override fun onMessageSwiped(messageModel: BaseChatMessageModel?) = Unit
    /**
     * This is the only member declared here rather than overridden. Code holding only an
     * OnItemClickListener reference cannot call it. It also does nothing by default.
     */
    fun onMessageActionClicked(message: BaseChatMessageModel?) = Unit
    override fun onLocationClick(messageModel: BaseChatMessageModel?) = Unit
}
