/*
 * Holds the chat whose members are shown, exposed read-only as LiveData and written only through
 * setChat.
 */
package de.weldetia.zennolin.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin_api.model.base.BaseChat

class ChatMembersViewModel : BaseViewModel() {

    private val _chat = MutableLiveData<BaseChat>()
    val chat: LiveData<BaseChat>
        get() = _chat

    fun setChat(chat: BaseChat) {
        _chat.value = chat
    }

}
