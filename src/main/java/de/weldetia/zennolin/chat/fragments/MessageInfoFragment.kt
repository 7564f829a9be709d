/*
 * Shows a details screen for one message: a preview of the message with its sender, a map row when
 * it carries a location, end-to-end encryption rows for text, location and files, and a list of
 * who has seen it. The message and a broadcast flag come in through the arguments; setupView
 * builds the fixed rows once, then, unless it is a broadcast, starts a refresh. The refresh
 * reloads the message by hash, and loadMessageInfo binds the seen-by list into the same adapter.
 * Event bus handlers registered in onCreate keep the screen in step with deletions, updates and
 * sorting changes.
 */
package de.weldetia.zennolin.chat.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnyThread
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.actions.MessageActions
import de.weldetia.zennolin.adapter.main_view_adapter.MessageInfoAdapter
import de.weldetia.zennolin.adapter.view_holder.message_info.HeaderModel
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoBaseModel
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoEncryptionInfo
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageInfoLocationRowModel
import de.weldetia.zennolin.adapter.view_holder.message_info.MessageSenderModel
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentMessageInfoBinding
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.extensions.applyWindowInsets
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.media.player.audio.client.AudioPlayerClient
import de.weldetia.zennolin.media.player.audio.service.ContextThemeWrapperProvider
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.DialogUtils
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.Seen
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.hasValidCoordinates
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.chat.common.media.player.adapter.impl.ChatAudioMessageFileAdapter
import de.zennolin.messenger.chat.common.ui.listener.MessageInteractionListener
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationRepository
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.messages.view_model.MessageViewModel
import de.zennolin.messenger.other.MaterialItemDecoration
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.UISettings
import de.zennolin.messenger.ui_models.AppBarModel

class MessageInfoFragment : TopBarBaseFragment(), SwipeRefreshLayout.OnRefreshListener, ContextThemeWrapperProvider {

    companion object {
        private const val BROADCAST_MESSAGE_KEY = "BROADCAST_MESSAGE_KEY"

        /**
         * Builds the launch bundle for this screen. The "key_message" key must stay the same as
         * the one read in handleArguments; otherwise the message is never set and shouldSetupView
         * keeps the view from being built.
         */
        @JvmStatic
        fun createBundle(
            message: Message,
            isBroadcast: Boolean = false
        ): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                MessageInfoFragment::class.java,
                TopBarActivity::class.java
            )
                .addDependency(ActionBarInterface::class.java)
                .setForceFallback(true)
                .withParcelable("key_message", message)
                .withBoolean(BROADCAST_MESSAGE_KEY, isBroadcast)
                .build()
    }

    private lateinit var binding: FragmentMessageInfoBinding
    /**
     * Resolved through the binding on each access, so it must only be used after onCreateView has
     * inflated the layout.
     */
    private val swipeRefresh: SwipeRefreshLayout
        get() = binding.swipeRefresh

    private lateinit var message: UIMessage
    private val userViewModel: UserViewModel by viewModels()
    private val messageViewModel: MessageViewModel by viewModels()
    /**
     * Created on first use and given this fragment; onStop and onDestroy pass those lifecycle
     * steps on to it.
     */
    private val audioPlayerClient: AudioPlayerClient by lazy { AudioPlayerClient(this) }
    private val audioFileAdapter: ChatAudioMessageFileAdapter by lazy {
        ChatAudioMessageFileAdapter(audioPlayerClient)
    }
    /**
     * Created lazily, so the same instance is used by setupView, the live location observer and
     * every event handler.
     */
    private val adapter: MessageInfoAdapter by lazy {
        MessageInfoAdapter(object : OnSeenClickedListener {
            // Tapping a seen-by row opens the contact details of the user who saw the message.
            override fun onSeenClick(seen: Seen) {
                openContactDetails(seen.userID)
            }
        })
    }

    private val mapClickListener: OnMapClickListener by lazy {
        object : OnMapClickListener {
            override fun onMapClick(message: UIMessage) {
                (activity as? BaseActivityInterface)?.let {
                    ComponentUtils.showMessageLocation(it, message)
                }
            }
        }
    }

    /**
     * Set by buildInfoItems so that updateReplyMessage can later refresh the quoted reply inside
     * the preview.
     */
    private var senderModel: MessageSenderModel? = null
    /**
     * Number of fixed info rows built by buildInfoItems; rows past this index in the adapter are
     * the ones added later by bindMessage.
     */
    private var itemCount = 0
    private var isBroadcast: Boolean = false

    private val messageInteractionListener = object : MessageInteractionListener {
        // Swiping the message preview asks whether to stop sharing the live location.
        override fun onMessageSwiped(messageModel: BaseChatMessageModel?) {
            DialogUtils.showStopLiveLocationDialog(this@MessageInfoFragment, messageModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here must be matched by the unregister calls in onDestroy, because the bus
        // keeps a reference to this fragment and would go on calling its @Subscribe methods.
        Settings.register(this)
        MessageDataManager.getEventBus().register(this)
    }

    override fun onDestroy() {
        audioPlayerClient.onDestroy()
        Settings.unregister(this)
        MessageDataManager.getEventBus().unregister(this)
        super.onDestroy()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.title_info)
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    override fun getContextThemeWrapper(): FragmentActivity? {
        return activity
    }

    override fun handleArguments(arguments: Bundle) {
        // If the parcelable is missing, message stays uninitialized and shouldSetupView returns
        // false.
        BundleCompat.getParcelable(arguments, "key_message", Message::class.java)?.let {
            message = UIMessage(it)
        }
        isBroadcast = arguments.getBoolean(BROADCAST_MESSAGE_KEY, false)
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        // Live location shares arrive for every message, so only those whose message ID matches
        // this message are passed to the adapter.
        LiveLocationRepository.shareFlow.asLiveData().observe(lifecycleOwner) { share ->
            if (share.model.messageID == message.getIDPrimitive()) {
                adapter.updateLocation(share.model)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        audioPlayerClient.onStop()
    }

    /**
     * The view is only set up once handleArguments has read a message.
     */
    override fun shouldSetupView(): Boolean = ::message.isInitialized

    override fun setupView(view: View, context: Context) {
        view.applyWindowInsets()

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(MaterialItemDecoration(context))

            adapter = this@MessageInfoFragment.adapter
        }

        // Fixed rows are built before the refresh starts, so bindMessage adds the seen-by data to
        // rows that are already there.
        buildInfoItems()

        // Broadcast messages have no seen-by data to load, so pull to refresh is switched off and
        // nothing is loaded.
        if (isBroadcast) {
            swipeRefresh.isEnabled = false
            swipeRefresh.isRefreshing = false
        } else {
            swipeRefresh.setOnRefreshListener(this)
            swipeRefresh.setProgressBackgroundColorSchemeColor(context.resolveColor(R.attr.swipeRefreshProgressbarBackground))
            swipeRefresh.setColorSchemeColors(context.resolveColor(R.attr.swipeRefreshProgressbarTint))
            // Posted so that it runs after layout, which lets the refresh indicator show at once
            // on first display; onRefresh then clears it through loadMessageInfo.
            swipeRefresh.post {
                swipeRefresh.isRefreshing = true
                onRefresh()
            }
        }
    }

    /**
     * The model gets its own copy of the message. Its sender is filled in once the user resource
     * has a value, and a quoted reply is loaded from MessageDataManager and filled in on its own.
     */
    private fun createSenderModel(context: Context, priority: Long): MessageSenderModel {
        val model = MessageSenderModel(
            context,
            message.copy(),
            priority,
            messageInteractionListener,
            audioFileAdapter
        )

        userViewModel.getUser(message.getSenderId()).observe(viewLifecycleOwner) { resource ->
            if (resource.value != null) {
                model.user = resource.value
            }
        }

        message.getReplyTo()?.let {
            MessageDataManager.INSTANCE.getMessage(it.messageId) { answer ->
                if (answer != null) {
                    model.chatMessageModel.updateReply(answer, context)

                    // The getMessage callback may not run on the main thread, while
                    // LiveData.observe must be called on it, so the sender lookup for the reply is
                    // moved to main.
                    launchMainShortcut {
                        userViewModel.getUser(answer.getSenderId()).observe(viewLifecycleOwner) { resource ->
                            if (resource.value != null) {
                                model.chatMessageModel.answer?.updateSenderName(resource.value as IUser?)
                            }
                        }
                    }
                }
            }
        }

        return model
    }

    /**
     * Only acts when the given message is the one this message replies to and is of a known kind;
     * any other message is ignored.
     */
    private fun updateReplyMessage(message: Message) {
        val replyId = this.message.getReplyTo()?.messageId
        if (message.getIDPrimitive() != replyId || !message.isKnownKind()) {
            return
        }

        senderModel?.chatMessageModel?.let {
            context?.let { ctx -> it.updateReply(message, ctx) }
        }
    }

    /**
     * Rows go into a map keyed by model id, so two models with the same id would keep only the
     * last one. Priority starts at 0 for the sender row and goes up by 1 for the map row; the
     * header gets one more than that, for example 2 with a location and 1 without.
     */
    private fun buildInfoItems() {
        // Returns without building rows when the fragment has no context.
        val context = context ?: return

        val infoItems = mutableMapOf<Long, MessageInfoBaseModel>()

        var priority = 0L

        val senderModel = createSenderModel(context, priority).also { this.senderModel = it }
        infoItems[senderModel.id] = senderModel

        if ((message.getLocation()?.hasValidCoordinates()).isTrue()) {
            priority++
            val mapModel = MessageInfoLocationRowModel(message.copy(), priority, mapClickListener)
            infoItems[mapModel.id] = mapModel
        }

        var encryptionNeeded = false

        if (!message.getText().isNullOrBlank()) {
            MessageInfoEncryptionInfo(MessageInfoEncryptionInfo.EncryptionInfoType.MESSAGE, message.isEncrypted()).let { model ->
                infoItems[model.id] = model
                encryptionNeeded = true
            }
        }

        // Wenn die Nachricht einen gültigen Standort beinhaltet, dann Daten hinzufügen
        if ((message.getLocation()?.hasValidCoordinates()).isTrue()) {
            MessageInfoEncryptionInfo(
                MessageInfoEncryptionInfo.EncryptionInfoType.LOCATION,
                (message.getLocation()?.isEncrypted()).isTrue()
            ).let { model ->
                infoItems[model.id] = model
                encryptionNeeded = true
            }
        }

        // Files give one encryption row whose value sums up all files: only encrypted gives
        // ENABLED, only plain gives DISABLED, and a mix gives PARTIALLY.
        if (message.hasFiles()) {
            var encryptedFileFound = false
            var normalFileFound = false

            for (file in message.getFiles()) {
                if (file.isEncrypted) {
                    encryptedFileFound = true
                } else {
                    normalFileFound = true
                }

                // Wenn beide bereits gefunden wurde, dann muss die Dateien Behandlung nicht weiter durchsucht werden
                if (encryptedFileFound && normalFileFound) {
                    break
                }
            }

            val infoValueType = when {
                encryptedFileFound && normalFileFound -> MessageInfoEncryptionInfo.EncryptionInfoTypeValue.PARTIALLY
                encryptedFileFound -> MessageInfoEncryptionInfo.EncryptionInfoTypeValue.ENABLED
                else -> MessageInfoEncryptionInfo.EncryptionInfoTypeValue.DISABLED
            }

            // More than one file gives the FILES type; exactly one gives FILE.
            val infoType = if (message.getFiles().size > 1) {
                MessageInfoEncryptionInfo.EncryptionInfoType.FILES
            } else {
                MessageInfoEncryptionInfo.EncryptionInfoType.FILE
            }

            val model = if (infoType == MessageInfoEncryptionInfo.EncryptionInfoType.FILE) {
                // Only the single-file case passes an icon, taken from that file's type.
                val fileName = message.getFiles().first().let { FileTypeUtils.getFileTypeIcon(FileTypeUtils.getFileType(it)) }
                MessageInfoEncryptionInfo(infoType, infoValueType, fileName)
            } else {
                MessageInfoEncryptionInfo(infoType, infoValueType, )
            }

            infoItems[model.id] = model

            encryptionNeeded = true
        }

        // The header is only added when at least one encryption row was added.
        if (encryptionNeeded) {
            HeaderModel(
                R.string.end_to_end_encryption,
                priority + 1,
                MessageInfoBaseModel.ItemType.HEADER_ENCRYPTION
            ).let { model -> infoItems[model.id] = model }
        }

        adapter.updateDataDiff(infoItems.values)
        // Stored after the update so onDisplayOrderChanged knows where the fixed rows end.
        itemCount = infoItems.size
    }

    @AnyThread
    private fun loadMessageInfo(message: Message) {
        // Returns when the view is gone, because the seen-by observer below is tied to
        // viewLifecycleOwner.
        view ?: return

        if (isBroadcast) {
            launchMainShortcut {
                // Broadcasts are bound with an empty seen-by list.
                adapter.bindMessage(UIMessage(message), emptyList())
            }
        } else {
            launchMainShortcut {
                messageViewModel.getSeenBy(message.getIDPrimitive())
                    .observeUntilLoadingResult(viewLifecycleOwner) { resource ->
                        if (resource.value != null || !resource.isLoading) {
                            adapter.bindMessage(UIMessage(message), resource.value)
                            swipeRefresh.isRefreshing = false
                        }

                        if (resource.isError) {
                            resource.showErrorToastWithFallback(this@MessageInfoFragment)
                        }
                    }
            }
        }
    }

    private fun openContactDetails(userID: Long) {
        startFragmentInActivity(ContactDetailsFragment.newBundleForUserId(userID))
    }

    override fun onRefresh() {
        reloadMessage()
    }

    private fun reloadMessage() {
        // Reloads by hash. The updated message is used only when its hashCode equals the current
        // one's; otherwise the current message is bound again.
        MessageActions.refreshMessageByHash(message.getHash(), { updatedMessage: Message, _: IUser? ->
            val reloaded = if (message.hashCode() == updatedMessage.hashCode()) UIMessage(
                updatedMessage
            ) else message
            loadMessageInfo(reloaded)
        }, { errorModel: Error? ->
            errorModel.logApiError()
            // On failure the error is logged and the current message is bound, so the refresh
            // indicator still stops.
            loadMessageInfo(message)
        })
    }

    /**
     * Guava delivers events on the thread that posts them, so this handler and the others move UI
     * work onto main with launchMainShortcut.
     */
    @Subscribe
    fun onMessageDeleted(event: MessageDataManager.MessageSoftDeletedEvent) {
        // A deletion of another message may still be the message this one replies to, so it is
        // passed on to updateReplyMessage.
        if (message.id != event.message.id) {
            updateReplyMessage(event.message)
            return
        }

        launchMainShortcut {
            navigateBack()
        }
    }

    @Subscribe
    fun onMessageUpdated(event: MessageDataManager.MessageUpdatedEvent) {
        // While a refresh is running, updates are skipped, because that refresh binds the message
        // itself when it finishes.
        if (swipeRefresh.isRefreshing) {
            return
        }

        if (message.id != event.message.id) {
            updateReplyMessage(event.message)
            return
        }

        loadMessageInfo(event.message)
    }

    @Subscribe
    fun onSortByChanged(event: AccountSettings.SortByChangedEvent?) {
        // Broadcast screens have no seen-by rows, so sorting changes do not reset anything.
        if (isBroadcast) return

        launchMainShortcut {
            adapter.resetData()
        }
    }

    @Subscribe
    fun onSortOrderChanged(event: UISettings.SortOrderChangedEvent?) {
        if (isBroadcast) return

        launchMainShortcut {
            adapter.resetData()
        }
    }

    @Subscribe
    fun onDisplayOrderChanged(event: AccountSettings.DisplayOrderChangedEvent?) {
        if (isBroadcast) return
        // Nur wenn nach den Info-Elementen noch weitere Einträge vorhanden sind
        if (itemCount >= adapter.itemCount) return

        launchMainShortcut {
            // Removes from the end back to the fixed rows so that no index shifts before it is
            // visited; for example, with itemCount 4 and 7 adapter items, indexes 6, 5 and 4 are
            // removed.
            for (i in adapter.itemCount - 1 downTo itemCount) {
                adapter.removeItem(adapter.getItem(i))
            }
        }
    }

    interface OnSeenClickedListener {
        fun onSeenClick(seen: Seen)
    }

    interface OnMapClickListener {
        fun onMapClick(message: UIMessage)
    }
}
