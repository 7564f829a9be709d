/*
 * Shows an event's details followed by its invitations in one sorted RecyclerView list. Items are
 * EventDetailsUIModel, ordered by their compareTo, which places an EventUIModel before everything
 * else. For that reason position 0 is treated as the details row and every later position as an
 * invitation row. View types are layout ids that onCreateViewHolder inflates directly: invitation
 * rows get a ViewHolder wired to the user or channel click lambdas, and the details row gets a
 * ViewHolderDetails bound to the fragment's handler. refreshUserInvitations lets the owner
 * recompute user invitation names in place.
 */
package de.weldetia.zennolin.calendar.ui.fragments.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel
import de.weldetia.zennolin.databinding.RowEventDetailsBinding
import de.weldetia.zennolin.databinding.RowInvitationBinding

/**
 * Adapter für die EventDetailsFragment.
 */
class EventDetailsAdapter(
    private val userRowListener: (InvitationUIModel.UserInvitationUIModel, View) -> Unit,
    private val channelRowListener: (InvitationUIModel.ChannelInvitationUIModel, View) -> Unit,
    private val handler: EventDetailsFragment.EventDetailsHandler
) :
    LongIdentifierBaseAdapter<EventDetailsUIModel, EventDetailsAdapter.ViewHolder>() {

    init {
        // BatchedCallback holds back consecutive change notifications and sends them to the
        // adapter callback together when the batch ends.
        initSortedList(
            EventDetailsUIModel::class.java,
            SortedList.BatchedCallback(object : SortedListAdapterCallback<EventDetailsUIModel>(this@EventDetailsAdapter) {

                override fun compare(o1: EventDetailsUIModel, o2: EventDetailsUIModel): Int {
                    return o1.compareTo(o2)
                }

                override fun areContentsTheSame(
                    oldItem: EventDetailsUIModel,
                    newItem: EventDetailsUIModel
                ): Boolean {
                    // hasContentChanged returns true when the items differ, the opposite of what
                    // the name areContentsTheSame asks for, so the result is negated.
                    return !oldItem.hasContentChanged(newItem)
                }

                override fun areItemsTheSame(
                    item1: EventDetailsUIModel,
                    item2: EventDetailsUIModel
                ): Boolean {
                    // Identity is the id alone; because EventDetailsUIModel's default getId
                    // returns -1, any two models that keep that default count as the same item.
                    return item1.id == item2.id
                }
            })
        )
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // This relies on the event row being first, which compareTo ensures whenever an
            // EventUIModel is in the list.
            0 -> R.layout.row_event_details
            else -> R.layout.row_invitation
        }
    }

    override fun toSearchableString(model: EventDetailsUIModel): String {
        // Only invitations match by name; the event row yields an empty string.
        val invitationUIModel = model as? InvitationUIModel ?: return ""
        return invitationUIModel.name
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is a layout resource id, so it is passed straight to DataBindingUtil.inflate,
        // and any type other than row_invitation gets the details holder.
        return when (viewType) {
            R.layout.row_invitation -> ViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                ),
                userRowListener,
                channelRowListener
            )

            else -> ViewHolderDetails(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), viewType, parent, false
                ),
                handler
            )
        }
    }

    /**
     * The class is open so that ViewHolderDetails can reuse it with null listeners.
     */
    open class ViewHolder(
        viewDataBinding: ViewDataBinding,
        private val userListener: ((InvitationUIModel.UserInvitationUIModel, View) -> Unit)?,
        private val channelListener: ((InvitationUIModel.ChannelInvitationUIModel, View) -> Unit)?
    ) :
        BaseBindingViewHolder<EventDetailsUIModel, ViewDataBinding>(viewDataBinding) {


        private fun onUserRowClick(model: InvitationUIModel.UserInvitationUIModel, view: View) {
            userListener?.invoke(model, view)
        }

        private fun onChannelRowClick(
            model: InvitationUIModel.ChannelInvitationUIModel,
            view: View
        ) {
            channelListener?.invoke(model, view)
        }

        override fun bind(model: EventDetailsUIModel?, isSelected: Boolean) {
            // Models that are not invitations are ignored, and super.bind is not called for them.
            val uiModel = (model as? InvitationUIModel) ?: return
            super.bind(uiModel, isSelected)

            val listener: View.OnClickListener
            val rootView: View

            // Every bind sets a new click listener, which replaces the one left from the model
            // this recycled holder showed before.
            when (uiModel) {
                is InvitationUIModel.UserInvitationUIModel -> {
                    // Both invitation kinds are shown with row_invitation, so the cast holds for
                    // holders that onCreateViewHolder built for that view type.
                    val rowBinding = binding as RowInvitationBinding
                    rowBinding.userInvitation = uiModel
                    rootView = rowBinding.root
                    listener = View.OnClickListener { view -> onUserRowClick(uiModel, view) }
                }
                is InvitationUIModel.ChannelInvitationUIModel -> {
                    val rowBinding = binding as RowInvitationBinding
                    rowBinding.channelInvitation = uiModel
                    rootView = rowBinding.root
                    listener = View.OnClickListener { view -> onChannelRowClick(uiModel, view) }
                }
                else -> return
            }
            rootView.setOnClickListener(listener)
        }

    }

    fun refreshUserInvitations() {
        // Names are updated on the model objects themselves, and the adapter is not notified here.
        allItems.forEach {
            if (it is InvitationUIModel.UserInvitationUIModel) {
                it.updateName()
            }
        }
    }

    class ViewHolderDetails(
        binding: RowEventDetailsBinding,
        private val handler: EventDetailsFragment.EventDetailsHandler
    ) : ViewHolder(binding, null, null) {
        override fun bind(model: EventDetailsUIModel?, isSelected: Boolean) {
            // Any model other than an EventUIModel leaves the row as it was.
            val eventUIModel = (model as? EventUIModel) ?: return

            val rowBinding = binding as RowEventDetailsBinding
            rowBinding.eventModel = eventUIModel
            // Every details row shares the handler passed into the adapter.
            rowBinding.eventHandler = handler


        }

        fun getHandler() = handler
    }
}
