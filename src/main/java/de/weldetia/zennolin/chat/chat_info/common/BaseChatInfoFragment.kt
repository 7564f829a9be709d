/*
 * Shared base for chat info screens. The companion builds creation bundles that choose the
 * broadcast or channel/conversation subclass from the chat type, carrying either a full chat room
 * parcel or just an id and type. handleArguments reads these back: a room is bound at once, which
 * builds the UI model and, for one-to-one conversations, starts observing online status,
 * verification and signing key, while an id/type pair is only stored. bindUiModel then attaches
 * the model and a subclass-made action handler to the binding once per view. A picked image goes
 * through an editor dialog and is decoded, JPEG-compressed and uploaded, with a retry/abort dialog
 * on failure.
 */
package de.weldetia.zennolin.chat.chat_info.common

import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.fromBaseChat
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.IntentCompat
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.chat.chat_info.broadcasts.BroadcastChatInfoFragment
import de.weldetia.zennolin.chat.chat_info.channel_conversation.ChannelConversationInfoActionHandler
import de.weldetia.zennolin.chat.chat_info.channel_conversation.ChannelConversationInfoFragment
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentChatInfoBinding
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dialogs.ErrorDialogBuilder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.fragments.settings.profil.ImageEditorFragment
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.users.online_status.UserOnlineStatusViewModel
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.connection.Wrapper.ChatWrapper
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.channel.ChatImageUploadData
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import java.io.ByteArrayOutputStream
import java.security.interfaces.RSAPublicKey

abstract class BaseChatInfoFragment : TopBarBaseFragment() {

    companion object {
        @JvmStatic
        fun createChatIdBundle(
            chatID: Long,
            chatType: ChatType,
            fallbackActivity: Class<out Activity?>
        ): FragmentCreationBundle {
            // Only the id and the type's text are stored, so handleArguments builds no uiModel
            // from this bundle; it stays null until a subclass calls setChat or bindChatRoom.
            return FragmentCreationBundle.Builder(getFragmentClass(chatType), fallbackActivity)
                .withLong("key_chat_id", chatID)
                .withString("key_chat_type", chatType.text)
                .build()
        }

        /**
         * creates an appropriate [FragmentCreationBundle] depending on the [ChatType] of [baseChat],
         * with [ChatActivity] as default fallback.
         *
         * @param baseChat         the [BaseChat_Room] to show
         * @param fallbackActivity the fallback activity
         * @return [FragmentCreationBundle] intent builder
         */
        @JvmStatic
        @JvmOverloads
        fun createRoomBundle(
            baseChat: BaseChat_Room,
            fallbackActivity: Class<out Activity?> = ChatActivity::class.java
        ): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(
                getFragmentClass(baseChat.chatType),
                fallbackActivity
            )
                .withParcelable("key_chat", baseChat)
                .build()
        }

        /**
         * creates an appropriate [FragmentCreationBundle] depending on the [ChatType] of [baseChat],
         * with [ChatActivity] as default fallback.
         *
         * @param baseChat         the [BaseChat] to show
         * @param fallbackActivity the fallback activity
         * @return [FragmentCreationBundle] intent builder
         */
        @JvmStatic
        @JvmOverloads
        fun createChatBundle(
            baseChat: BaseChat,
            fallbackActivity: Class<out Activity?> = ChatActivity::class.java
        ): FragmentCreationBundle {
            // Converts the API chat to its room entity first, so both entry points produce the
            // same parcel under "key_chat".
            return createRoomBundle(baseChat.fromBaseChat(), fallbackActivity)
        }

        /**
         * Only BROADCAST maps to the broadcast screen; every other chat type, conversations
         * included, opens the channel/conversation screen.
         */
        private fun getFragmentClass(chatType: ChatType): Class<out BaseChatInfoFragment> {
            return if (chatType === ChatType.BROADCAST) {
                BroadcastChatInfoFragment::class.java
            } else ChannelConversationInfoFragment::class.java
        }
    }

    protected lateinit var binding: FragmentChatInfoBinding
    protected var uiModel: ChatInfoUIModel? = null
    /**
     * Null until bindUiModel runs, because the handler is built from the finished UI model.
     */
    var actionHandler: BaseChatInfoActionHandler? = null
    protected var chatRoom: BaseChat_Room? = null
    protected var chatType: ChatType? = null
    /**
     * Starts as the unset sentinel, which handleArguments tests with isUnsetLong to decide whether
     * a chat was found.
     */
    protected var chatId = unsetLong()

    /**
     * Keeps bindUiModel to one run per view; onDestroyView resets it so a recreated view binds
     * again.
     */
    private var isUiInitialized: Boolean = false
    private val userOnlineStatusViewModel by viewModels<UserOnlineStatusViewModel>()
    protected val userViewModel by viewModels<UserViewModel>()
    protected val broadcastsViewModel by viewModels<BroadcastsViewModel>()

    /**
     * Records the chat and builds a fresh uiModel, which is assigned only at the end. The
     * observers below therefore use safe calls on uiModel. Presence, verification and key lookups
     * run only for CONVERSATION chats that are not group chats.
     */
    private fun updateChatState(chat: BaseChat_Room) {
        chatRoom = chat
        chatId = chat.id
        chatType = chat.chatType
        var online = false
        if (chat.chatType === ChatType.CONVERSATION && !chat.isGroupChat()) {

            // update current online state of user
            online = userOnlineStatusViewModel.isOnline(chat.unknownId)
            userOnlineStatusViewModel.observeOnlineStatus(chat.unknownId).observe(viewLifecycleOwner) {
                uiModel?.isOnline = it
            }

            if (FeatureUtils.isFeatureEnabled("USER_VERIFICATION")) {

                // update current verification state of user
                userViewModel.getUserVerificationStatus(chat.unknownId).observe(viewLifecycleOwner) {
                    if (!it.isLoading) {
                        // A finished load with no data keeps the previous status, and falls back
                        // to NOT_VERIFIED when there is none yet.
                        uiModel?.verificationStatus = (it.data ?: uiModel?.verificationStatus
                            ?: UserVerificationStatus.NOT_VERIFIED)
                    }
                }

                // update current fingerprint for user
                userViewModel.getAndImportPublicKey(
                    chat.unknownId,
                    KeyPairType.SIGNING
                ).observe(viewLifecycleOwner) { resource ->
                    if (resource.isLoading) return@observe
                    // Loading emissions are skipped. An error or a key that is not an RSAPublicKey
                    // leaves the fingerprint unchanged.
                    val key = resource.data as? RSAPublicKey
                    if (resource.isError) {
                        resource.resolveMessage(requireContext())
                        return@observe
                    }
                    if (key == null) return@observe
                    // actionHandler is only created in bindUiModel, so an emission that arrives
                    // before then finds null and sets no fingerprint.
                    if (actionHandler is ChannelConversationInfoActionHandler) {
                        (actionHandler as ChannelConversationInfoActionHandler).fingerprint =
                            PublicKeyFingerprint.Builder()
                                .setPublicKey(key)
                                .build()
                    }
                }
            }
        }

        // The boolean is the online state read above, which stays false for group chats and
        // non-conversation chats.
        uiModel = ChatInfoUIModel(chat, online)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChatInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isUiInitialized = false
    }

    protected fun bindUiModel() {
        val model = uiModel
        // Does nothing while no chat has been bound or after this view is already bound, so
        // subclasses that bind a chat later must call this again.
        if (model == null || isUiInitialized) return
        binding.chatInfoUIModel = model
        // Pushes the current room's image to the binding before the handler exists.
        chatRoom?.let(this::updateChatImageModel)

        // The handler is created after the model is attached and before onUiReady, so overrides of
        // onUiReady can rely on both.
        actionHandler = createActionHandler(model)
        binding.actionHandler = actionHandler

        isUiInitialized = true
        onUiReady()
    }

    protected abstract fun createActionHandler(model: ChatInfoUIModel): BaseChatInfoActionHandler

    override fun isModal(): Boolean {
        return true
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.information)
    }

    /**
     * Called when chatId and chatType were set from the arguments
     * @param baseChat The chat passed in the arguments, if any
     * @param chatID The chat's ID
     * @param chatType The Chat type
     */
    protected open fun onChatLoaded(baseChat: BaseChat_Room?, chatID: Long, chatType: ChatType) {
    }

    /**
     * called when the initialization of the ui model and the action handler has finished
     */
    protected open fun onUiReady() {}

    /**
     * A parcelled room takes precedence; the id/type extras are read only when "key_chat" is
     * absent.
     */
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        val baseChat = arguments.getParcelable<BaseChat_Room>("key_chat")
        if (baseChat != null) {
            bindChatRoom(baseChat)
        } else {
            chatId = arguments.getLong("key_chat_id", unsetLong())
            // A missing or unknown type string leaves chatType null, which takes the error-log
            // branch below.
            chatType = ChatType.findByKey(arguments.getString("key_chat_type"))
        }

        // onChatLoaded needs both a type and a set id. In the id path baseChat is null, so
        // subclasses must load the chat themselves.
        if (chatType != null && !chatId.isUnsetLong()) {
            onChatLoaded(baseChat, chatId, chatType!!)
        } else this.logError(
            "Could not find chat for info fragment!"
        )
    }

    fun navigateToMain() {
        val context = activity ?: return
        // With CLEAR_TOP, any activities above an existing MainActivity in the task are finished
        // and that instance comes to the front.
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
    }


    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        bindUiModel()
    }

    protected fun bindChatRoom(baseChat: BaseChat_Room) {
        // An existing model is rebound rather than rebuilt, so the observers registered by the
        // first updateChatState are not registered again.
        if (uiModel != null) {
            uiModel!!.bindChat(baseChat)
        } else updateChatState(baseChat)
        // Runs before chatRoom is reassigned because updateChatImageModel compares the new URL
        // with the previous room's URL.
        updateChatImageModel(baseChat)
        chatRoom = baseChat
    }

    protected fun setChat(baseChat: BaseChat) {
        bindChatRoom(baseChat.fromBaseChat())
    }

    override fun setupView(view: View, context: Context) {

    }

    @Suppress("DEPRECATION")
    @Deprecated("Use the Activity Result API")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logInfo("onActivityResult")
        // Cancelled or failed picks are dropped. ComponentUtils turns the request code and data
        // into a file provider, or null to stop.
        if (resultCode != Activity.RESULT_OK) return
        logInfo("onActivityResult - RESULT_OK")
        val provider =
            ComponentUtils.getProviderFromResult(requestCode, resultCode, data) ?: return
        openImageEditor(provider)
    }

    fun openImageEditor(image: FileProvider<*>) {
        val activity = activity as? BaseActivity ?: return

        // The bundle cannot be built without a chat type, so an unknown type returns before any
        // dialog is shown. The two result listeners handle the edited file or the dismissal.
        FullscreenTopbarDialog.Builder(activity, 17013)
            .setFragmentBundle(
                ImageEditorFragment.createChatBundle(
                    image, chatType ?: return, chatId
                )
            )
            .setPositiveResultListener(::onFileProviderResult)
            .setNegativeResultListener(::onImageEditorDismissed)
            .showWithTag(javaClass, simpleClassName)
    }

    /**
     * Runs inside the binding's scope, so getChatImageModel and setChatImageModel are the
     * binding's own accessors.
     */
    private fun updateChatImageModel(chatImageModel: ChatImageModel): Unit = with(binding) {
        // only update if the image url has changed
        if (getChatImageModel() != null && chatRoom?.imageUrl == chatImageModel.imageUrl) {
            return
        }

        setChatImageModel(chatImageModel)
    }

    /**
     * Compresses at JPEG quality 100 into memory and uploads the bytes for chatId. Both callbacks
     * receive this fragment.
     */
    private suspend fun uploadChatImage(bitmap: Bitmap) {
        val outputStream = ByteArrayOutputStream().also {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }.toByteArray()

        val data = ChatImageUploadData(chatId, outputStream)
        ChatWrapper.uploadChatImage(
            ConnectionUtils.getConnection(),
            data,
            { onChatImageUploaded(this, it) },
            { onChatImageUploadFailed(this, bitmap, it) },
            null
        )
    }

    private fun onChatImageUploaded(fragment: BaseChatInfoFragment, chat: BaseChat) {
        // Stores the returned chat in the shared data manager, then clears the loading state on
        // the main thread.
        ChatDataManager.INSTANCE.updateChat(chat)
        launchMainShortcut {
            fragment.setLoading(false)
        }
    }

    private fun onChatImageUploadFailed(
        fragment: BaseChatInfoFragment,
        bitmap: Bitmap,
        error: de.weldetia.zennolin_api.model.connection.Error
    ) {
        // The error is logged on the calling thread. The dialog is built on the main thread and is
        // skipped when the fragment no longer has a context.
        error.logApiError()
        launchMainShortcut {
            // Prepare alert dialog
            val context = fragment.context ?: return@launchMainShortcut
            ErrorDialogBuilder(context, error)
                .withRetryListener { dialog, which -> onRetryClicked(fragment, bitmap, dialog, which) }
                .withAbortListener { dialog, which -> onCancelClicked(fragment, dialog, which) }
                .show()
        }
    }

    private fun onRetryClicked(
        fragment: BaseChatInfoFragment,
        bitmap: Bitmap,
        dialogInterface: DialogInterface?,
        i: Int
    ) {
        // Retry re-runs the whole upload with the same bitmap in the fragment's view lifecycle
        // scope.
        fragment.launchInViewLifecycleDefault {
            fragment.uploadChatImage(bitmap)
        }
    }

    private fun onCancelClicked(
        fragment: BaseChatInfoFragment,
        dialogInterface: DialogInterface?,
        i: Int
    ) {
        // Abort only clears the loading state; the bitmap is discarded.
        fragment.setLoading(false)
    }

    private fun onFileProviderResult(
        callerObject: Any,
        intent: Intent?,
        bundle: Bundle?
    ) {
        // The cast expects the dialog to report this fragment type as its caller.
        val caller = callerObject as BaseChatInfoFragment
        // Results without the "key_file_provider" extra, or without a parcelable provider, are
        // ignored.
        if (intent?.hasExtra("key_file_provider") != true) return
        val provider = IntentCompat.getParcelableExtra(
            intent,
            "key_file_provider",
            FileProvider::class.java
        ) ?: return

        caller.launchInViewLifecycleDefault {
            val context = caller.context ?: return@launchInViewLifecycleDefault
            val stream = provider.getInputStreamSuspend(context)
            // The use block closes the stream after decoding, and a null stream yields a null
            // bitmap.
            val bitmap = stream?.use { BitmapFactory.decodeStream(it) }
            caller.uploadChatImage(bitmap!!)
        }
    }

    /**
     * Closing the editor without a result only ends the loading state.
     */
    private fun onImageEditorDismissed(caller: Any, intent: Intent?, bundle: Bundle?) {
        (caller as BaseChatInfoFragment).setLoading(false)
    }
}
