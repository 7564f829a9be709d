/*
 * Shows user and chat rows grouped into SelectionItem categories in a sorted, selectable list,
 * adding one header row per category when there is more than one category. A SortedList orders
 * rows by category position, puts headers first, then sorts users by the account sort settings and
 * chats favourites-first. Row clicks pass through handleItemClick, which toggles selection for
 * available rows and otherwise hands the row to onUnsupportedClicked. selectionMap turns the
 * selected adapter IDs back into per-category ID sets. Bound conversation rows are also queued in
 * the shared ConversationRoomLazyLoader.
 */
package de.weldetia.zennolin.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.wynneplaga.materialScrollBar2.inidicators.AlphabeticIndicator
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.adapter.view_holder.ClickableBindingViewHolder
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.picker.model.SelectionChatViewModel
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin.repository.loading.lazy.ConversationRoomLazyLoader
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room.Companion.fromConversation
import de.weldetia.zennolin.users.adapter.UserActionHandler
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.messages.Conversation
import de.zennolin.messenger.settings.Settings

/**
 * Selectable Adapter Class für eine Auswahlliste von Conversations und Usern
 *
 * @param context können Resourcen aus dem Context gefetched werden
 * @param items Auswahlkategorien, für die Header erzeugt werden
 * @param maxSelection maximale Anzahl an auswählbaren Items (Single/Multi)
 */
class SelectionAdapter constructor(
    private val context: Context,
    maxSelection: Int,
    private val items: MutableSet<SelectionItem>,
    private val conversationLazyLoader: ConversationRoomLazyLoader,
    private val onUnsupportedClicked: ((SelectionUIModel) -> Unit)? = null
) : LongIdentifierBaseAdapter<SelectionUIModel, SelectionAdapter.SelectableViewHolder>(), AlphabeticIndicator.INameableAdapter {

    /**
     * handleItemClick checks this first; while it is false every click is dropped, including the
     * unsupported-item callback.
     */
    private var selectionEnabled = true

    init {
        // The BatchedCallback buffers and merges change notifications, so the adapter is notified
        // when a batch is dispatched rather than once per change.
        initSortedList(
            SelectionUIModel::class.java, SortedList.BatchedCallback(
                object : SortedListAdapterCallback<SelectionUIModel>(this) {
                    // Identity comes from the models' equals.
                    override fun areItemsTheSame(
                        item1: SelectionUIModel,
                        item2: SelectionUIModel
                    ) = item1 == item2

                    // Rows whose hasContentChanged returns false count as unchanged and are not
                    // rebound.
                    override fun areContentsTheSame(
                        oldItem: SelectionUIModel,
                        newItem: SelectionUIModel
                    ) = !oldItem.hasContentChanged(newItem)

                    override fun compare(o1: SelectionUIModel, o2: SelectionUIModel): Int {
                        // Zuerst nach Position vergleichen
                        var ret = Integer.compare(o1.selectionItem.position, o2.selectionItem.position)
                        // unterschiedliche Position entscheidet
                        if (ret != 0) return ret
                        // Header First
                        if (o1.javaClass != o2.javaClass) {
                            // Within one position a header sorts ahead of any row; two different
                            // non-header classes compare as 0.
                            return if (o1 is SelectionUIModel.Header) {
                                -1
                            } else if (o2 is SelectionUIModel.Header) {
                                1
                            } else ret
                        }

                        // Both classes are equal at this point, so casting o2 cannot fail.
                        if (o1 is SelectionUIModel.UserSelection) {
                            // The sort key and the order are read again on each comparison.
                            val by = accountSettings.sortBy
                            val order = Settings.getInstance().uiSettings.sortOrder
                            return SortUtils.compareUsersBy(o1.user, (o2 as SelectionUIModel.UserSelection).user, by, order)
                        } else if (o1 is SelectionUIModel.ChatSelection) {
                            val chat1 = o1.chat
                            val chat2 = (o2 as SelectionUIModel.ChatSelection).chat
                            // Boolean true compares above false, so negating puts favourites
                            // first: favourite against non-favourite gives 1 × -1 = -1, and the
                            // favourite sorts first.
                            ret = chat1.isFavorite().compareTo(chat2.isFavorite()) * -1
                            if (ret != 0) return ret

                            // Among chats of equal favourite status, the chats' own ordering is
                            // reversed.
                            ret = chat1.compareTo(chat2) * -1
                        }
                        return ret
                    }

                }
            ))

        // This runs only after the sorted list exists.
        setMaxSelection(maxSelection)
    }

    fun setSelectionEnabled(enabled: Boolean) {
        this.selectionEnabled = enabled
    }

    fun isSelectionEnabled(): Boolean {
        return selectionEnabled
    }

    /**
     * IDs for which byAdapterID finds no category are skipped; reTransformID recovers the
     * category-local ID, and IDs of the same category end up in one set.
     */
    val selectionMap: Map<SelectionItem, MutableSet<Long>>
        get() {
            val ret = mutableMapOf<SelectionItem, MutableSet<Long>>()
            for (itemID in selectedIds) {
                val selectionItem = SelectionItem.byAdapterID(itemID) ?: continue
                val revertedID = selectionItem.reTransformID(itemID)


                val set = ret[selectionItem] ?: mutableSetOf()
                set.add(revertedID)
                ret[selectionItem] = set
            }
            return ret
        }

    /**
     * Only the category set read by getBaseItems changes; nothing here refreshes the list.
     */
    fun addSelectedItems(vararg selectionItems: SelectionItem) {
        this.items += selectionItems
    }

    fun removeSelectedItems(vararg selectionItems: SelectionItem) {
        items -= selectionItems.toSet()
    }

    /**
     * Search filtering matches against the subtitle only.
     */
    override fun toSearchableString(model: SelectionUIModel): String =
        model.subtitle

    /**
     * Erzeugt den ViewHolder neu, passt das Binding an das UI und liefert einen ClickListener für
     * das Binding
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        // viewType is used as the layout resource, because getItemViewType returns each row's
        // rowType.
        val binding = DataBindingUtil.inflate<ViewDataBinding?>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )

        // Clicks go through handleItemClick with this adapter, so the selection-enabled and
        // availability checks apply to every row.
        return SelectableViewHolder(binding!!, { handleItemClick(this, it) }, conversationLazyLoader = conversationLazyLoader)
    }

    /**
     * Erzeugt je Auswahlkategorie einen Header, sofern es mehr als eine Kategorie gibt.
     */
    override fun getBaseItems(): Collection<SelectionUIModel> {
        // With one category or none there are no headers; with three categories there are three
        // headers, one per SelectionItem.
        if (items.size <= 1) return ArrayList()

        return items.map {
            SelectionUIModel.Header(context, it)
        }.toList()
    }

    /**
     * An ID with no matching item also counts as selectable, because null is not a Header.
     */
    fun isSelectableItem(l: Long): Boolean {
        return findItemById(l) !is SelectionUIModel.Header
    }

    class SelectableViewHolder(
        binding: ViewDataBinding,
        clickListener: ((SelectionUIModel) -> Unit)? = null,
        longClickListener: ((SelectionUIModel) -> Boolean)? = null,
        private val conversationLazyLoader: ConversationRoomLazyLoader
    ) : ClickableBindingViewHolder<SelectionUIModel, ViewDataBinding>(
        binding,
        clickListener,
        longClickListener
    ) {
        /**
         * Chat and user rows are wrapped in view models that carry the selection state. Any other
         * row, such as a header, is bound as-is and returns early, so it gets no click listener
         * and nothing is queued for lazy loading.
         */
        override fun bind(model: SelectionUIModel, isSelected: Boolean) {
            when (model) {
                is SelectionUIModel.ChatSelection -> {
                    binding.setVariable(
                        variableId,
                        SelectionChatViewModel(
                            model.chat,
                            isSelected,
                            model.isAvailable(),
                            model.isOnline()
                        )
                    )
                }

                is SelectionUIModel.UserSelection -> {
                    binding.setVariable(
                        variableId,
                        UserAdapterModel(
                            _user = model.user,
                            _isSelected = isSelected,
                            _isSelectionSupported = model.isAvailable()
                        )
                    )
                    // Variable-ID des UserActionHandlers im Binding
                    binding.setVariable(BR.actionHandler, object :UserActionHandler{
                        override fun onItemClick(
                            view: View,
                            userAdapterModel: UserAdapterModel
                        ) {
                            getClickListener()?.invoke(model)

                        }
                    })
                }

                else -> {
                    binding.setVariable(variableId, model)
                    return
                }
            }
            bindClickListener(model)
            // Each bind of a Conversation queues its room entity in the lazy loader, so rebinding
            // the same chat queues it again.
            if(model is SelectionUIModel.ChatSelection) {
                val chat = model.chat
                if (chat is Conversation) {
                    conversationLazyLoader.addModel(chat.fromConversation())
                }
            }

        }
    }

    /**
     * Unavailable rows are never toggled; they only reach onUnsupportedClicked, if one was given.
     */
    private fun handleItemClick(adapter: SelectionAdapter, model: SelectionUIModel) {
        if(!adapter.isSelectionEnabled()) return
        if(model.isAvailable()) {
            adapter.toggleItem(model)
        } else {
            adapter.onUnsupportedClicked?.invoke(model)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to the base view type when no item exists at the position.
        return getItem(position)?.rowType ?: super.getItemViewType(position)
    }

    /**
     * Returns the scroll bar letter for a position: '★' for a favourite chat, '#' for a header,
     * and otherwise the first character of the name, so a chat named "Berlin" gives 'B'. A blank
     * or empty name gives a space.
     */
    override fun getCharacterForElement(element: Int): Char {
        val item = getItem(element) ?: return ' '
        return when (item) {
            is SelectionUIModel.ChatSelection -> {
                if (item.chat.isFavorite()) '★' else {
                    val s = StringUtils.getChatNameOf(item.chat)!!
                    if (s.isBlank()) ' ' else s[0]
                }
            }
            is SelectionUIModel.Header -> '#'
            else -> item.displayName.getOrElse(0) { ' ' }
        }
    }

}
