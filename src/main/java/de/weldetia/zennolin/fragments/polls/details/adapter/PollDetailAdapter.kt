/*
 * Displays a poll's details in a RecyclerView backed by a sorted list: a poll header row, an
 * optional users-list header row, and one row per user. createDetailModels builds the header
 * models from a Poll, and updateUserItems turns user collection changes into user models for
 * applyDiff. getItemViewType reports each item's identifier value, and onCreateViewHolder uses it
 * to choose the view holder. User rows mark participation by looking up the user id in
 * participatedList, and each bound user is handed to the lazy loader.
 */
package de.weldetia.zennolin.fragments.polls.details.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.databinding.PollViewholderDetailsPollHeaderFullBinding
import de.weldetia.zennolin.databinding.PollViewholderDetailsUserBinding
import de.weldetia.zennolin.databinding.PollViewholderDetailsUserHeaderBinding
import de.weldetia.zennolin.fragments.polls.details.model.BaseDetailsViewModel
import de.weldetia.zennolin.fragments.polls.details.model.Identifier
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailHeaderModel
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersHeaderModel
import de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersModel
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.loading.lazy.UserLazyLoader
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin_api.model.poll.Poll

/**
 * View holders receive participatedList when they are created, so reassigning the property later
 * only affects holders created after the change.
 */
class PollDetailAdapter(
    private val userLazyLoader: UserLazyLoader,
    private val lifecycleOwner: LifecycleOwner,
    var participatedList: List<Long>?,
    private val participatedVisible: Boolean
) : LongIdentifierBaseAdapter<BaseDetailsViewModel, PollDetailAdapter.BaseDetailsViewHolder<out ViewDataBinding>>() {

    init {
        initSortedList(
            BaseDetailsViewModel::class.java,
            SortedList.BatchedCallback(object : SortedListAdapterCallback<BaseDetailsViewModel>(this) {
                override fun compare(o1: BaseDetailsViewModel, o2: BaseDetailsViewModel): Int {
                    // Items with the same identifier use their own compareTo; items with different
                    // identifiers are ordered by comparing their id values.
                    return if (o1.identifier == o2.identifier) o1.compareTo(o2) else (o1.id.compareTo(o2.id))
                }

                override fun areContentsTheSame(oldItem: BaseDetailsViewModel, newItem: BaseDetailsViewModel): Boolean {
                    // A row is rebound only when isChanged reports a difference between the old
                    // and new model.
                    return !oldItem.isChanged(newItem)
                }

                override fun areItemsTheSame(item1: BaseDetailsViewModel, item2: BaseDetailsViewModel): Boolean {
                    // Item identity is decided by the models' equals, which also determines
                    // whether a change counts as an update or as a remove plus an insert.
                    return item1 == item2
                }
            })
        )
        setMaxSelection(0)
    }

    override fun toSearchableString(model: BaseDetailsViewModel): String {
        return ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDetailsViewHolder<out ViewDataBinding> {
        val context = parent.context

        // Any value that does not map to DETAILS_HEADER or LIST_HEADER falls into the user-row
        // branch.
        return when (Identifier.fromValue(viewType)) {
            Identifier.DETAILS_HEADER -> {
                PollDetailsHeaderViewHolder(context, parent, lifecycleOwner)
            }
            Identifier.LIST_HEADER -> {
                PollDetailsUsersHeaderViewHolder(context, parent, lifecycleOwner)
            }
            else -> {
                // The safe call skips setParticipatedList when the freshly inflated binding has no
                // view model yet; bind later sets a new view model in any case.
                val viewHolder =
                    PollDetailsUserViewHolder(context, parent, lifecycleOwner, userLazyLoader, participatedList, participatedVisible)
                (viewHolder.binding as PollViewholderDetailsUserBinding).viewModel?.setParticipatedList(participatedList)
                viewHolder
            }
        }
    }

    fun updateUserItems(userObjects: ChangeableCollection<UserLite>?) {
        // A null collection, or one without data, leaves the list unchanged.
        if (userObjects == null) return
        if (!userObjects.hasData()) return

        // The new, changed and old users are each converted separately and passed in that order.
        applyDiff(
            createUserModels(userObjects.copyNewData()),
            createUserModels(userObjects.copyChangedData()),
            createUserModels(userObjects.copyOldData())
        )
    }

    companion object {
        @JvmStatic
        fun createDetailModels(poll: Poll): ArrayList<BaseDetailsViewModel> {
            val list = ArrayList<BaseDetailsViewModel>()
            list.add(PollDetailHeaderModel(poll))
            // The users header is added only if the privacy type allows the current user to see
            // user details (the creator flag is true when the current user created the poll) and
            // both the invited and participant id lists are non-null; otherwise the list holds
            // just the poll header.
            if (poll.privacyType.canSeeUserDetails(currentUserId == poll.creatorId) && poll.invitedUserIds != null && poll.participantIds != null) {
                list.add(PollDetailUsersHeaderModel(poll.invitedUsersCount))
            }
            return list
        }

        @JvmStatic
        fun createUserModels(users: Collection<UserLite>): Collection<PollDetailUsersModel> {
            // Capacity is preset to the input size because exactly one model is created per user.
            val newList = ArrayList<PollDetailUsersModel>(users.size)
            users.forEach { newList.add(PollDetailUsersModel(it.toUserRoom())) }
            return newList
        }
    }

    /**
     * Returns the view type of the item at position <code>position</code>
     * for the purposes of view recycling.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    override fun getItemViewType(position: Int): Int {
        // A missing item or identifier falls back to unsetInt() instead of throwing.
        return getItem(position)?.identifier?.value ?: unsetInt()

    }

    open class BaseDetailsViewHolder<VDB : ViewDataBinding>(var binding: VDB, lifecycleOwner: LifecycleOwner) :
        BaseViewHolder<BaseDetailsViewModel>(binding.root) {

        init {
            // Giving the binding a lifecycle owner lets its LiveData expressions update while that
            // owner is active.
            binding.lifecycleOwner = lifecycleOwner
        }

        /**
         * Subclasses override these no-op defaults.
         */
        override fun bind(model: BaseDetailsViewModel?, isSelected: Boolean) {}
        override fun unbind() {}
    }

    class PollDetailsHeaderViewHolder(context: Context?, parent: ViewGroup?, lifecycleOwner: LifecycleOwner) :
        BaseDetailsViewHolder<PollViewholderDetailsPollHeaderFullBinding>(
            PollViewholderDetailsPollHeaderFullBinding.inflate(LayoutInflater.from(context), parent, false),
            lifecycleOwner
        ) {
        override fun bind(baseDetailsViewModel: BaseDetailsViewModel?, isSelected: Boolean) {
            // The cast only works because the header view type is created only for
            // PollDetailHeaderModel items; any other model type throws a ClassCastException.
            binding.model = (baseDetailsViewModel as PollDetailHeaderModel)
        }

        override fun unbind() {
        }
    }

    class PollDetailsUserViewHolder(
        context: Context?,
        parent: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        private val lazyLoader: UserLazyLoader,
        private val participatedList: List<Long>?,
        private val participatedVisible: Boolean
    ) :
        BaseDetailsViewHolder<PollViewholderDetailsUserBinding>(
            PollViewholderDetailsUserBinding.inflate(LayoutInflater.from(context), parent, false),
            lifecycleOwner
        ) {
        override fun bind(baseDetailsViewModel: BaseDetailsViewModel?, isSelected: Boolean) {
            val user = (baseDetailsViewModel as PollDetailUsersModel).user
            // A null participatedList means that no user is shown as participating.
            val participated = participatedList?.contains(user.id) ?: false
            // A new model is built on each bind, combining the item's user with this holder's
            // participation flags.
            binding.viewModel = PollDetailUsersModel(user, participated, participatedVisible)
            // Each bind registers the user with the lazy loader again, including rebinds of the
            // same user.
            lazyLoader.addModel(UserLite.fromUser(user))
        }

        override fun unbind() {
        }
    }

    class PollDetailsUsersHeaderViewHolder(context: Context?, parent: ViewGroup?, lifecycleOwner: LifecycleOwner) :
        BaseDetailsViewHolder<PollViewholderDetailsUserHeaderBinding>(
            PollViewholderDetailsUserHeaderBinding.inflate(LayoutInflater.from(context), parent, false),
            lifecycleOwner
        ) {
        override fun bind(baseDetailsViewModel: BaseDetailsViewModel?, isSelected: Boolean) {
            // The cast relies on the LIST_HEADER view type being used only for
            // PollDetailUsersHeaderModel items.
            binding.viewModel = (baseDetailsViewModel as PollDetailUsersHeaderModel)
        }

        override fun unbind() {
        }
    }

}
