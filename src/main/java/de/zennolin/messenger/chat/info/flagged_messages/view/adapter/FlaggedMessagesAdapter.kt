/*
 * Holds a sorted, batched list of flagged-message models for a RecyclerView and keeps it in step
 * with incoming data. Full loads go through setModels; single changes go through updateModel,
 * removeByMessageId and updateLocation. These match entries by model id or message id, and a model
 * already present is refreshed in place through updateFrom rather than swapped for the new one. A
 * single newly inserted model reports its sorted index to the optional ItemInsertedListener. View
 * holders route clicks on the row and on the message content container to interactionListener,
 * which may be null.
 */
package de.zennolin.messenger.chat.info.flagged_messages.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.FlaggedMessageViewHolderBinding
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.Location
import de.zennolin.messenger.chat.common.ui.listener.MessageInteractionListener
import de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel

class FlaggedMessagesAdapter(
    val context: Context,
    private val itemInsertedListener: ItemInsertedListener? = null
) : LongIdentifierBaseAdapter<FlaggedMessageModel, BaseViewHolder<FlaggedMessageModel>>() {

    var interactionListener: MessageInteractionListener? = null

    init {
        setupBatchedSortedList(FlaggedMessageModel::class.java)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<FlaggedMessageModel> {
        val binding = FlaggedMessageViewHolderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FlaggedMessageViewHolder(binding)
    }

    /**
     * Every model yields an empty string, so no model adds any text for searching.
     */
    override fun toSearchableString(model: FlaggedMessageModel) = ""

    private fun findModelByMessageId(messageId: Long): FlaggedMessageModel? {
        // Linear scan that returns the first model with that message id, or null when none
        // matches.
        return allItems.firstOrNull { it.messageId == messageId }
    }

    private fun upsertModel(model: FlaggedMessageModel) {
        // Looked up by model id, not message id.
        val oldModel = findItemById(model.id)

        if (oldModel == null) {
            addItem(model)
            // The index is read after addItem, so it is the model's position once sorted in.
            val index = indexOfItem(model)
            itemInsertedListener?.onItemInserted(index)
        } else if (oldModel.isSameContent(model)) {
            oldModel.updateFrom(UIMessage(model.message), context)
        }
    }


    /**
     * Flagged models are upserted; unflagged ones are removed only if already present.
     */
    fun updateModel(model: FlaggedMessageModel) {
        // Membership uses the equals of FlaggedMessageModel, while upsertModel matches by id.
        val contains = allItems.contains(model)

        if (model.isFlagged) {
            upsertModel(model)
        } else if (contains) {
            // An unflagged model that is not in the list is simply ignored.
            removeItem(model)
        }
    }

    fun removeByMessageId(messageId: Long) {
        findModelByMessageId(messageId)?.let { removeItem(it) }
    }

    fun updateLocation(location: Location) {
        val locationMessage = (location as? LiveLocation)
        // Only a LiveLocation carries a messageID to match against; any other Location returns
        // here.
        if (locationMessage == null) return

        findModelByMessageId(locationMessage.messageID)?.updateLocation(context, location)
    }


    fun setModels(models: Collection<FlaggedMessageModel>) {
        // An empty adapter takes the whole collection in one call.
        if (itemCount <= 0) {
            setItems(models)
        } else {
            // Drop stale models, refresh known ones and add the rest
            val delete = allItems.filterNot { models.contains(it) }
            removeItems(delete)

            val add: MutableList<FlaggedMessageModel> = mutableListOf()
            models.forEach { model ->
                val oldModel = findItemById(model.id)
                if (oldModel == null) {
                    add.add(model)
                } else if (oldModel.isSameContent(model)) {
                    oldModel.updateFrom(UIMessage(model.message), context)
                }
            }
            setItems(add)
        }
    }

    inner class FlaggedMessageViewHolder(dataBinding: FlaggedMessageViewHolderBinding) :
        BaseBindingViewHolder<FlaggedMessageModel, FlaggedMessageViewHolderBinding>(dataBinding) {

        override fun bind(model: FlaggedMessageModel?, isSelected: Boolean) {
            super.bind(model, isSelected)

            // The current selection state is copied into the model so the bound views can reflect
            // it.
            model?.isSelected = isSelected

            // Listeners are set again on every bind because recycled holders would otherwise keep
            // acting on the previously bound model.
            itemView.setOnLongClickListener { onLongClickMessage(this@FlaggedMessagesAdapter, model, it) }
            itemView.setOnClickListener { onClickMessage(this@FlaggedMessagesAdapter, model, it) }

            // The content container gets its own handlers; without them, its taps would not reach
            // the row's listeners, and they call the same listener methods.
            binding.chatMessage.messageMainContentContainer.apply {
                setOnClickListener { onClickButton(this@FlaggedMessagesAdapter, model, it) }
                setOnLongClickListener { onLongClickButton(this@FlaggedMessagesAdapter, model, it) }
            }
        }
    }

    companion object {
        private fun onLongClickMessage(
            it: FlaggedMessagesAdapter,
            model: FlaggedMessageModel?,
            view: View
        ): Boolean {
            // With no listener the call yields null, so false is returned and the long click is
            // not consumed.
            return it.interactionListener?.onMessageLongClicked(model) != null
        }

        private fun onClickMessage(
            it: FlaggedMessagesAdapter,
            model: FlaggedMessageModel?,
            view: View
        ) {
            it.interactionListener?.onMessageClicked(model)
        }

        private fun onClickButton(
            it: FlaggedMessagesAdapter,
            model: FlaggedMessageModel?,
            view: View
        ) {
            it.interactionListener?.onMessageClicked(model)
        }

        private fun onLongClickButton(
            it: FlaggedMessagesAdapter,
            model: FlaggedMessageModel?,
            view: View
        ): Boolean {
            return it.interactionListener?.onMessageLongClicked(model) != null
        }
    }
}
