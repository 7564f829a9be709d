/*
 * A list of messages found by the search overview, sharing the overview's SearchViewModel. A
 * loader is created from the first chat value with the current date range. After that, chat and
 * date changes go to the same loader, which pages results into the adapter. Changes to the search
 * text only filter the adapter. A tap on a result opens its message in the chat.
 */
package de.zennolin.messenger.search.overview.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.chat.common.ui.listener.MessageInteractionListener
import de.zennolin.messenger.search.common.SearchViewModel
import de.zennolin.messenger.search.overview.loader.MessageSearchListLoader
import de.zennolin.messenger.search.overview.loader.MessageSearchListLoaderBuilder

/**
 * The messages found for the overview's search: its chat and date range choose what is loaded, its
 * text filters the list; a tap on a result opens its chat at that message.
 */
internal class SearchMessagesFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so the chat, filter and search text are those of the
     * overview.
     */
    private val viewModel by viewModels<SearchViewModel>({ requireParentFragment() })
    private lateinit var adapter: SearchMessagesAdapter
    private var loader: MessageSearchListLoader? = null

    private val messageInteractionListener = object : MessageInteractionListener {
        override fun onMessageClicked(message: BaseChatMessageModel?) {
            // Only search result models can be opened; any other message is ignored.
            val model = message as? MessageSearchModel ?: return
            val activity = activity as? BaseActivity ?: return
            ChatFragment.openMessageInChat(activity, model.message, viewModel.getSearchText())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = SearchMessagesAdapter()
        // A new view gets a new adapter, so a loader from an earlier view, which feeds the old
        // adapter, is dropped. The next chat value then builds a new one.
        loader = null
        return RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        viewModel.chat.observe(viewLifecycleOwner) { chat ->
            val chatId = chat?.id ?: unsetLong()
            val chatType = chat?.chatType ?: ChatType.NONE
            // The first chat starts the search; a later change of chat restarts it in the loader.
            loader?.updateChat(chatId, chatType) ?: run {
                val filter = viewModel.getFilter()
                // The date range is read once here; later changes arrive through the filter
                // observer below.
                MessageSearchListLoaderBuilder(filter.from.time, filter.to.time, adapter, { messages ->
                    messages.map { MessageSearchModel(context, it, viewModel.getSearchText(), messageInteractionListener) }
                }, chatId, chatType).build().also { loader = it }.loadNextPage()
            }
        }
        // Before the first chat value there is no loader, so date changes made then apply only
        // when it is built.
        viewModel.getFilterLive().observe(viewLifecycleOwner) { loader?.updateDateRange(it.from.time, it.to.time) }
        // Filters the loaded results in the adapter instead of reloading.
        viewModel.getSearchTextLive().observe(viewLifecycleOwner) { adapter.searchMessages(context, it) }
    }
}
