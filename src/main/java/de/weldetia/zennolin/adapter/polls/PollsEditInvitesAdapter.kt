/*
 * Shows the invite list of a poll editor in a RecyclerView: a sorted list of models, each mapped
 * through its identifier to a view type and then to one of five view holders inflated under a
 * dark-themed context. The add rows forward clicks to the listeners given at construction. User
 * and channel rows show a bin button that calls the remove callbacks, but only when
 * canRemoveInvitations is true. updateFromCollection turns a ChangeableCollection of UserLite into
 * user models and hands the new, changed and old lists to applyDiff. getBaseItems appends a
 * description row to the items the superclass returns, and every holder's bind ends by giving its
 * data binding the shared lifecycle owner.
 */
package de.weldetia.zennolin.adapter.polls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.EditInvitesHeaderBinding
import de.weldetia.zennolin.databinding.RowAddBinding
import de.weldetia.zennolin.databinding.RowDescriptionBinding
import de.weldetia.zennolin.databinding.RowTwoLinesChannelBinding
import de.weldetia.zennolin.databinding.RowTwoLinesUserBinding
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesAddDescriptionModel
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesAddModel
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesBaseModel
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesChannelModel
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesHeaderModel
import de.weldetia.zennolin.model.polls.edit.invites.PollEditInvitesUserModel
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.repository.loading.lazy.UserLazyLoader
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logDebug
import kotlin.jvm.JvmStatic

/**
 * The listeners are captured by each holder when onCreateViewHolder builds it, so a holder keeps
 * the listener value it was created with for as long as the RecyclerView reuses it.
 */
class PollsEditInvitesAdapter(
    private val userLoader: UserLazyLoader,
    private val lifecycleOwner: LifecycleOwner,
    private var addContactsListener: View.OnClickListener,
    private var addChannelsListener: View.OnClickListener,
    private var removeContactListener: (user: IUser) -> Unit,
    private var removeChannelListener: (channel: Channel) -> Unit,
    private val canRemoveInvitations: Boolean = true
) : LongIdentifierBaseAdapter<PollEditInvitesBaseModel, PollsEditInvitesAdapter.BaseEditInvitesViewHolder<out ViewDataBinding>>() {

    init {
        // Runs in init, so the sorted list is configured for PollEditInvitesBaseModel before any
        // other member of the adapter is called.
        setupBatchedSortedList(PollEditInvitesBaseModel::class.java)
    }

    /**
     * Always returns an empty key.
     */
    override fun toSearchableString(item: PollEditInvitesBaseModel): String = ""

    /**
     * viewType is the identifier value returned by getItemViewType, and findByKey maps it back;
     * for example, a user model yields the INVITE_USER value, which comes back here as INVITE_USER
     * and builds an EditInvitesUserViewHolder. The ContextThemeWrapper applies
     * ThemeUtils.darkStyle to every inflated row, whatever the parent's theme is.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseEditInvitesViewHolder<out ViewDataBinding> = ContextThemeWrapper(parent.context, ThemeUtils.darkStyle).let { ctx ->
        when (val identifier = PollEditBaseModel.Identifier.findByKey(viewType)) {
            PollEditBaseModel.Identifier.INVITE_USER -> EditInvitesUserViewHolder(
                ctx,
                parent,
                lifecycleOwner,
                userLoader,
                removeContactListener,
                canRemoveInvitations
            )

            PollEditBaseModel.Identifier.INVITE_CHANNEL -> EditInvitesChannelViewHolder(
                ctx,
                parent,
                lifecycleOwner,
                removeChannelListener,
                canRemoveInvitations
            )

            // The listener is null, so the description row gets no click handler.
            PollEditBaseModel.Identifier.INVITE_ADD_DESCRIPTION -> EditInvitesAddDescriptionViewHolder(
                ctx,
                parent,
                lifecycleOwner,
                null
            )

            // The add-channels and add-contacts rows share one holder class; only the listener
            // differs here, and the text and icon are read from the model at bind time.
            PollEditBaseModel.Identifier.INVITE_ADD_CHANNELS -> EditInvitesAddViewHolder(
                ctx,
                parent,
                lifecycleOwner,
                addChannelsListener
            )

            PollEditBaseModel.Identifier.INVITE_ADD_CONTACTS -> EditInvitesAddViewHolder(
                ctx,
                parent,
                lifecycleOwner,
                addContactsListener
            )

            PollEditBaseModel.Identifier.INVITE_HEADER -> EditInvitesHeaderViewHolder(
                ctx,
                parent,
                lifecycleOwner
            )

            else -> throw IllegalStateException("Identifier $identifier is unknown for the PollsEditInvitesAdapter, couldn't create ViewHolder.")
        }
    }


    /**
     * Each builder wraps the elements one-to-one, keeping order and count, and passes nullable
     * elements straight to the model constructors.
     */
    companion object {
        @JvmStatic
        fun buildChannelModels(chats: Collection<BaseChat?>): List<PollEditInvitesBaseModel> =
            chats.map { PollEditInvitesChannelModel(it) }

        /**
         * Each UserLite is converted with toUserRoom before it is wrapped.
         */
        @JvmStatic
        fun buildUserModels(users: Collection<UserLite>): List<PollEditInvitesBaseModel> =
            users.map { PollEditInvitesUserModel(it.toUserRoom()) }

        fun buildModelsFromUsers(users: Collection<IUser?>): Collection<PollEditInvitesBaseModel> =
            users.map { PollEditInvitesUserModel(it) }
    }

    /**
     * A null collection or one without data returns early and leaves the list untouched. Otherwise
     * three copies are built and passed to applyDiff in the order new, changed, old.
     */
    fun updateFromCollection(userObjects: ChangeableCollection<UserLite>?) {
        if (userObjects == null) return
        if (!userObjects.hasData()) return
        applyDiff(
            buildUserModels(userObjects.copyNewData()),
            buildUserModels(userObjects.copyChangedData()),
            buildUserModels(userObjects.copyOldData())
        )
    }

    /**
     * The !! throws if the superclass returns null. apply mutates and returns that same
     * collection, so each call adds one PollEditInvitesAddDescriptionModel to it.
     */
    override fun getBaseItems(): Collection<PollEditInvitesBaseModel> =
        super.getBaseItems()!!.apply {
            add(PollEditInvitesAddDescriptionModel())
        }

    /**
     * A null item or a null identifier falls back to unsetInt() as the view type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.identifier?.value ?: unsetInt()

    open class BaseEditInvitesViewHolder<VDB : ViewDataBinding>(
        var binding: VDB,
        private val lifecycleOwner: LifecycleOwner
    ) : BaseViewHolder<PollEditInvitesBaseModel>(binding.root) {

        override fun bind(
            baseEditInvitesModel: PollEditInvitesBaseModel,
            isSelected: Boolean
        ) {
            // This gives the binding a lifecycle owner, so LiveData used in its layout expressions
            // is observed against that owner. Every subclass reaches this line through super.bind,
            // or inherits it unchanged.
            binding.setLifecycleOwner(lifecycleOwner)
        }

        // Nothing is released when a row is unbound.
        override fun unbind() {}
    }


    class EditInvitesAddViewHolder(
        context: Context,
        parent: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        onClickListener: View.OnClickListener?
    ) : BaseEditInvitesViewHolder<RowAddBinding>(
        RowAddBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        ),
        lifecycleOwner
    ) {
        init {
            // The click handler is set once per holder, not on every bind.
            binding.setHandler(onClickListener)
        }

        override fun bind(
            baseEditInvitesModel: PollEditInvitesBaseModel,
            isSelected: Boolean
        ) {
            super.bind(baseEditInvitesModel, isSelected)
            val res = binding.root.context
            // The as? cast yields null for any model that is not a PollEditInvitesAddModel, and
            // then the zeroInt() fallback is used for both the text and the icon resource.
            val addModel = (baseEditInvitesModel as? PollEditInvitesAddModel)
            binding.setText(res.getString(addModel?.textRes ?: zeroInt()))
            binding.setLeadingIcon(addModel?.leadingIconRes ?: zeroInt())
        }
    }

    class EditInvitesAddDescriptionViewHolder(
        context: Context,
        parent: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        onClickListener: View.OnClickListener?
    ) : BaseEditInvitesViewHolder<RowDescriptionBinding>(
        RowDescriptionBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        ),
        lifecycleOwner
    ) {
        init {
            // The text and listener are set once in init; this holder has no bind override, so
            // binding only sets the lifecycle owner.
            binding.setText(context.getString(R.string.poll_invite_add_description))
            binding.setClickListener(onClickListener)
        }
    }

    class EditInvitesChannelViewHolder(
        context: Context,
        parent: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        private val removeListener: (channel: Channel) -> Unit,
        private val canRemoveInvitations: Boolean = true
    ) : BaseEditInvitesViewHolder<RowTwoLinesChannelBinding>(
        RowTwoLinesChannelBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        ),
        lifecycleOwner
    ) {

        private fun onRemoveChannelClick(channel: Channel?, view: View) {
            // A null channel is ignored, so clicking the bin does nothing for a chat that was not
            // a Channel.
            if (channel == null) return
            removeListener(channel)
        }

        override fun bind(
            baseEditInvitesModel: PollEditInvitesBaseModel,
            isSelected: Boolean
        ) {
            // The hard cast throws ClassCastException for any other model type. A chat that is not
            // a Channel becomes null through as?, so the binding receives null.
            val channel: Channel? = (baseEditInvitesModel as PollEditInvitesChannelModel).chat as? Channel
            binding.setChannel(channel)

            // Both branches write the icon and the listener, so each bind leaves the trailing
            // button in a defined state.
            if (canRemoveInvitations) {
                binding.setTrailingIconButton(R.drawable.ic_bin)
                binding.setTrailingIconButtonClickListener {
                    onRemoveChannelClick(
                        channel,
                        it
                    )
                }
            } else {
                binding.setTrailingIconButton(zeroInt())
                binding.setTrailingIconButtonClickListener(null)
            }

            // The lifecycle owner is set only after the channel and button values have been
            // written.
            super.bind(baseEditInvitesModel, isSelected)
        }
    }

    class EditInvitesUserViewHolder(
        context: Context,
        parent: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        private val userLoader: UserLazyLoader,
        private val removeListener: (user: IUser) -> Unit,
        private val canRemoveInvitations: Boolean = true
    ) : BaseEditInvitesViewHolder<RowTwoLinesUserBinding>(
        RowTwoLinesUserBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        ),
        lifecycleOwner
    ) {

        private fun onRemoveUserClick(user: IUser?, view: View) {
            removeListener(user!!)
        }

        override fun bind(
            baseEditInvitesModel: PollEditInvitesBaseModel,
            isSelected: Boolean
        ) {
            // The log line inserts "lite" when the user is not a full model.
            val user = (baseEditInvitesModel as PollEditInvitesUserModel).user
            logDebug("Update ${if (user.isFullModel()) "" else "lite"} model in adapter: ${StringUtils.getUserName(user)}")
            binding.setUserModel(UserAdapterModel(user!!))
            // Each bind registers a UserLite built from this user with userLoader, so a recycled
            // row registers the newly bound user as well.
            userLoader.addModel(UserLite.fromUser(user))

            if (canRemoveInvitations) {
                binding.setTrailingIconButton(R.drawable.ic_bin)
                // The lambda captures the user of this bind, so a later bind replaces it along
                // with the listener.
                binding.setTrailingIconButtonClickListener { onRemoveUserClick(user, it) }
            } else {
                binding.setTrailingIconButton(zeroInt())
                binding.setTrailingIconButtonClickListener(null)
            }

            super.bind(baseEditInvitesModel, isSelected)
        }
    }

    class EditInvitesHeaderViewHolder(
        context: Context,
        parent: ViewGroup?,
        lifecycleOwner: LifecycleOwner
    ) : BaseEditInvitesViewHolder<EditInvitesHeaderBinding>(
        EditInvitesHeaderBinding.inflate(LayoutInflater.from(context), parent, false),
        lifecycleOwner
    ) {

        override fun bind(
            baseEditInvitesModel: PollEditInvitesBaseModel,
            isSelected: Boolean
        ) {
            // The as? cast passes null to the binding for any model that is not a
            // PollEditInvitesHeaderModel.
            binding.setViewModel(baseEditInvitesModel as? PollEditInvitesHeaderModel)
            super.bind(baseEditInvitesModel, isSelected)
        }
    }
}
