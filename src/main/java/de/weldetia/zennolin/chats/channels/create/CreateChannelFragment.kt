/*
 * Drives a form that either creates a new channel or edits the one passed under "key_chat",
 * through a CreateChannelViewModel held by the hosting activity. handleArguments reads the room,
 * shouldSetupView builds the view model with it, setupView fills the channel type dropdown, and
 * onPostViewCreated binds the inner Handler and the view model's UI model to the layout. Handler
 * turns a submit into a create or update request and routes each result to opening the chat,
 * navigating back, or error feedback, with startLoading and stopLoading around the submit. A
 * chosen picture travels from camera or photo picker through the image editor dialog into the
 * bitmap field, and after a successful create it is uploaded as the channel image.
 */
package de.weldetia.zennolin.chats.channels.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.customs.bottom_sheet.BaseOptionsMenu
import de.weldetia.zennolin.customs.bottom_sheet.SetProfileImageBottomSheet
import de.weldetia.zennolin.databinding.FragmentCreateChannelBinding
import de.weldetia.zennolin.dialogs.ErrorDialogBuilder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.isCompactSizeClass
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.fragments.settings.profil.ImageEditorFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.model.enums.ChannelType
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.logIfNull
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.adapter.BoldArrayAdapter
import de.zennolin.messenger.file_handling.FileTargetData
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.info.InfoFragment
import de.zennolin.messenger.info.InfoModel
import de.zennolin.messenger.media_handling.multi_select.MultiSelectActivity
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFileResult
import de.zennolin.messenger.media_handling.result_receiver.CameraResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.launchCamera
import de.zennolin.messenger.media_handling.result_receiver.registerForCameraResult
import de.zennolin.messenger.ui_models.AppBarModel
import org.jetbrains.annotations.TestOnly

/**
 * Implements MenuProvider for the info menu and CameraResultReceiver, whose launcher is stored
 * through setCameraLauncher and read back through getCameraLauncher.
 */
class CreateChannelFragment : TopBarBaseFragment(), MenuProvider, CameraResultReceiver {

    /**
     * Assigned only in onCreateView; because it is lateinit, reading it before that, for example
     * through displayImage, throws.
     */
    @get:TestOnly
    lateinit var binding: FragmentCreateChannelBinding
        private set

    /**
     * Assigned in shouldSetupView; setupView, the menu callbacks and every Handler method read it,
     * so they rely on shouldSetupView having returned true.
     */
    private lateinit var viewModel: CreateChannelViewModel
    /**
     * Null means create mode; filled only from the "key_chat" argument and used for the initial
     * image, the federated identifier, the menu choice and the advanced settings screen.
     */
    private var channelRoom: Channel_Room? = null
    /**
     * Held only for the CameraResultReceiver contract: getCameraLauncher returns whatever
     * setCameraLauncher last stored, possibly null.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Picture decoded from the image editor; when non-null, a successful create uploads it and the
     * bottom sheet offers reset. clearImage sets it back to null.
     */
    private var bitmap: Bitmap? = null

    /**
     * When set, onSubmit sends createChannel or updateChannel to this model instead of viewModel,
     * while mode checks and loading state still use viewModel.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var injectedViewModel: CreateChannelViewModel? = null

    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult
     * before the fragment reaches CREATED. Only the first MultiSelectFileResult opens the editor;
     * a non-OK result, a missing intent or an empty list does nothing.
     */
    private val multiSelectLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val intent = result.data
            if (result.resultCode == Activity.RESULT_OK && intent != null) {
                IntentCompat.getParcelableArrayListExtra(intent, "MULTI_SELECT_RESULT_KEY", MultiSelectFileResult::class.java)
                    ?.firstOrNull()?.let {
                        openImageEditor(it.fileProvider)
                    }
            }
        }

    /**
     * Clearing the field alone is not enough, so displayImage is called without an argument and
     * falls back to the room's image or a reset placeholder.
     */
    private fun clearImage() {
        bitmap = null
        displayImage()
    }

    /**
     * Shows InfoFragment with the public, password and encrypted channel type explanations;
     * reached only from the action_info menu item.
     */
    private fun showInfo() {
        val infoModels = listOf(
            InfoModel(
                getString(R.string.info_channel_type_public_title),
                getString(R.string.info_channel_type_public_description)
            ),
            InfoModel(
                getString(R.string.info_channel_type_password_title),
                getString(R.string.info_channel_type_password_description)
            ),
            InfoModel(
                getString(R.string.info_channel_type_encrypted_title),
                getString(R.string.info_channel_type_encrypted_description)
            ),
        )

        showFragment(InfoFragment.createArguments(infoModels), true)

    }

    /**
     * The parameter, not the bitmap field, decides what is shown: a passed bitmap wins, then the
     * existing room's chat image, then resetImage. Callers that pass nothing therefore get the
     * room image or a reset.
     */
    private fun displayImage(bitmap: Bitmap? = null) {
        binding.ivChatImage.run {
            if (bitmap != null) {
                setImageBitmap(bitmap)
            } else {
                val room = channelRoom
                if (room != null) {
                    setImageChat(room)
                } else {
                    resetImage()
                }
            }
        }
    }

    /**
     * Read by initAppBar, so viewModel must already be initialized at that point; isCreating picks
     * the create or the edit title.
     */
    private val titleResId: Int
        get() = if (viewModel.channelModifierUIModel.isCreating) R.string.title_create_channel else R.string.title_edit_channel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentCreateChannelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun isModal() = true

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, titleResId)
    }

    /**
     * shouldSetupView hands the room read here to the view model factory; without the key
     * channelRoom stays null and the form creates a channel.
     */
    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)
        if (arguments.containsKey("key_chat")) {
            channelRoom = BundleCompat.getParcelable(arguments, "key_chat", Channel_Room::class.java)
        }
    }

    /**
     * Camera path: the captured file goes through MultiSelectActivity first, its result arrives in
     * multiSelectLauncher and only then opens the image editor. Without an attached activity the
     * file is dropped.
     */
    override fun onCameraFileReceived(fileProvider: FileProvider<*>) {
        activity?.let {
            val launchIntent = MultiSelectActivity.createIntent(it, listOf(fileProvider))
            multiSelectLauncher.launch(launchIntent)
        }
    }

    /**
     * Returns false when context or activity is missing. The view model lives in the activity's
     * store, so if a CreateChannelViewModel already exists there the factory, and with it this
     * channelRoom, is not used again.
     */
    override fun shouldSetupView(): Boolean {
        context?.let {
            val factory = CreateChannelViewModel.createFactory(it, channelRoom)
            viewModel = ViewModelProvider(activity ?: return false, factory).get(CreateChannelViewModel::class.java) ?: return false
        }
        return this::viewModel.isInitialized
    }

    override fun setCameraLauncher(cameraResultLauncher: ActivityResultLauncher<Intent>?) {
        resultLauncher = cameraResultLauncher
    }

    override fun setupView(view: View, context: Context) {
        activity?.let {
            this.registerForCameraResult(it, viewLifecycleOwner)
        }

        val channelTypes = viewModel.channelTypes

        // An empty list means the user may create no channel type: a permission toast is shown and
        // the screen leaves before any adapter or image is set up.
        if (channelTypes.isEmpty()) {
            CompanyPermissionUtils.showPermissionDeniedToast(context)
            navigateBack()
            return
        }
        // getSelectedWrapper is overridden so the dropdown takes its selected entry from the view
        // model instead of keeping its own state.
        val channelTypeAdapter = object : BoldArrayAdapter<ChannelType>(
            context, R.layout.row_exposed_dropdown_item,
            channelTypes
        ) {
            override fun getSelectedWrapper(): StringResWrapper<ChannelType> {
                return viewModel.getSelectedChannelType(context)
            }
        }
        binding.etChannelType.setAdapter(channelTypeAdapter)

        // Only when editing a federated room. The alias is preferred and the room ID is the
        // fallback: alias null and ID set gives the ID, both null leave mxRoomIdentifier null.
        if (!viewModel.isCreateMode() && channelRoom?.federated.isTrue()) {
            viewModel.channelModifierUIModel.mxRoomIdentifier = channelRoom?.matrixProperties?.mxRoomAlias ?: channelRoom?.matrixProperties?.mxRoomID
        }

        // No argument is passed, so the room's image or the reset placeholder is shown here.
        displayImage()
    }

    /**
     * Needs viewModel, so it relies on shouldSetupView having succeeded; the Handler's listeners
     * and watchers and the UI model fields become reachable from the layout only after this.
     */
    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        binding.handler = Handler()
        binding.channelModifierUIModel = viewModel.channelModifierUIModel
    }

    /**
     * With RESUMED as the state, the menu is shown only while the view lifecycle is resumed and is
     * removed when that lifecycle is destroyed.
     */
    override fun onMenuHostAttached(menuHost: MenuHost) {
        menuHost.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Returning false for other items leaves them to the other menu providers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_info) {
            showInfo()
            return true
        }
        return false
    }

    /**
     * The info menu appears when creating, and also whenever no room was passed, even if the view
     * model reports edit mode.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (viewModel.isCreateMode() || channelRoom == null) {
            menuInflater.inflate(R.menu.crypto_main, menu)
        }
    }

    override fun getCameraLauncher(): ActivityResultLauncher<Intent>? = resultLauncher

    /**
     * Non-OK results are dropped at once; an OK result goes to ComponentUtils with its request
     * code, and only a non-null provider opens the image editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logInfo("onActivityResult")
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        logInfo("onActivityResult - RESULT_OK")

        val resultProvider: FileProvider<*>? =
            ComponentUtils.getProviderFromResult(requestCode, resultCode, data)

        if (resultProvider != null) {
            openImageEditor(resultProvider)
        }
    }

    /**
     * Opens only when the host is a BaseActivity; unsetLong() is passed as the chat id. Both
     * result listeners act on the callerObject they receive, cast to this class.
     */
    private fun openImageEditor(image: FileProvider<*>) {
        (activity as? BaseActivity)?.also {
            FullscreenTopbarDialog.Builder(it, 17013)
                .setFragmentBundle(ImageEditorFragment.createChatBundle(image, ChatType.CHANNEL, unsetLong()))
                .setPositiveResultListener(::onImageEditorSaved)
                .setNegativeResultListener(::onImageEditorCancelled)
                .showWithTag(CreateChannelFragment::class.java, simpleClassName)
        }
    }

    /**
     * Returns without an intent or without "key_file_provider". Otherwise the stream is read and
     * decoded inside launchInViewLifecycleDefault, stored in the field, then shown through
     * launchInViewLifecycleUi. A null context there ends the work silently, and if decodeStream
     * returns null the field is cleared and displayImage falls back to the room image.
     */
    private fun onImageEditorSaved(callerObject: Any, resultData: Intent?, result: Bundle?) {
        if (resultData.logIfNull(BaseFragment.TAG, "resultData") || resultData == null) {
            return
        }

        val fragment = callerObject as CreateChannelFragment
        if (!resultData.hasExtra("key_file_provider")) {
            return
        }
        val resultProvider = IntentCompat.getParcelableExtra(resultData, "key_file_provider", FileProvider::class.java)

        resultProvider?.also {
            fragment.launchInViewLifecycleDefault {
                val localContext = fragment.context
                if (localContext == null) {
                    return@launchInViewLifecycleDefault
                }
                val src = it.getInputStreamSuspend(localContext)
                val finalBitmap = BitmapFactory.decodeStream(src)
                fragment.bitmap = finalBitmap
                fragment.launchInViewLifecycleUi { fragment.displayImage(finalBitmap) }
            }
        }
    }

    /**
     * Locks the form the way a running request does; unlocking ends that progress state.
     */
    fun setLocked(locked: Boolean) {
        if (locked) viewModel.startLoading() else viewModel.stopLoading()
    }

    /**
     * Cancelling only ends the loading state through setLocked(false); the current bitmap and
     * image stay as they were.
     */
    private fun onImageEditorCancelled(callerObject: Any, resultData: Intent?, result: Bundle?) {
        (callerObject as? CreateChannelFragment)?.setLocked(false)
    }

    /**
     * Bound to the layout in onPostViewCreated. Each public field is a listener or watcher, and
     * each forwards to a private method that gets the outer fragment passed in explicitly.
     */
    inner class Handler {
        val submitClickListener = View.OnClickListener { view -> onSubmit(this@CreateChannelFragment, this, view) }

        val imageClickListener = View.OnClickListener { view -> onImageClick(this@CreateChannelFragment, this, view) }

        /**
         * Name and title edits both refresh only the channel name error; the description watcher
         * calls a method that does nothing.
         */
        val nameTextWatcher: TextWatcher =
            createTextWatcher { editable -> onNameEdited(this@CreateChannelFragment, editable) }

        val titleTextWatcher: TextWatcher =
            createTextWatcher { editable -> onTitleEdited(this@CreateChannelFragment, editable) }

        val passwordTextWatcher: TextWatcher =
            createTextWatcher { editable -> onPasswordEdited(this@CreateChannelFragment, editable) }

        val passwordRepeatTextWatcher: TextWatcher =
            createTextWatcher { editable -> onPasswordRepeatEdited(this@CreateChannelFragment, editable) }

        val descriptionTextWatcher: TextWatcher =
            createTextWatcher { editable -> onDescriptionEdited(this@CreateChannelFragment, editable) }

        val advancedSettingsClickListener = View.OnClickListener { view -> openAdvancedSettings(this@CreateChannelFragment, view) }

        /**
         * Result of the upload started by uploadChannelImage. On error a toast and an error dialog
         * appear and loading stops at once; retry uploads again with the same create result, abort
         * calls stopLoading again. On success the new channel's chat is opened and loading ends.
         */
        private fun onChannelImageUploaded(
            context: Context,
            channelRes: Resource<Channel_Room>,
            fragment: CreateChannelFragment,
            handler: Handler,
            roomChannelResource: Resource<Channel_Room>
        ) {
            if (roomChannelResource.isError) {
                roomChannelResource.showErrorToastWithFallback(
                    context,
                    R.string.server_short_unknown_error
                )
                ErrorDialogBuilder(context, channelRes.apiError)
                    .withRetryListener { _, _ ->
                        handler.uploadChannelImage(context, channelRes)
                    }
                    .withAbortListener { _, _ ->
                        fragment.viewModel.stopLoading()
                    }
                    .show()
                fragment.viewModel.stopLoading()
            }
            if (roomChannelResource.isSuccess) {
                roomChannelResource.value?.let {
                    fragment.pushFragmentFromBundle(
                        ChatFragment.createFragmentBundle(it.toChannel()),
                        false
                    )
                }
                fragment.viewModel.stopLoading()
            }
        }

        /**
         * Returns false without starting anything if the create result holds no channel or no
         * bitmap is set, so the caller must end loading itself; true means onChannelImageUploaded
         * will end it.
         */
        private fun uploadChannelImage(context: Context, channelRes: Resource<Channel_Room>): Boolean {
            val channel = channelRes.value ?: return false
            val bitmap = bitmap ?: return false
            val viewModel = this@CreateChannelFragment.viewModel
            val channelImageResource = viewModel.setChannelImage(channel.id, bitmap)

            channelImageResource.observeUntilLoadingResult(viewLifecycleOwner) { roomChannelResource ->
                onChannelImageUploaded(
                    context,
                    channelRes,
                    this@CreateChannelFragment,
                    this,
                    roomChannelResource
                )
            }

            return true
        }

        /**
         * Create result. On success without a bitmap the chat opens at once; with a bitmap it
         * opens only after the upload succeeds. In both cases onChannelSaved gets the room right
         * after that step has been started. On error, a "key_generation_failed" message adds an
         * explanatory dialog before the usual toast.
         */
        private fun handleChannelResource(fragment: CreateChannelFragment, handler: Handler, view: View, it: Resource<Channel_Room>) {
            val room: Channel_Room? = it.value
            if (it.isSuccess && room != null) {
                if (bitmap == null) {
                    fragment.pushFragmentFromBundle(
                        ChatFragment.createFragmentBundle(room.toChannel()),
                        false
                    )
                    fragment.viewModel.stopLoading()
                } else {
                    // A false return means no upload observer exists that would call stopLoading,
                    // so it is done here.
                    if (!handler.uploadChannelImage(view.context, it)) {
                        fragment.viewModel.stopLoading()
                    }
                }
                fragment.viewModel.onChannelSaved(room)
                return
            }
            if (it.isError) {
                if (it.message == "key_generation_failed") {
                    fragment.safeContext.createAlertDialogBuilder()
                        .setTitle(R.string.error)
                        .setMessage(R.string.generate_channel_key_failed)
                        .setPositiveButton(R.string.ok, null)
                        .show()
                }
                // Without a context the method returns before the toast and before stopLoading.
                val context = fragment.context ?: return
                it.showErrorToastWithFallback(context, R.string.server_short_unknown_error)
                fragment.viewModel.stopLoading()
            }
        }

        /**
         * Update result: success leaves the screen, then notifies the view model with the result
         * value, which may be null, and ends loading. On error a toast is shown and loading ends,
         * unless the context is already gone.
         */
        private fun handleChannelSaved(fragment: CreateChannelFragment, it: Resource<Channel_Room>) {
            if (it.isSuccess) {
                fragment.navigateBack()
                fragment.viewModel.onChannelSaved(it.value)
                fragment.viewModel.stopLoading()
            }

            if (it.isError) {
                val context = fragment.context ?: return
                it.showErrorToastWithFallback(context, R.string.server_short_unknown_error)
                fragment.viewModel.stopLoading()
            }
        }


        /**
         * Validation runs first; if getValidationError() passes isNotUnsetOrZero the submit stops
         * before loading starts. isCreateMode picks create or update, and each result is observed
         * on the view lifecycle through observeUntilLoadingResult.
         */
        private fun onSubmit(fragment: CreateChannelFragment, handler: Handler, view: View) {
            val viewModel = fragment.viewModel

            viewModel.channelModifierUIModel.validateInput()
            if (viewModel.channelModifierUIModel.getValidationError().isNotUnsetOrZero()) {
                return
            }
            fragment.viewModel.startLoading()

            if (fragment.viewModel.isCreateMode()) {
                val modelToUse = fragment.injectedViewModel ?: fragment.viewModel
                val result = modelToUse.createChannel()
                result.observeUntilLoadingResult(fragment.viewLifecycleOwner) { res ->
                    handleChannelResource(fragment, handler, view, res)
                }
            } else {
                val modelToUse = fragment.injectedViewModel ?: fragment.viewModel
                val result = modelToUse.updateChannel()
                result.observeUntilLoadingResult(fragment.viewLifecycleOwner) { res -> handleChannelSaved(fragment, res) }
            }
        }

        private fun onNameEdited(fragment: CreateChannelFragment, editable: Editable?) {
            fragment.viewModel.channelModifierUIModel.updateChannelNameErrorRes()
        }

        private fun onTitleEdited(fragment: CreateChannelFragment, editable: Editable?) {
            fragment.viewModel.channelModifierUIModel.updateChannelNameErrorRes()
        }

        private fun onPasswordEdited(fragment: CreateChannelFragment, editable: Editable?) {
            fragment.viewModel.channelModifierUIModel.updatePasswordErrorRes()
        }

        private fun onPasswordRepeatEdited(fragment: CreateChannelFragment, editable: Editable?) {
            fragment.viewModel.channelModifierUIModel.updateRepeatPasswordErrorRes()
        }

        private fun onDescriptionEdited(fragment: CreateChannelFragment, editable: Editable?) {
        }

        /**
         * Image picking is offered only in create mode with the CHANNEL_IMAGES feature on;
         * otherwise a tap does nothing.
         */
        private fun onImageClick(fragment: CreateChannelFragment, handler: Handler, view: View) {
            val viewModel = fragment.viewModel

            if (viewModel.isCreateMode() && FeatureUtils.isFeatureEnabled("CHANNEL_IMAGES")) {
                handler.showBottomSheet(view)
            }
        }

        /**
         * Passes the current room, null when creating, to the advanced settings screen.
         */
        private fun openAdvancedSettings(fragment: CreateChannelFragment, view: View) {
            fragment.showFragment(CreateChannelAdvancedFragment.createBundleForRoom(fragment.channelRoom), true)
        }

        /**
         * onUploadSelected launches the camera with a PROFILE file target and onCameraSelected
         * opens the photo picker; both results reach openImageEditor through the paths above.
         * Reset is offered only when a bitmap is set, and true is passed as the compact flag when
         * there is no activity.
         */
        private fun showBottomSheet(view: View) {
            val listener = object : SetProfileImageBottomSheet.ActionListener {
                override fun onUploadSelected() {
                    this@CreateChannelFragment.activity?.let {
                        this@CreateChannelFragment.launchCamera(
                            it,
                            FileTargetData(ComponentUtils.FileTarget.PROFILE),
                            false
                        )
                    }
                }

                override fun onCameraSelected() {
                    activity?.let { ComponentUtils.openPhotoPicker(it) }
                }

                override fun onResetSelected() {
                    clearImage()
                }
            }
            val textColorPrimary = view.context.resolveColor(R.attr.textColorPrimary)
            val sheet: BaseOptionsMenu = SetProfileImageBottomSheet(
                listener, textColorPrimary,
                bitmap != null, R.string.title_channel_image
            )
            sheet.show(view.context, this@CreateChannelFragment.activity?.isCompactSizeClass() ?: true, view)
        }
    }

    companion object {
        /**
         * @param channel der Channel für den dieses [CreateChannelFragment] verwendet werden soll,
         *                oder null, wenn ein neuer Channel erstellt werden soll
         */
        @JvmStatic
        @JvmOverloads
        fun createBundleWithRoom(channel: Channel_Room? = null): FragmentCreationBundle {
            // Without a channel no "key_chat" entry is written, so the fragment opens in create
            // mode; the key must match the one read in handleArguments.
            return FragmentCreationBundle.Builder(
                CreateChannelFragment::class.java,
                TopBarActivity::class.java
            )
                .apply {
                    if (channel != null) {
                        withParcelable("key_chat", channel)
                    }
                }
                .build()
        }
    }
}
