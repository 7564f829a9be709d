/*
 * Handles the taps on a contact's detail screen: calling, video calling, opening a chat, verifying
 * keys, viewing the avatar, editing the status and changing the profile image. Call, video and
 * chat taps share one path. They check the header's contact permission, set the header's loading
 * flag, fetch or create the conversation for userID, store it in chat, and then start the call or
 * open the chat on the main thread. Each failure path clears the loading flag again. Camera
 * captures go through MultiSelectActivity, and the result is handed back to the fragment for
 * cropping.
 */
package de.weldetia.zennolin.contacts.details.model

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.contacts.details.ContactDetailsAdapter
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.contacts.details.StatusPreferenceFragment
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.customs.bottom_sheet.SetProfileImageBottomSheet
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.isCompactSizeClass
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.showShortToast
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.ChatCreator
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.crypto.common.CryptoDialogProvider
import de.weldetia.zennolin.start.crypto.common.UserSignatureIssue
import de.weldetia.zennolin.start.qrcode.UserVerifyActivity
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.weldetia.zennolin.voip.manager.VOIPManager
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.file_handling.FileTargetData
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import de.zennolin.messenger.media_handling.multi_select.MultiSelectActivity
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFileResult
import de.zennolin.messenger.media_handling.result_receiver.CameraResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.launchCamera
import de.zennolin.messenger.media_handling.result_receiver.registerForCameraResult
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.utils.MediaUtils
import kotlin.random.Random

/**
 * Must be constructed while the fragment's view exists but has not yet started. Both result
 * registrations below use fragment.viewLifecycleOwner, which throws without a view, and a
 * lifecycle-bound registry registration throws once the owner is STARTED.
 */
class ContactActionHandler(
    private val fragment: BaseFragment,
    private val adapter: ContactDetailsAdapter,
    private val userID: Long,
    var publicKeyFingerprint: PublicKeyFingerprint? = null
) : CameraResultReceiver {

    /**
     * Written only by updateChat after a conversation is fetched successfully, and read by
     * startCall and openChat; it stays null until the first successful fetch.
     */
    var chat: BaseChat? = null
    /**
     * Holds whatever launcher the CameraResultReceiver contract hands over through
     * setCameraLauncher, and returns it unchanged from getCameraLauncher.
     */
    private var cameraLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Both view models are scoped to the fragment, so they live as long as the fragment does
     * rather than this handler.
     */
    private val accountSettingsViewModel: AccountSettingsViewModel by fragment.viewModels()
    private val userViewModel: UserViewModel by fragment.viewModels()

    /**
     * Initialisierung des ResultLaunchers für MultiSelect
     */
    private val multiSelectTag: String = ContactActionHandler::class.java.simpleName + "-MultiSelectTag" + Random.nextInt(10000)
    /**
     * The random suffix (0 to 9999) keeps the registry key of this instance apart from other
     * handlers registered on the same activity. The launcher is null when the fragment has no
     * activity at construction time, and every later launch is then silently skipped.
     */
    private val multiSelectLauncher: ActivityResultLauncher<Intent>? =
        fragment.activity?.activityResultRegistry?.register(
            multiSelectTag, fragment.viewLifecycleOwner,
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onMultiSelectResult(result) }

    init {
        // Without an activity the camera result is never registered, so camera captures cannot
        // reach onCameraFileReceived.
        fragment.activity?.let { registerForCameraResult(it, fragment.viewLifecycleOwner) }
    }

    /**
     * Fehlermeldung für allgemeine Fehler bei Requests
     *
     * @param error [Error]
     */
    private fun showConnectionError(error: Error) {
        // Logging happens on the caller's thread, while the toast and the flag reset are moved to
        // the main thread, so this is safe to call from network callbacks.
        error.logApiError()
        launchMainShortcut {
            // If the fragment is detached, no toast is shown, but the loading flag below is still
            // cleared so the contact buttons do not stay disabled.
            fragment.context?.let { context ->
                showShortToast(
                    context,
                    ServerErrorUtils.getLocalizedErrorMessage(
                        error,
                        context
                    )
                )
            }
            adapter.header?.loadingContactButtons = false
        }
    }

    private fun updateChat(chat: BaseChat?) {
        // A null conversation is reported as a connection error, which also clears the loading
        // flag. The chat field then keeps its previous value, so callers continue with whatever
        // chat was stored before.
        if (chat == null) {
            showConnectionError(
                Error.ofNullPointer(
                    BaseFragment.TAG,
                    Conversation::class.java.simpleName
                )
            )
            return
        }
        this.chat = chat
    }

    private fun onMultiSelectResult(result: ActivityResult) {
        val data = result.data
        // Cancelled results and results without data are ignored.
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            // Only the first selected file is used, and cropping starts only when the owning
            // fragment is a ContactDetailsFragment.
            IntentCompat.getParcelableArrayListExtra(data, "MULTI_SELECT_RESULT_KEY", MultiSelectFileResult::class.java)?.firstOrNull()?.let {
                if (fragment is ContactDetailsFragment) {
                    fragment.startCropProfileImage(it.fileProvider)
                }
            }
        }
    }

    private fun onCallClicked(view: View) {
        // The check is for an explicit false, so a missing header (null) lets the request go
        // through.
        if (adapter.header?.hasPermissionToContact == false) {
            showNoChatPermissionDialog()
            return
        }
        adapter.header?.loadingContactButtons = true
        // onError may arrive off the main thread, which is fine because showConnectionError
        // switches threads itself; onSuccess switches to the main thread explicitly before
        // touching the chat or the UI.
        DataHolder.INSTANCE.getOrCreateConversationByUserID(userID, object : SigningKeysListener() {
            override fun onError(error: Error) = showConnectionError(error)
            override fun onSuccess(conversation: Conversation) {
                launchMainShortcut {
                    updateChat(conversation)
                    // The loading flag is cleared right after startCall returns, even when
                    // startCall bailed out early or only requested a permission.
                    startCall(isVideoCall = false)
                    adapter.header?.loadingContactButtons = false
                }
            }
        })
    }

    private fun onChatClicked(view: View) {
        if (adapter.header?.hasPermissionToContact == false) {
            showNoChatPermissionDialog()
            return
        }
        adapter.header?.loadingContactButtons = true
        DataHolder.INSTANCE.getOrCreateConversationByUserID(userID, object : SigningKeysListener() {
            override fun onError(error: Error) = showConnectionError(error)
            override fun onSuccess(conversation: Conversation) {
                launchMainShortcut {
                    updateChat(conversation)
                    openChat()
                    adapter.header?.loadingContactButtons = false
                }
            }
        })
    }

    private fun onStatusClicked(view: View) {
        fragment.pushFragment(StatusPreferenceFragment(), true)
    }

    private fun onVerifyClicked(view: View) {
        // Without a known fingerprint there is nothing to compare against, so an error dialog is
        // shown instead of the verification screen.
        publicKeyFingerprint?.let {
            UserVerifyActivity.start(view.context, userID, it)
        } ?: run {
            view.context.createMaterialAlertDialogCentered()
                .setTitle(R.string.dialog_user_verify_error_title)
                .setMessage(R.string.dialog_user_verify_error_msg)
                .setPositiveButton(R.string.dialog_user_verify_error_btn_positive, null)
                .show()
        }
    }

    private fun onVideoClicked(view: View) {
        if (adapter.header?.hasPermissionToContact == false) {
            showNoChatPermissionDialog()
            return
        }
        adapter.header?.loadingContactButtons = true
        DataHolder.INSTANCE.getOrCreateConversationByUserID(userID, object : SigningKeysListener() {
            override fun onError(error: Error) = showConnectionError(error)
            override fun onSuccess(conversation: Conversation) {
                launchMainShortcut {
                    updateChat(conversation)
                    startCall(isVideoCall = true)
                    adapter.header?.loadingContactButtons = false
                }
            }
        })
    }

    private fun onAvatarClicked(view: View) {
        // The observer is tied to the view lifecycle, so no avatar opens if the view is destroyed
        // before the user is loaded.
        userViewModel.getUser(userID).observeUntilLoadingResult(fragment.viewLifecycleOwner) {
            openUserAvatar(view, it)
        }
    }

    private fun openUserAvatar(view: View, resource: Resource<IUser?>) {
        val user = resource.value

        // A missing user shows a toast only when the resource is in the error state; otherwise the
        // tap silently does nothing.
        if (user == null) {
            if (resource.isError) {
                resource.showErrorToastWithFallback(view.context)
            }
            return
        }

        // When no file source can be built for the user, no image viewer opens.
        ImageFileUtils.createFileSource(user, FileType.USER, StringUtils.getUserDisplayName(user, false))?.let {
            MediaUtils.openImage(FileSourceProvider(it), view.context)
        }
    }

    private fun showProfileImageOptions(view: View) {
        val listener = object : SetProfileImageBottomSheet.ActionListener {
            override fun onUploadSelected() {
                val activity: FragmentActivity = fragment.activity ?: return
                launchCamera(activity, FileTargetData(ComponentUtils.FileTarget.PROFILE), false)
            }

            override fun onCameraSelected() {
                ComponentUtils.openPhotoPicker(fragment.activity ?: return)
            }

            override fun onResetSelected() {
                observeAccountSettings()
            }
        }
        val setProfileImageBottomSheet = SetProfileImageBottomSheet(
            listener,
            view.context.resolveColor(R.attr.textColorPrimary)
        )
        // Without an activity the sheet is shown in its compact form.
        setProfileImageBottomSheet.show(view.context, fragment.activity?.isCompactSizeClass() ?: true, view)
    }

    /**
     * The checks run in a fixed order: context, stored chat, whether the header's user accepts
     * VoIP calls, then the runtime permissions. Any failure returns before VOIPManager is reached.
     * For example, a video call without camera permission only triggers the permission request and
     * does not start the call.
     */
    fun startCall(isVideoCall: Boolean) {
        val context = fragment.context
        val activity = fragment.activity
        if (context == null) {
            logWarning("Context is null")
            return
        }
        if (chat == null) {
            logWarning("Chat is null")
            return
        }
        val user = adapter.header?.user
        // A missing header user is treated the same as a user who does not accept calls.
        if (user == null || !user.isAllowsVoipCalls()) {
            AlertDialog.Builder(context).setMessage(R.string.voip_user_can_not_be_called).setPositiveButton(R.string.ok, null).show()
            return
        }

        if (isVideoCall) {
            if (!SystemPermissionUtils.hasAudioAndCameraPermissions(context)) {
                // The request codes tell the video and audio permission requests
                // apart in the activity's permission result.
                SystemPermissionUtils.requestCameraAndAudioPermissions(activity, SystemPermissionUtils.REQUEST_CODE_VIDEO_CALL)
                return
            }
        } else {
            if (!SystemPermissionUtils.hasRecordAudioPermission(context)) {
                SystemPermissionUtils.requestRecordAudioPermissions(activity, SystemPermissionUtils.REQUEST_CODE_AUDIO_CALL)
                return
            }
        }
        // chat is a mutable property and cannot be smart-cast after the earlier null check, so it
        // is read again here with a null guard.
        VOIPManager.getInstance().startCallAsync(context, chat ?: return, isVideoCall)
    }

    /**
     * Zeigt einen Fehlerdialog an, wenn der Benutzer keine Chatanfrage an diesen Benutzer senden kann.
     */
    private fun showNoChatPermissionDialog() {
        // With no context the dialog is skipped entirely.
        fragment.context?.createMaterialAlertDialogCentered()
            ?.setTitle(R.string.error)
            ?.setMessage(R.string.error_no_chat_permission)
            ?.setPositiveButton(R.string.ok, null)
            ?.show()
    }

    override fun onCameraFileReceived(fileProvider: FileProvider<*>) {
        // The multi-select screen needs a BaseActivity; any other host drops the captured file.
        val activity = fragment.activity as? BaseActivity ?: return
        // The single captured file is wrapped in a one-element list, and its result returns
        // through onMultiSelectResult.
        multiSelectLauncher?.launch(MultiSelectActivity.createIntent(activity, listOf(fileProvider)))
    }

    override fun setCameraLauncher(launcher: ActivityResultLauncher<Intent>?) {
        cameraLauncher = launcher
    }

    override fun getCameraLauncher(): ActivityResultLauncher<Intent>? {
        return cameraLauncher
    }

    /**
     * Each listener only forwards the tapped view to its private handler, so the view's context is
     * what the dialogs and screens opened from it use.
     */
    val callClickListener: View.OnClickListener = View.OnClickListener { onCallClicked(it) }
    val chatClickListener: View.OnClickListener = View.OnClickListener { onChatClicked(it) }
    val profileImageClickListener: View.OnClickListener = View.OnClickListener { showProfileImageOptions(it) }
    val avatarClickListener: View.OnClickListener = View.OnClickListener { onAvatarClicked(it) }
    val statusClickListener: View.OnClickListener = View.OnClickListener { onStatusClicked(it) }
    val verifyClickListener: View.OnClickListener = View.OnClickListener { onVerifyClicked(it) }
    val videoClickListener: View.OnClickListener = View.OnClickListener { onVideoClicked(it) }

    private fun observeAccountSettings() {
        // Only failures are surfaced, as an error toast; a successful result produces no feedback
        // here.
        val accountResetDataLiveData = accountSettingsViewModel.requestAccountReset()
        accountResetDataLiveData.observeUntilLoadingResult(fragment.viewLifecycleOwner, ::showAccountSettingsError)
    }

    private fun showAccountSettingsError(resource: Resource<*>) {
        if (resource.isError) {
            resource.showErrorToastWithFallback(fragment)
        }
    }

    private fun openChat() {
        val barInterface: BaseActivityInterface = (fragment.activity as? BaseActivityInterface) ?: return
        // Does nothing until a conversation has been stored through updateChat.
        val chat = chat ?: return
        // FLAG_ACTIVITY_CLEAR_TOP is passed along with the chat bundle to the host activity's
        // startBundleActivity.
        barInterface.startBundleActivity(ChatFragment.createFragmentBundle(chat), Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    /**
     * Shared by the call, chat and video paths, so that signing-key problems are handled the same
     * way in all three. Subclasses supply only onError and onSuccess.
     */
    private abstract inner class SigningKeysListener : ChatCreator.ChatCreationListener {
        override fun onSigningKeysError(error: ChatCreator.SigningKeysError) {
            launchMainShortcut {
                // If the fragment has lost its context, no dialog appears and the loading flag
                // stays set.
                val context = fragment.context ?: return@launchMainShortcut
                // The issue is built from the missing and unverified keys in the error. Of the two
                // callbacks, the first clears the loading flag and the second passes the same
                // error to retryAfterSigningKeysError.
                CryptoDialogProvider.createSignatureIssueDialog(
                    context,
                    UserSignatureIssue.fromSignatureResult(
                        error.missingSigningKeys,
                        error.unverifiedKeyParis
                    ),
                    { _, _ -> adapter.header?.loadingContactButtons = false },
                    { _, _ -> retryAfterSigningKeysError(error) }
                )
            }
        }
    }
}
