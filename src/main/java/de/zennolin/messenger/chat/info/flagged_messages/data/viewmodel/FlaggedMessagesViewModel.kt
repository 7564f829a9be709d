/*
 * A thin ViewModel that forwards list, flag and unflag requests to FlaggedMessagesRepository and
 * returns its Resource LiveData unchanged. The no-argument constructor lets ViewModelProvider's
 * default factory build it with a fresh repository. The second constructor puts another repository
 * in its place. fromFragment scopes the instance to the given fragment, so repeated calls on that
 * fragment return the same ViewModel.
 */
package de.zennolin.messenger.chat.info.flagged_messages.data.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.zennolin.messenger.chat.info.flagged_messages.data.model.MessageFlagResult
import de.zennolin.messenger.chat.info.flagged_messages.data.repository.FlaggedMessagesRepository

class FlaggedMessagesViewModel : ViewModel {

    private var repository = FlaggedMessagesRepository()

    constructor() : super()

    /**
     * The field initializer still runs first, creating a default repository that this body then
     * replaces.
     */
    constructor(repository: FlaggedMessagesRepository) {
        this.repository = repository
    }

    fun loadFlaggedMessages(chatType: ChatType, chatId: Long): LiveData<Resource<List<Message>>> =
        repository.getAll(chatType, chatId)

    fun unflagMessage(messageId: Long): LiveData<Resource<MessageFlagResult?>> = repository.unflag(messageId)

    fun flagMessage(messageId: Long): LiveData<Resource<MessageFlagResult?>> = repository.flag(messageId)


    companion object {
        fun fromFragment(fragment: Fragment): FlaggedMessagesViewModel {
            return ViewModelProvider(fragment)[FlaggedMessagesViewModel::class.java]
        }
    }
}
