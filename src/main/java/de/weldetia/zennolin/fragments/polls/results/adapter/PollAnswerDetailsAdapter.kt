/*
 * Shows the details of one poll answer as a sorted list made of a header row and user rows. The
 * batched sorted list set up in init orders items with compareDetails and matches them by id.
 * getItemViewType reports each item's identifier value, and onCreateViewHolder maps that value
 * back to a header holder or, for any other result, a user holder. buildDetailsList starts a list
 * that holds only the header for an answer. User holders register every user they bind with the
 * shared lazy loader.
 */
package de.weldetia.zennolin.fragments.polls.results.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.databinding.PollViewholderAnswerDetailsHeaderBinding
import de.weldetia.zennolin.databinding.RowTwoLinesUserBinding
import de.weldetia.zennolin.fragments.polls.results.model.AnswerDetailHeaderModel
import de.weldetia.zennolin.fragments.polls.results.model.BaseDetailsViewModel
import de.weldetia.zennolin.fragments.polls.results.model.Identifier
import de.weldetia.zennolin.fragments.polls.results.model.PollDetailUsersModel
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.loading.lazy.UserLazyLoader
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.adapter.UserActionHandler
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin_api.model.poll.Answer

class PollAnswerDetailsAdapter(
    private val userLazyLoader: UserLazyLoader,
    val lifecycleOwner: LifecycleOwner,
    private val userActionHandler: UserActionHandler? = null
) :
    LongIdentifierBaseAdapter<BaseDetailsViewModel, PollAnswerDetailsAdapter.BaseDetailsViewHolder<*>>() {

    companion object {

        @JvmStatic
        fun buildDetailsList(answer: Answer): ArrayList<BaseDetailsViewModel> {
            val detailViewModels = ArrayList<BaseDetailsViewModel>()
            detailViewModels.add(AnswerDetailHeaderModel(answer))
            return detailViewModels
        }

        /**
         * Items of the same identifier kind are ordered by their own compareTo. Items of different
         * kinds are ordered by id converted to Long; for example, ids 3 and 7 compare to a
         * negative value, so 3 sorts first.
         */
        private fun compareDetails(model1: BaseDetailsViewModel, model2: BaseDetailsViewModel): Int {
            return if (model1.identifier == model2.identifier) {
                model1.compareTo(model2)
            } else {
                model1.id.toLong().compareTo(model2.id.toLong())
            }
        }

        /**
         * This is passed as areItemsTheSame, so during batched updates two items with equal id
         * count as the same row, whatever their kind.
         */
        private fun haveEqualIds(model1: BaseDetailsViewModel, model2: BaseDetailsViewModel): Boolean {
            return model1.id == model2.id
        }
    }

    init {
        setupBatchedSortedList(
            BaseDetailsViewModel::class.java,
            Companion::compareDetails,
            areItemsTheSame = Companion::haveEqualIds
        )
        setMaxSelection(0)
    }

    /**
     * No item contributes any searchable text.
     */
    override fun toSearchableString(model: BaseDetailsViewModel): String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDetailsViewHolder<*> {
        val context = parent.context
        // Only HEADER gets the header holder; every other result of findByKey gets a user holder.
        return when (Identifier.findByKey(viewType)) {
            Identifier.HEADER -> {
                AnswerDetailsHeaderViewHolder(context, parent)
            }
            else -> {
                AnswerDetailsUserViewHolder(context, parent, lifecycleOwner, userLazyLoader, userActionHandler)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // When the item is missing or its identifier is null, the view type falls back to
        // unsetInt().
        return getItem(position)?.identifier?.value ?: unsetInt()
    }

    class AnswerDetailsUserViewHolder(
        context: Context?,
        parent: ViewGroup?,
        var lifecycleOwner: LifecycleOwner,
        var lazyLoader: UserLazyLoader,
        private var actionHandler: UserActionHandler? = null) : BaseDetailsViewHolder<RowTwoLinesUserBinding>(
        RowTwoLinesUserBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
    ) {

        /**
         * The unchecked cast and the !! make two preconditions: the holder must only receive
         * PollDetailUsersModel items, and each must carry a non-null user. The binding gets the
         * user model, action handler and lifecycle owner, and the user is queued with the lazy
         * loader. executePendingBindings then applies everything at once instead of waiting for
         * the next frame.
         */
        override fun bind(baseDetailsViewModel: BaseDetailsViewModel?, isSelected: Boolean) {
            val pollUser = baseDetailsViewModel as PollDetailUsersModel
            val user = pollUser.user
            binding.setUserModel(UserAdapterModel(user!!))
            binding.setActionHandler(actionHandler)
            binding.setLifecycleOwner(lifecycleOwner)
            lazyLoader.addModel(UserLite.fromUser(user))
            super.bind(baseDetailsViewModel, isSelected)
            binding.executePendingBindings()
        }

    }

    class AnswerDetailsHeaderViewHolder(context: Context?, parent: ViewGroup?) :
        BaseDetailsViewHolder<PollViewholderAnswerDetailsHeaderBinding>(
            PollViewholderAnswerDetailsHeaderBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )) {

        override fun bind(baseDetailsViewModel: BaseDetailsViewModel?, isSelected: Boolean) {
            super.bind(baseDetailsViewModel, isSelected)
            // The model goes in through setVariable with a fixed numeric id. No
            // executePendingBindings follows, so the header updates on the binding's next
            // scheduled pass.
            binding.setVariable(923, baseDetailsViewModel)
        }

    }

    /**
     * Keeps the typed binding for subclasses. bind and unbind do nothing here, so subclasses do
     * all the binding work and nothing is cleared on unbind.
     */
    abstract class BaseDetailsViewHolder<VDB : ViewDataBinding> (
        var binding: VDB
    ) : BaseViewHolder<BaseDetailsViewModel>(binding.root) {

        override fun bind(model: BaseDetailsViewModel?, isSelected: Boolean) {}

        override fun unbind() {}
    }

}
