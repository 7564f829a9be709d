/*
 * Holds the state shared by the search screens: the filter, the search text, the selected chat and
 * the bottom bar. The selected chat lives in a state flow and is mapped into LiveData for the
 * chat, its display name and its visibility. setChat writes that flow directly and also starts a
 * repository collector that keeps it up to date. applyBottomBar writes the bottom bar's type,
 * texts, click listener and visibility together, and hideBottomBar and showBottomBarView toggle
 * only the visibility.
 */
package de.zennolin.messenger.search.common

import android.view.View
import android.view.View.OnClickListener
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.konapp.R
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.model.enums.ChannelType
import de.weldetia.zennolin.other.extensions.stateFlowOf
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.search.filter.SearchFilterUIModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Diese ViewModel stellt Daten und Logik, welche für die verschiedenen Search Screens benötigt werden, bereit.
 */
internal class SearchViewModel : BaseViewModel() {

    /**
     * Lazily created state flow that starts with a default SearchFilterUIModel. getFilter reads
     * its current value and getFilterLive exposes its changes.
     */
    private val searchFilterFlow by lazy { stateFlowOf(SearchFilterUIModel()) }
    private val searchText: MutableLiveData<String> = MutableLiveData()
    /**
     * Null means no chat is selected. setChat and the collector it launches are the only writers.
     */
    private val chatFlow: MutableStateFlow<BaseChat_Room?> by lazy { stateFlowOf<BaseChat_Room?>(null) }

    private val descriptionTextRes: MutableLiveData<Int> = MutableLiveData()
    private val buttonTextRes: MutableLiveData<Int> = MutableLiveData()
    private val buttonClickListener: MutableLiveData<OnClickListener> = MutableLiveData()
    /**
     * The bar starts hidden. Visibility is stored as a View constant so views can apply it
     * directly.
     */
    private val bottomBarVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val chipChecked: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Records which type the text LiveData currently show. applyBottomBar and isBottomBarActive
     * compare against it.
     */
    private var bottomBarType: BottomBarType = BottomBarType.NONE

    /**
     * Types, welche festlegen, welche Elemente in der BottomBar gezeigt werden
     *
     * @param descriptionTextRes HINWEIS! muss ein String resource sein!
     * @param buttonTextRes HINWEIS! muss ein String resource sein!
     */
    internal enum class BottomBarType(
        @StringRes val descriptionTextRes: Int,
        @StringRes val buttonTextRes: Int,
    ) {

        /**
         * NONE uses zeroInt() for both resources and is only the initial value. No shown caller
         * passes it to applyBottomBar.
         */
        NONE(zeroInt(), zeroInt()),
        ERROR(R.string.error_no_more_results, R.string.try_again),
        FILTER(R.string.end_of_search, R.string.change_filter)
    }

    //======================================================================================================================================================================

    private fun applyBottomBar(bottomBarType: BottomBarType, onButtonClicked: OnClickListener) {
        // The texts are rewritten only when the type changes, so calling showFilterBar twice sets
        // them once. The listener and visibility are set on every call, so a new callback replaces
        // the old one and a hidden bar reappears.
        if (this.bottomBarType != bottomBarType) {
            this.bottomBarType = bottomBarType
            this.descriptionTextRes.value = bottomBarType.descriptionTextRes
            this.buttonTextRes.value = bottomBarType.buttonTextRes
        }
        this.buttonClickListener.value = onButtonClicked
        this.bottomBarVisibility.value = View.VISIBLE
    }

    //======================================================================================================================================================================

    fun descriptionTextRes(): MutableLiveData<Int> = descriptionTextRes
    fun buttonTextRes(): MutableLiveData<Int> = buttonTextRes
    fun bottomBarVisibility() = bottomBarVisibility

    val chat: LiveData<BaseChat_Room?> get() = chatFlow.asLiveData()
    fun getChipChecked() = chipChecked

    val chatName: LiveData<String>
        get() = (chatFlow.map {
                // With no chat selected, the name is an empty string.
                if (it == null) return@map ""

                // Only Channel_Room supplies a channel type and a federated flag. Other chats pass
                // null and false.
                val channelType = (it as? Channel_Room)?.channelType?.let { ChannelType.findByKey(it) }

                StringUtils.getChannelPrefixedName(
                    it.chatType,
                    channelType,
                    it.name,
                    it.isEncrypted(),
                    (it as? Channel_Room)?.federated == true,
                    false
                )
            }).asLiveData()

    val chatId: Long get() = chat.value?.id ?: unsetLong()

    val chatType: ChatType get() = chat.value?.chatType ?: ChatType.NONE

    val chatVisibility: LiveData<Int>
        get() = (chatFlow.map {
                // Passes whether no chat is held to toGoneVisibility, so the visibility follows
                // the chat flow.
                toGoneVisibility(it == null)
            }).asLiveData()

    fun getFilter() = searchFilterFlow.value

    fun getSearchText() = searchText.value
    fun getBottomBarType() = bottomBarType
    fun getFilterLive(): LiveData<SearchFilterUIModel> = searchFilterFlow.asLiveData()
    fun getButtonClickListener(): MutableLiveData<OnClickListener> = buttonClickListener
    fun getSearchTextLive(): LiveData<String> = searchText
    fun getMutableSearchText(): MutableLiveData<String> = searchText

    fun hideBottomBar() {
        this.bottomBarVisibility.value = View.GONE
    }

    /**
     * Without an argument, the type check compares the current type with itself, so only
     * visibility counts. Asking for FILTER while ERROR is shown returns false.
     */
    fun isBottomBarActive(controlWith: BottomBarType? = null): Boolean {
        return bottomBarVisibility.value == View.VISIBLE &&
                bottomBarType == (controlWith ?: bottomBarType)
    }

    fun setFilter(filter: SearchFilterUIModel) {
        searchFilterFlow.value = filter
    }

    fun setSearchText(search: String?) {
        // Null is stored as an empty string, so this setter never gives observers a null.
        searchText.value = search ?: ""
    }

    /**
     * Shows the bar with the last applied type, texts and listener, and changes none of them.
     */
    fun showBottomBarView() {
        this.bottomBarVisibility.value = View.VISIBLE
    }

    fun showFilterBar(onButtonClicked: OnClickListener) {
        applyBottomBar(BottomBarType.FILTER, onButtonClicked)
    }

    fun showErrorBar(onButtonClicked: OnClickListener) {
        applyBottomBar(BottomBarType.ERROR, onButtonClicked)
    }

    @MainThread
    fun setChat(chat: BaseChat_Room?, handleChipCheck: Boolean = true) {
        // Remove current chat information
        if (chat == null) {
            // Skips the write when no chat is already held, so the flow is not set to null again.
            if (chatFlow.value != null) {
                chatFlow.value = null
            }
            if (handleChipCheck) {
                chipChecked.value = false
            }
            return
        }

        // Check if chat information must be updated
        when {
            // Continues when nothing is held or when the id or chat type differs. A chat with the
            // same id and type returns early, so no further collector starts and the chip stays as
            // it is.
            chatFlow.value == null -> Unit
            chatFlow.value!!.id != chat.id -> Unit
            chatFlow.value!!.chatType != chat.chatType -> Unit
            else -> return
        }

        // The flow is set before the collector launches, so the collector's id and type check
        // matches this chat.
        chatFlow.value = chat
        if (handleChipCheck) {
            chipChecked.value = true
        }

        // Listen to chat updates only if chat is exist
        launchInViewModel {
            // Collects until the ViewModel scope ends; a null flow from observeChat means nothing
            // is observed. Each setChat with a different chat starts a further collector, but only
            // the one matching the current chat writes into chatFlow.
            ChatRepository.getChatFlow(chat.id, chat.chatType, DataHolder.CallSource.BACKGROUND)?.collect {
                val current = chatFlow.value
                if (current == null || current.id != chat.id || current.chatType != chat.chatType) {
                    return@collect
                }
                // Only successful results with a value replace the chat. Failures and empty values
                // keep the last one.
                if (it.isSuccess && it.value != null) {
                    chatFlow.value = it.value
                }
            }
        }
    }

}
