/*
 * Shows the emoji sequence a user must match on another device to log in there, and tracks the
 * state of that login request. newBundle packs the email, the emoji characters and the initial
 * request state, and handleArguments reads them back. The request state lives in
 * NewDeviceViewModel so that it outlives the view. setupView builds the emoji, header and device
 * UI models and binds them with an action handler; state changes are written back to the view
 * model through a callback. Both the back press and the handler's cancel action open a
 * confirmation dialog, whose positive button cancels the request and pops the back stack.
 */
package de.weldetia.zennolin.start.login.another_device.new_device

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.databinding.FragmentNewDeviceEmojisBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.findFragmentManager
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginBaseFragment
import de.weldetia.zennolin.start.login.another_device.new_device.models.LoginDeviceActionHandler
import de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceUIModel
import de.weldetia.zennolin.start.login.another_device.new_device.models.NewDeviceViewModel
import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel
import de.zennolin.messenger.zennolin_emojis.ZennolinEmoji
import de.zennolin.messenger.zennolin_emojis.ZennolinEmojiUtils

class NewDeviceEmojisFragment : LoginBaseFragment() {
    companion object {
        private const val EMOJI_KEY = "EMOJI_STRING_KEY"
        private const val EMAIL_KEY = "EMAIL_STRING_KEY"
        private const val AUTH_REQUEST_STATE_KEY = "AUTH_REQUEST_STATE_KEY"

        /**
         * The initial state comes from authRequestWasSent: true gives WAITING and false gives
         * BLOCKED, so a freshly created bundle never carries UNDEFINED.
         */
        @JvmStatic
        fun newBundle(authRequestWasSent: Boolean, email: String, emojiChars: String): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                NewDeviceEmojisFragment::class.java,
                LoginActivity::class.java,
            )
                .withString(EMAIL_KEY, email)
                .withString(EMOJI_KEY, emojiChars)
                .withEnum(
                    AUTH_REQUEST_STATE_KEY,
                    if (authRequestWasSent) AuthRequestState.WAITING
                    else AuthRequestState.BLOCKED,
                )
                .build()
    }

    /**
     * Reads the lateinit headerModel, so it throws if accessed before setupView has assigned it.
     */
    override val headerUIModel: LoginHeaderUIModel
        get() = headerModel

    private val authViewModel by viewModels<AuthViewModel>()
    /**
     * Scoped to this fragment, so authRequestState survives view recreation while the fragment's
     * view model store lives.
     */
    private val newDeviceViewModel by viewModels<NewDeviceViewModel>()
    @VisibleForTesting
    lateinit var binding: FragmentNewDeviceEmojisBinding
    private lateinit var uiModel: NewDeviceUIModel
    private lateinit var headerModel: LoginHeaderUIModel
    private lateinit var emojisUIModel: EmojisUIModel
    private lateinit var actionHandler: LoginDeviceActionHandler


    private lateinit var emojiChars: String
    private lateinit var email: String
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentNewDeviceEmojisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // uiModel is lateinit and only assigned in setupView, so the timer is only cancelled when
        // the view was set up before it is destroyed.
        if (this::uiModel.isInitialized) uiModel.cancelTimer()
    }


    /**
     * Showing the dialog does not navigate by itself; leaving the screen happens only through the
     * dialog's positive button.
     */
    override fun onBackPressHandled(): Boolean {
        showCancelDialog()
        return false
    }

    override fun handleArguments(arguments: Bundle) {
        emojiChars = arguments.getString(EMOJI_KEY, "")
        email = arguments.getString(EMAIL_KEY, "")
        // Seeds the state only while it is still UNDEFINED, so a state already advanced through
        // onStateChanged is not reset to the original argument when arguments are handled again.
        if (newDeviceViewModel.authRequestState == AuthRequestState.UNDEFINED) {
            newDeviceViewModel.authRequestState =
                FragmentCreationBundle.getEnumExtra(
                    arguments,
                    AUTH_REQUEST_STATE_KEY,
                    AuthRequestState.entries.toTypedArray()
                ) ?: AuthRequestState.UNDEFINED
        }
    }

    /**
     * Missing arguments fall back to blank strings in handleArguments, so setup is skipped unless
     * both strings have content and the request state is known.
     */
    override fun shouldSetupView(): Boolean =
        this::emojiChars.isInitialized && this.emojiChars.isNotBlank()
                && this::email.isInitialized && this.email.isNotBlank()
                && newDeviceViewModel.authRequestState != AuthRequestState.UNDEFINED

    override fun setupView(view: View, context: Context) {


        emojisUIModel = EmojisUIModel(R.string.login_another_device_dialog_emoji_description, listOf())
        binding.emojisModel = emojisUIModel
        // Maps each Char of emojiChars, in order, to one emoji; for example, a three-character
        // string yields a list of three emojis.
        emojisUIModel.emojis = (mutableListOf<ZennolinEmoji>().apply {
            emojiChars.forEach { add(ZennolinEmojiUtils.getEmojiForChar(it, context)) }
        })

        val subTitleRes = R.string.login_another_device_dialog_emoji_description
        val subTitle = context.getString(subTitleRes)
        headerModel = LoginHeaderUIModel(
            R.string.login_another_device_dialog_emoji_title,
            subTitle,
        )
        // Must follow the headerModel assignment, since headerUIModel reads that lateinit field.
        binding.headerModel = headerUIModel

        val readyText = context.getString(R.string.login_another_device_dialog_description_ready)
        val emojiText = context.getString(R.string.login_another_device_dialog_emoji_description)
        val blockedText = context.getString(R.string.login_another_device_description_blocked)
        // The spam timer is keyed by email, so timer state is tied to the account and not to this
        // fragment instance.
        val spamTimerKey = SpamTimerKey.forLoginDevice(email)
        // Starts from the view model's current state, and onStateChanged writes each change back,
        // keeping both in step across recreation.
        uiModel = NewDeviceUIModel(
            headerModel = headerUIModel,
            readyDescription = readyText,
            waitingDescription = emojiText,
            blockedDescription = blockedText,
            _authRequestState = newDeviceViewModel.authRequestState,
            timerKey = spamTimerKey,
            onStateChanged = {
                newDeviceViewModel.authRequestState = it
            }
        )
        binding.newDeviceModel = uiModel
        actionHandler = LoginDeviceActionHandler(
            email = email,
            uiModel = uiModel,
            viewModel = authViewModel,
            onError = {
                if (it != null) NavigationUtils.showAnotherDeviceError(this, it)
            },
            onCancel = { showCancelDialog() }
        )
        binding.action = actionHandler
    }

    private fun showCancelDialog() {
        // Returns without showing anything when the fragment is detached and has no context.
        val context = context ?: return
        context.createMaterialAlertDialogCentered(alwaysVertical = true).apply {
            setIcon(R.drawable.ic_close_circle)
            setTitle(R.string.cancel_login_title)
            setMessage(R.string.login_another_device_cancel_message)
            setPositiveButton(R.string.cancel_login_positive) { _, _ ->
                cancelAuthRequest()
            }
            setNegativeButton(R.string.cancel_login_negative) { _: DialogInterface, _: Int ->
                logDebug("Auth request cancel was cancelled")
            }
        }.show()
    }

    private fun cancelAuthRequest() {
        launchIo {
            // The result is only logged; neither a failure nor a success changes the UI here.
            val wasSuccessful = authViewModel.cancelAuthRequest().awaitData()
            if (wasSuccessful.isNotTrue()) {
                logError("Failed to cancel auth request")
            } else {
                logInfo("Successfully cancelled auth request")
            }
        }
        // Popped in this method, not inside the coroutine, so navigation does not depend on
        // whether the cancel call succeeds. requireParentFragment throws if this fragment has no
        // parent.
        requireParentFragment().context?.findFragmentManager()?.popBackStack()
    }
}
