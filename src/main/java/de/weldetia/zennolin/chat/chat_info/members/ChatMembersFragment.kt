/*
 * Shows the paged member list of one chat as user rows, builds each row's label, colour and
 * buttons from the current filter, and routes row taps, action taps and the FAB to
 * ChatMembersActions. handleArguments must run first: it sets the chat and the filter, and
 * subscribes to broadcast or chat updates that replace the chat when they succeed. The paged
 * loader is built lazily from the chat id, chat type and filter that are set when it is first
 * read. Methods that read the chat check that it is set, because a bundle without a chat leaves it
 * unset.
 */
package de.weldetia.zennolin.chat.chat_info.members

import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.fromBaseChat
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.chat.chat_info.members.loader.ChatMembersPagedLoader
import de.weldetia.zennolin.chat.chat_info.members.loader.ChatMembersPagedLoaderBuilder
import de.weldetia.zennolin.chat.chat_info.members.models.ChatMembersActions
import de.weldetia.zennolin.chat.chat_info.members.models.ChatMembershipStatus
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.users.adapter.UserAdapter
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.ui.BasePagedUserFragment
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Displays a list of chat members
 */
class ChatMembersFragment :
    BasePagedUserFragment<ChatMembersPagedLoaderBuilder<UserAdapterModel>, ChatMembersPagedLoader<UserAdapterModel>>(),
    FloatingActionButtonInterface {
    
    companion object {
        @JvmStatic
        fun createArguments(
            chat: BaseChat_Room,
            filter: ChatMembersData.Filter = ChatMembersData.Filter.MEMBERS
        ): FragmentCreationBundle {
            // handleArguments reads the same two keys back, so the keys here and there must match;
            // the filter is stored by its title and restored with fromTitle.
            return FragmentCreationBundle.Builder(ChatMembersFragment::class.java, TopBarActivity::class.java).withParcelable("key_chat", chat)
                .withString("key_user_filter_type", filter.title).build()
        }
        
        @JvmStatic
        fun createArgumentsFromChat(
            chat: BaseChat,
            filter: ChatMembersData.Filter = ChatMembersData.Filter.MEMBERS
        ): FragmentCreationBundle {
            // Converts the API chat to its room entity so that both entry points store the same
            // parcelable type.
            return createArguments(chat.fromBaseChat(), filter)
        }
    }
    
    /**
     * Set in handleArguments and replaced by each successful broadcast or chat update; it stays
     * unset if the bundle has no chat.
     */
    lateinit var chat: BaseChat_Room
    
    /**
     * Reads chat.id, chat.chatType and filter only once, on first access, so the chat and filter
     * must already be set then; later updates to either do not rebuild the loader.
     */
    private val membersLoader: ChatMembersPagedLoader<UserAdapterModel> by lazy { createMembersLoader() }
    
    private val broadcastsViewModel: BroadcastsViewModel by viewModels()
    private val chatsViewModel: ChatsViewModel by viewModels()
    
    /**
     * The adapter is captured when actions is first used.
     */
    val actions: ChatMembersActions by lazy { ChatMembersActions(this, adapter) }
    
    private var filter: ChatMembersData.Filter = ChatMembersData.Filter.MEMBERS
    
    private fun createMembersLoader(): ChatMembersPagedLoader<UserAdapterModel> {
        // The builder is given mapUsers, so each page of IUser results becomes adapter models
        // through createAdapterModel.
        return ChatMembersPagedLoaderBuilder(
                chat.id,
                chat.chatType
            ) { collection: Collection<IUser> ->
                mapUsers(
                    collection
                )
            }.withFilter(filter).buildLoader()
    }
    
    private fun mapUsers(users: Collection<IUser>): Collection<UserAdapterModel> {
        // Sized to the input and filled in iteration order, so rows keep the order the loader
        // delivers.
        val result = ArrayList<UserAdapterModel>(users.size)
        for (user in users) {
            result.add(createAdapterModel(user))
        }
        return result
    }
    
    
    /**
     * Does nothing when the host activity does not implement the activity-level FAB interface.
     */
    private fun setFabEnabled(enabled: Boolean) {
        (activity as? de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface)?.setFabEnabled(enabled)
    }
    
    override fun getFabTitleRes(): Int {
        return R.string.invite_user
    }
    
    override fun getFabIconRes(): Int {
        return R.drawable.ic_person_add
    }
    
    override fun getFilterType(): UserFilterType? {
        return null
    }
    
    override val pagedLoader: ChatMembersPagedLoader<UserAdapterModel>
        get() = membersLoader
    
    override fun getFabPosition(): Int {
        // Before the chat is set, the FAB is always hidden.
        return if (this::chat.isInitialized) {
            // A broadcast always shows the FAB; a channel shows it only when canUserInvite returns
            // true; other chat types get null or false here, which isTrue treats as false, so the
            // FAB is hidden.
            val showIfVisible =
                (chat as? Channel_Room)?.canUserInvite(-currentUserId).isTrue() || chat.chatType == ChatType.BROADCAST
            showIfVisible.toVisibleVisibility()
        } else {
            false.toVisibleVisibility()
        }
    }
    
    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // The title depends on the chat and filter at call time; see getTitleResId.
        appBarModel.setTitleRes(context, getTitleResId())
    }
    
    /**
     * The request row's decline button (onActionLongClick) declines the request; its confirm
     * button (onActionSelect) reaches onUserRowLongClicked below.
     */
    override fun onUserRowClicked(view: View, model: UserAdapterModel) {
        actions.declineUserRequest(model)
    }
    
    override fun onUserRowLongClicked(view: View, model: UserAdapterModel) {
        actions.confirmUserRequest(model)
    }
    
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        // With no chat, the method returns before the FAB update, the observers and the filter
        // assignment, so the filter keeps its MEMBERS default and shouldSetupView returns false.
        val chat = arguments.getParcelable<BaseChat_Room>("key_chat") ?: run {
            logError("Couldn't get chat object, couldn't start chat members.")
            return
        }
        this.chat = chat
        
        // make sure any active fab is updated
        (activity as? de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface)?.updateFabVisibility(this)
        
        // make sure the chat is always up to date
        if (this.chat.chatType == ChatType.BROADCAST) {
            // Observing with viewLifecycleOwner requires the view to exist when this runs, and it
            // ends the subscription when the view is destroyed.
            broadcastsViewModel.loadBroadcast(
                this.chat.id,
                DataHolder.CallSource.USER
            ).observe(viewLifecycleOwner) { handleBroadcastResource(it) }
        } else {
            // observeChat may return null, and then no updates are observed.
            chatsViewModel.observeChat(this.chat.id, this.chat.chatType)?.observe(viewLifecycleOwner) {
                handleChatResource(it)
            }
        }
        
        val cacheFilter = arguments.getString("key_user_filter_type")
        // A missing filter string falls back to the MEMBERS title, so the default matches
        // createArguments.
        this.filter =
            ChatMembersData.Filter.fromTitle(cacheFilter ?: ChatMembersData.Filter.MEMBERS.title)
    }
    
    private fun handleBroadcastResource(resource: Resource<*>) {
        // Failed resources and values that are not BaseChat_Room leave the current chat unchanged.
        if (resource.isSuccess) {
            val broadcast = resource.value as? BaseChat_Room
            if (broadcast != null) {
                chat = broadcast
            }
        }
    }
    
    private fun handleChatResource(resource: Resource<*>) {
        // Same rule as handleBroadcastResource: only a successful BaseChat_Room value replaces the
        // chat.
        if (resource.isSuccess) {
            val latestChat = resource.value as? BaseChat_Room
            if (latestChat != null) {
                chat = latestChat
            }
        }
    }
    
    override fun isScrollBarEnabled(): Boolean {
        return false
    }
    
    override fun createAdapterModel(user: IUser): UserAdapterModel {
        
        // Only channels get a role label; for example, with filter MEMBERS a manager gets the
        // manager string and anyone else the member string, and both pending filters give the
        // pending string.
        val groupRoleString = if (chat is Channel_Room) {
            getString(
                when (filter) {
                    ChatMembersData.Filter.MEMBERS -> {
                        if (user.isManager()) R.string.members_membership_status_manager
                        else R.string.members_membership_status_member
                    }
                    ChatMembersData.Filter.MEMBERSHIP_REQUESTED,
                    ChatMembersData.Filter.MEMBERSHIP_PENDING -> R.string.members_membership_status_pending
                    else -> R.string.members_membership_status_manager
                }
            )
        } else ""
        
        val userRoleColor =
            if (user.isManager()) R.attr.textColorHeaderColored else R.attr.textColorSubtitle
        // The label is shown only for managers, so with filter MEMBERS a non-manager in a channel
        // still gets an empty description.
        val actionVisible = user.isManager()
        
        // Only the requests filter gets the confirm text, close icon and decline tooltip; every
        // other filter passes zeroInt() for all three.
        val primaryActionStringRes =
            if (filter == ChatMembersData.Filter.MEMBERSHIP_REQUESTED) R.string.confirm else zeroInt()
        val secondaryActionVectorRes =
            if (filter == ChatMembersData.Filter.MEMBERSHIP_REQUESTED) R.drawable.ic_close else zeroInt()
        val secondaryActionStringRes =
            if (filter == ChatMembersData.Filter.MEMBERSHIP_REQUESTED) R.string.toDecline else zeroInt()
        
        return UserAdapterModel(
            user,
            _description = if (actionVisible) groupRoleString else "",
            _descriptionColorAttr = userRoleColor,
            _primaryButtonStringRes = primaryActionStringRes,
            _secondaryButtonDrawableRes = secondaryActionVectorRes,
            _secondaryButtonTooltipStringRes = secondaryActionStringRes
        )
    }
    
    override fun shouldSetupView(): Boolean {
        // Setup waits until handleArguments has set the chat.
        return super.shouldSetupView() && ::chat.isInitialized
    }
    
    override fun onUserActionClicked(view: View, model: UserAdapterModel) {
        logDebug("on user clicked: " + model.name)
        // The status is worked out from the current chat and filter when the tap happens, not when
        // the row was built.
        actions.showMemberMenu(view, model, getMembershipStatus(model.user))
    }
    
    override fun getUserRowType(): UserAdapter.UserRowType {
        return when (filter) {
            // The requests filter gets two-action rows, matching the confirm and decline resources
            // set in createAdapterModel.
            ChatMembersData.Filter.MEMBERSHIP_REQUESTED -> UserAdapter.UserRowType.WITH_TWO_ACTIONS
            else -> UserAdapter.UserRowType.DEFAULT
        }
    }
    
    override fun usesActionBarButtons(): Boolean {
        return false
    }
    
    override fun configureFab(v: View) {
        // The FAB is disabled before the invite picker opens.
        setFabEnabled(false)
        actions.showInvitePicker()
    }
    
    private fun getMembershipStatus(user: IUser): ChatMembershipStatus {
        val room = chat
        // Check whether chat is a channel
        if (room !is Channel_Room) {
            if (room.isMember(user.id.toLong())) {
                return ChatMembershipStatus.MEMBER
            }
        } else {
            // The checks run in this order and the first match wins, so with filter
            // MEMBERSHIP_PENDING every user counts as INVITED, even a manager.
            if (room.isInvited(user.id.toLong()) || filter == ChatMembersData.Filter.MEMBERSHIP_PENDING) {
                return ChatMembershipStatus.INVITED
            }
            
            // With filter MEMBERSHIP_REQUESTED every user not already counted as invited is
            // PENDING_REQUEST.
            if (room.hasPendingRequest(user.id.toLong()) || filter == ChatMembersData.Filter.MEMBERSHIP_REQUESTED) {
                return ChatMembershipStatus.PENDING_REQUEST
            }
            
            // A manager is recognized either from the channel's data or from the user object
            // itself.
            if (room.isManager(user.id.toLong()) || user.isManager()) {
                return ChatMembershipStatus.MANAGER
            }
            
            // A channel user who matched nothing above counts as MEMBER only under the MEMBERS
            // filter; under any other filter they fall through to NONE.
            if (filter == ChatMembersData.Filter.MEMBERS) {
                return ChatMembershipStatus.MEMBER
            }
        }
        return ChatMembershipStatus.NONE
    }
    
    override fun refreshFilterViews() {
        // no filter view used
    }
    
    private fun getTitleResId(): Int {
        // Before the chat is set, and for every broadcast, the title is receivers no matter which
        // filter is active.
        return if (!this::chat.isInitialized || chat.chatType == ChatType.BROADCAST) {
            R.string.receivers
        } else when (filter) {
            ChatMembersData.Filter.MEMBERSHIP_REQUESTED -> R.string.title_pending_requests
            ChatMembersData.Filter.MEMBERSHIP_PENDING -> R.string.title_pending_invitations
            else -> R.string.members
        }
    }
    
}
