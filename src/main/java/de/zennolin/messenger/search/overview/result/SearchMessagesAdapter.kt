/*
 * Shows message search results in a sorted list. filterBy stores the trimmed filter and then lets
 * the base adapter filter by each model's rendered text. When data arrives, the base adapter
 * receives the collection first. An IO coroutine then writes the filter text into each model. Call
 * searchMessages first so that attachedContext is set; otherwise App.context is used.
 */
package de.zennolin.messenger.search.overview.result

import android.content.Context
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.databinding.SearchedMessageViewHolderBinding
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.utils.ui.ThemeUtils

class SearchMessagesAdapter : LongIdentifierBaseAdapter<ChatMessageModel, SearchMessagesAdapter.SearchedMessageViewHolder>() {
    /**
     * This stays null until searchMessages is called.
     */
    private var attachedContext: Context? = null
    /**
     * Holds the trimmed filter. The base filter still gets the untrimmed string, so " hi " is
     * stored as "hi" but filters as " hi ".
     */
    private var filterText: String

    class SearchedMessageViewHolder(binding: SearchedMessageViewHolderBinding) :
        BaseBindingViewHolder<ChatMessageModel, SearchedMessageViewHolderBinding>(binding) {

        override fun unbind() {
        }

        override fun bind(model: ChatMessageModel?, isHighlighted: Boolean) {
            // Row selection mirrors the adapter's highlight state. Models that are not
            // MessageSearchModel bind as null.
            model?.isSelected = isHighlighted
            binding.searchModel = model as? MessageSearchModel
        }
    }

    init {
        setupBatchedSortedList(ChatMessageModel::class.java)
        filterText = ""
    }

    private fun updateMessages(context: Context, searchMessagesModel: Collection<ChatMessageModel>?) {
        // This calls the base onDataUpdating directly, not the override, which would loop back
        // into this method.
        super.onDataUpdating(searchMessagesModel)
        // The searched text is set on an IO coroutine after the base update returns, so rows can
        // bind before it is applied.
        launchIo {
            searchMessagesModel?.forEach {
                it.setSearchedText(context, filterText)
            }
        }
    }

    fun searchMessages(context: Context, filter: String): Boolean {
        attachedContext = context
        return filterBy(filter)
    }

    override fun toSearchableString(model: ChatMessageModel): String {
        // A null rendered text becomes an empty string.
        return model.renderedText ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchedMessageViewHolder {
        val context = parent.context
        // Rows are inflated with the dark style of the current theme.
        val layoutInflater = with(ThemeUtils) { context.createInflater(getDarkStyleRes(getTheme(context))) }
        val binding = SearchedMessageViewHolderBinding.inflate(layoutInflater, parent, false)
        return SearchedMessageViewHolder(binding)
    }

    override fun filterBy(filter: String): Boolean {
        filterText = filter.trim()
        return super.filterBy(filter)
    }

    override fun onDataUpdating(data: Collection<ChatMessageModel>?) {
        updateMessages(attachedContext ?: App.context, data)
    }
}
