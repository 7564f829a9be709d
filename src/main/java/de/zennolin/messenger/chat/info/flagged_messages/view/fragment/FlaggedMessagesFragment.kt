/*
 * Shows the flagged messages of one chat in a swipe-to-refresh list, lets the user select and
 * unflag them, and keeps the list current from message-flagged bus events and live location
 * shares. onCreate builds the audio player client and registers with the event bus, and setupView
 * creates the adapter and multi-select action mode. onPostViewCreated wires the empty placeholder,
 * starts observing live locations and calls onRefresh, which loads messages through the view
 * model. Loaded or flagged messages become FlaggedMessageModel items at once and get their sender
 * filled in later by a separate user lookup. After each list change, performAction sets the
 * placeholder's visibility, so it needs both the adapter and the placeholder model to exist.
 */
package de.zennolin.messenger.chat.info.flagged_messages.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.common.eventbus.Subscribe

import de.weldetia.konapp.R
import de.weldetia.zennolin.actionmode.MultiSelectActionModeHandler
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel
import de.weldetia.zennolin.chat.ui_models.MessageFileUiModel
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel
import de.weldetia.zennolin.databinding.FragmentFlaggedMessagesBinding
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.media.player.audio.client.AudioPlayerClient
import de.weldetia.zennolin.media.player.audio.client.MediaPlayerClient
import de.weldetia.zennolin.media.player.audio.service.ContextThemeWrapperProvider
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.DialogUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter
import de.zennolin.messenger.chat.common.media.player.adapter.impl.ChatAudioMessageFileAdapter
import de.zennolin.messenger.chat.common.ui.listener.MessageInteractionListener
import de.zennolin.messenger.chat.info.flagged_messages.data.model.MessageFlagResult
import de.zennolin.messenger.chat.info.flagged_messages.data.viewmodel.FlaggedMessagesViewModel
import de.zennolin.messenger.chat.info.flagged_messages.view.adapter.FlaggedMessagesAdapter
import de.zennolin.messenger.chat.info.flagged_messages.view.adapter.ItemInsertedListener
import de.zennolin.messenger.chat.info.flagged_messages.view.adapter.model.FlaggedMessageModel
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationRepository
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationShare
import de.zennolin.messenger.core.ui.fragment.interfaces.EmptyContentPlaceholderFragmentInterface
import de.zennolin.messenger.core.ui.model.placeholder.EmptyContentPlaceholderUIModel
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class FlaggedMessagesFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    EmptyContentPlaceholderFragmentInterface, ContextThemeWrapperProvider {

    /**
     * createBundle writes the same two keys that handleArguments reads back, so the key strings
     * must stay in sync.
     */
    companion object {
        @JvmStatic
        fun createBundle(chatType: ChatType, chatID: Long): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(FlaggedMessagesFragment::class.java, TopBarActivity::class.java)
                .withEnum("key_chat_type", chatType)
                .withLong("key_chat_id", chatID)
                .build()
        }
    }

    private lateinit var binding: FragmentFlaggedMessagesBinding
    private lateinit var placeholderUIModel: EmptyContentPlaceholderUIModel
    private lateinit var adapter: FlaggedMessagesAdapter
    private lateinit var actionMode: MultiSelectActionModeHandler
    /**
     * Kept in a field so onDestroy can remove liveLocationObserver from the same LiveData it was
     * added to.
     */
    private var liveLocationShares: LiveData<LiveLocationShare>? = null

    private val messagesViewModel by viewModels<FlaggedMessagesViewModel>()
    private val userViewModel by viewModels<UserViewModel>()

    /**
     * Both values stay at these defaults until handleArguments runs, and they filter live location
     * updates and select what onRefresh loads.
     */
    private var chatType: ChatType = ChatType.NONE
    private var chatId: Long = unsetLong()
    // Audio/Music-Player stuff
    private var mediaPlayerClient: MediaPlayerClient? = null
    /**
     * Stays null when onCreate made no media player client, and each FlaggedMessageModel is built
     * with whatever value it holds.
     */
    private var audioFileAdapter: AudioFileModelAdapter<AudioFileMessageModel>? = null

    /**
     * Held as one instance so the observer that is added in onPostViewCreated is the one removed
     * in onDestroy.
     */
    private val liveLocationObserver = Observer<LiveLocationShare> {
        onLiveLocationChanged(it)
    }

    /**
     * A single listener is shared by the adapter and every FlaggedMessageModel, so clicks behave
     * one way in selection mode and another way outside it.
     */
    private val messageInteractionListener = object : MessageInteractionListener {
        // Toggles only while a selection is active, and the cast relies on every adapter item
        // being a FlaggedMessageModel.
        fun onToggleSelection(message: BaseChatMessageModel) {
            if (adapter.hasSelection()) {
                adapter.toggleItem(message as FlaggedMessageModel)
            }
        }

        // In selection mode a click only toggles the item. Otherwise it opens the chat location
        // for the sender, and nothing happens for a model that is not a ChatMessageModel.
        override fun onMessageClicked(message: BaseChatMessageModel?) {
            message ?: return
            if (adapter.hasSelection()) {
                onToggleSelection(message)
                return
            }

            val activity = activity as? FragmentActivity ?: return
            ComponentUtils.showChatLocation(
                activity,
                chatId,
                chatType,
                (message as? ChatMessageModel)?.senderId ?: return
            )
        }

        // Selection mode takes precedence over opening the file. The default progress is set
        // before the async open so the item shows activity until one of the callbacks clears it.
        override fun onFileClicked(message: BaseChatMessageModel?, file: MessageFileUiModel?) {
            message ?: return
            if (adapter.hasSelection()) {
                onToggleSelection(message)
                return
            }

            if (file == null) return

            file.progress = Progress.createDefault()
            val context = activity ?: return

            FileUtils.openFileAsync(context, FileSource(file.file), true, object : FileUtils.OpenFileStateListener {
                override fun onFileReady() {
                    // The open callbacks are switched to the main thread before they touch the
                    // file model.
                    AppExecutors.getInstance().mainThread().execute {
                        clearProgressOnSuccess(file)
                    }
                }

                override fun onOpenFailure(error: Error?) {
                    AppExecutors.getInstance().mainThread().execute {
                        clearProgressOnError(file)
                    }
                }

                // Clears the progress and notifies, so the item redraws without its progress
                // state.
                private fun clearProgressOnSuccess(fileModel: MessageFileUiModel) {
                    fileModel.progress = null
                    fileModel.notifyContentChanged()
                }

                // Unlike the success path, this clears the field without calling
                // notifyContentChanged.
                private fun clearProgressOnError(fileModel: MessageFileUiModel) {
                    fileModel.progress = null
                }
            })
        }

        // A long click starts selection with this item only when nothing is selected yet; later
        // items are added through normal clicks.
        override fun onMessageLongClicked(message: BaseChatMessageModel?) {
            if (adapter.hasSelection()) return
            adapter.toggleItem(message as FlaggedMessageModel)
        }

        // A swipe asks the user, through a dialog, whether to stop the live location for that
        // message.
        override fun onMessageSwiped(messageModel: BaseChatMessageModel?) {
            messageModel ?: return
            DialogUtils.showStopLiveLocationDialog(this@FlaggedMessagesFragment, messageModel)
        }
    }

    /**
     * Bus handler for flag events; the work is posted to the UI thread, and the event is dropped
     * when the fragment has no context.
     */
    @Subscribe
    fun onMessageFlagged(event: MessageDataManager.MessageFlaggedEvent) {
        val context = context ?: return
        GUIUtils.runOnUiThread { showFlaggedMessage(context, event, this) }
    }

    /**
     * Adds or updates the item with no sender, fills the sender in once the user lookup finishes,
     * then refreshes the placeholder.
     */
    private fun showFlaggedMessage(context: Context, event: MessageDataManager.MessageFlaggedEvent, fragment: FlaggedMessagesFragment) {
        val uiModel = FlaggedMessageModel(context, event.message, null, fragment.messageInteractionListener, fragment.audioFileAdapter)

        fragment.userViewModel.getUser(event.message.senderId)
            .observeUntilFinished(fragment) { onUserResolved(uiModel, it) }

        fragment.adapter.updateModel(uiModel)
        fragment.performAction()
    }

    /**
     * Loading emissions are ignored. An error is logged, but setSender still runs with whatever
     * value the resource holds, which may be null.
     */
    private fun onUserResolved(uiModel: FlaggedMessageModel, userRes: Resource<IUser?>) {
        if (userRes.isLoading) return
        if (userRes.isError) userRes.apiError?.let { it.logApiError() }
        uiModel.setSender(userRes.value)
    }

    @MainThread
    private fun showRefreshing(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
    }

    override fun getTextRes(): Int {
        return R.string.empty_content_placeholder_flagged_messages
    }

    override fun getContainerViewId(): Int {
        return R.id.swipe_refresh
    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached; onCreate relies
     * on this to decide whether an audio client can be made.
     */
    override fun getContextThemeWrapper(): ContextThemeWrapper? {
        return activity
    }

    /**
     * Each selected item gets its own unflag request, and each result goes through
     * flagResultObserver, which removes that one item. Action mode ends for any item id, not only
     * for unflag.
     */
    private fun onActionItemClicked(fragment: FlaggedMessagesFragment, itemId: Int) {
        if (itemId == R.id.action_unflag) {
            for (selectedId in fragment.adapter.selectedIds) {
                val messageModel = fragment.adapter.findItemById(selectedId) as FlaggedMessageModel?
                messageModel?.let {
                    fragment.messagesViewModel.unflagMessage(it.messageId)
                        .observe(fragment.viewLifecycleOwner, fragment.flagResultObserver)
                }
            }
        }

        fragment.actionMode.finishActionMode()
    }

    private val messagesObserver = Observer<Resource<List<Message>>> {
        onMessagesLoaded(it)
    }

    private val flagResultObserver = Observer<Resource<MessageFlagResult?>> {
        onFlagResult(it)
    }

    /**
     * An unknown or missing chat type falls back to NONE, and a missing chat id reads as 0 through
     * Bundle.getLong.
     */
    override fun handleArguments(arguments: Bundle) {
        chatType = FragmentCreationBundle.getEnumExtra(arguments, "key_chat_type", ChatType.values()) ?: ChatType.NONE
        chatId = arguments.getLong("key_chat_id")
    }

    /**
     * An item is removed only when the resource succeeded and the result reports success. For
     * example, a failed unflag leaves the message listed, and the placeholder is refreshed either
     * way.
     */
    private fun onFlagResult(resource: Resource<MessageFlagResult?>) {
        if (resource.isLoading) {
            logDebug("Resource is still loading.")
            return
        }

        val result = resource.value
        if (resource.isSuccess && result != null && result.success) {
            adapter.removeByMessageId(result.messageID)
        }

        performAction()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.flagged_messages)
    }

    /**
     * Forwards the stop to the player client, if one exists.
     */
    override fun onStop() {
        super.onStop()
        mediaPlayerClient?.onStop()
    }

    /**
     * Each refresh observes a fresh LiveData from the view model on the view lifecycle, and the
     * spinner stays on until onMessagesLoaded gets a non-loading emission.
     */
    override fun onRefresh() {
        showRefreshing(true)
        messagesViewModel.loadFlaggedMessages(chatType, chatId)
            .observe(viewLifecycleOwner, messagesObserver)
    }

    /**
     * Shares from other chats are ignored; the adapter only receives models that match this chat's
     * id and type.
     */
    private fun onLiveLocationChanged(liveLocationShare: LiveLocationShare) {
        if (liveLocationShare.chatID == chatId && liveLocationShare.chatType == chatType) {
            adapter.updateLocation(liveLocationShare.model)
        }
    }

    private fun onMessagesLoaded(resource: Resource<List<Message>>) {
        // The spinner is switched off once an emission is no longer a loading one.
        if (resource.isLoading) {
            logDebug("Resource is still loading.")
            return
        }

        showRefreshing(false)

        // The context is needed to build the UI models, so the load is abandoned without it.
        val context = context
        if (context == null) {
            logWarning("Context is null, cannot show messages from LiveData.")
            return
        }

        // A toast is shown only when an error came with no data; an error that still carries a
        // cached list goes on and displays that list.
        if (resource.isError && resource.value == null) {
            resource.showErrorToastWithFallback(context, R.string.flagged_messages_error_toast_remote)
            return
        }

        // The set removes duplicate senders in order; five messages from two users give two ids
        // and one batch lookup.
        val userIds: MutableSet<Long> = LinkedHashSet()
        val messages = resource.value
        val uiMessages = ArrayList<FlaggedMessageModel>()
        messages?.forEach {
            userIds += it.senderId
            uiMessages += FlaggedMessageModel(context, it, null, messageInteractionListener, audioFileAdapter)
        }

        // The whole list is replaced, which also drops items that were added earlier from bus
        // events.
        adapter.setModels(uiMessages)
        performAction()

        // Senders are filled in after the list is already shown, so items first appear without a
        // sender.
        userViewModel.getUserInfoByIDsAsMap(userIds)
            .observeUntilFinished(viewLifecycleOwner, { onSendersLoaded(uiMessages, it) })
    }

    /**
     * On an error or missing map the models keep no sender; a sender id absent from the map sets a
     * null sender.
     */
    private fun onSendersLoaded(uiMessages: List<FlaggedMessageModel>, sendersRes: Resource<Map<Long, IUser>>) {
        if (sendersRes.isLoading) return

        val users = sendersRes.value
        if (sendersRes.isError || users == null) {
            sendersRes.apiError?.let { it.logApiError() }
        } else {
            uiMessages.forEach {
                it.setSender(users[it.senderId])
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        // The inflater is cloned with a theme wrapper built from the activity and the fragment's
        // default style, so the layout inflates with that style.
        binding = FragmentFlaggedMessagesBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(activity, theme.defaultStyle)),
            container,
            false
        )
        return binding.root
    }

    /**
     * Releases the player, leaves the event bus and detaches the live location observer before the
     * base class tears down.
     */
    override fun onDestroy() {
        mediaPlayerClient?.onDestroy()
        MessageDataManager.getEventBus().unregister(this)
        liveLocationShares?.removeObserver(liveLocationObserver)
        super.onDestroy()
    }

    /**
     * The placeholder is created here, so performAction must not run before this point.
     */
    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        placeholderUIModel = EmptyContentPlaceholderUIModel(resolveDrawable(context), getTextRes())
        binding.emptyContentPlaceholder = placeholderUIModel

        liveLocationShares = LiveLocationRepository.shareFlow.asLiveData()
        // Observed with the fragment as owner rather than the view lifecycle, which is why
        // onDestroy removes the observer by hand.
        liveLocationShares?.observe(this, liveLocationObserver)

        // The first load goes through the same path as a manual pull-to-refresh.
        onRefresh()
    }

    override fun setupView(view: View, context: Context) {
        binding.swipeRefresh.setOnRefreshListener(this@FlaggedMessagesFragment)
        (binding.recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The layout manager uses the recycler's own context, so it follows the view's theme.
        val recyclerContext = binding.recycler.context
        binding.recycler.layoutManager = LinearLayoutManager(recyclerContext)

        // Scroll to the top when an item is inserted at the first position
        val itemInsertedListener: ItemInsertedListener = object : ItemInsertedListener {
            private fun scrollToTop(recycler: RecyclerView) {
                recycler.smoothScrollToPosition(0)
            }

            // Only an insertion at index 0 scrolls. The scroll is posted so it runs after the
            // recycler has handled the insertion.
            override fun onItemInserted(index: Int) {
                if (index == 0) {
                    val recycler: RecyclerView = binding.recycler
                    recycler.post { scrollToTop(recycler) }
                }
            }
        }

        // The adapter and the shared listener are wired here, before the recycler is given the
        // adapter.
        adapter = FlaggedMessagesAdapter(context, itemInsertedListener)
        adapter.interactionListener = messageInteractionListener
        binding.recycler.adapter = adapter

        // Multi-select action mode is set up only when the host is an AppCompatActivity, with the
        // unflag menu bound to this adapter.
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            val listener = MultiSelectActionModeHandler.ActionModeNotificationListener { itemId: Int ->
                onActionItemClicked(this@FlaggedMessagesFragment, itemId)
            }
            actionMode = MultiSelectActionModeHandler(
                activity,
                R.menu.menu_flagged_messages,
                adapter,
                listener
            )
        }
    }

    override fun getImageRes(): Int {
        return R.drawable.ic_placeholder_bookmarked
    }

    /**
     * The placeholder shows exactly when the adapter holds no data; every path that changes the
     * list calls this afterwards.
     */
    override fun performAction() {
        placeholderUIModel.setVisible(adapter.isDataEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The audio client is made only when a theme wrapper is available, and the audio adapter
        // only when a client exists; otherwise both stay null.
        contextThemeWrapper?.let {
            mediaPlayerClient = AudioPlayerClient(this)
        }
        mediaPlayerClient?.let {
            audioFileAdapter = ChatAudioMessageFileAdapter(it)
        }
        // Registering here means flag events can arrive for as long as the fragment lives, until
        // onDestroy unregisters it.
        MessageDataManager.getEventBus().register(this)
    }
}
