/*
 * Runs the key sync code entry step of the login crypto flow. When its view is created it asks the
 * view model to request a key sync, and key sync payloads from the socket event bus are stored on
 * the view model. Once the code input reaches six characters, the activate button is enabled and
 * verification starts. The verification result drives the progress flag, an error toast, or
 * closing the host activity. The buttons reach the fragment and view model through ActionHandler,
 * and the layout binding reads uiModel for button and progress state.
 */
package de.weldetia.zennolin.start.crypto.key_sync

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentLoginKeySyncCodeInputBinding
import de.weldetia.zennolin.extensions.registerToBuses
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.crypto.LoginCryptoActivity
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class KeySyncCodeInputFragment : TopBarBaseFragment() {

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var dataBinding: FragmentLoginKeySyncCodeInputBinding

    /**
     * Scoped to this fragment, so the entered code and payload survive configuration changes.
     */
    private val viewModel: KeySyncCodeInputViewModel by viewModels()

    private val actionHandler: ActionHandler by lazy {
        ActionHandler(this)
    }

    /**
     * Lazy because getString needs an attached context; it is first read in setupView.
     */
    private val headerModel: LoginHeaderUIModel by lazy {
        LoginHeaderUIModel(
            R.string.key_sync_code_input_title,
            getString(R.string.key_sync_code_input_message).toSpannedFromHtml()
        )
    }

    /**
     * The observers below write activateButtonEnabled and hasProgress here, and the layout reads
     * them through the model binding.
     */
    private val uiModel: KeySyncCodeInputUIModel by lazy {
        KeySyncCodeInputUIModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToRoot because the fragment manager attaches the returned root
        // itself.
        dataBinding = FragmentLoginKeySyncCodeInputBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Registers on every start so payload events reach onKeySyncPayloadReceived while the
        // fragment is visible.
        registerToBuses(Socket.eventBus)
    }

    override fun onPrepareBack() {
        // Clears the pending sync in the view model before the fragment is left through back
        // navigation.
        viewModel.resetSync()
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
    }

    override fun onViewLifecycleReady(lifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleReady(lifecycleOwner)
        // For example, "12345" keeps the button disabled, while "123456" enables it and starts
        // verifying at once.
        viewModel.codeInput.observe(lifecycleOwner) { input ->
            // Only verify once the complete six digit code has been entered
            if (input.length < 6) {
                uiModel.activateButtonEnabled = false
            } else {
                uiModel.activateButtonEnabled = true
                observeKeySyncState(lifecycleOwner)
            }
        }
    }

    private fun observeKeySyncState(lifecycleOwner: LifecycleOwner) {
        viewModel.verifyCode().observe(lifecycleOwner) { res ->
            if (res.isLoading) {
                // While loading, only the progress flag changes; no toast or navigation happens
                // until a final result arrives.
                uiModel.hasProgress = true
            } else {
                uiModel.hasProgress = false
                when {
                    // Counts as a failure when the result is an error or its data is not true, so
                    // a missing value is also rejected.
                    res.isError || res.data.isNotTrue() -> {
                        // Maps the key sync error code to the message shown to the user
                        val errorId = when (res.apiError?.code ?: ErrorCode.UNKNOWN_ERROR.value) {
                            0 -> R.string.empty_code
                            1 -> R.string.key_not_yet_received
                            2 -> R.string.wrong_crypto_code
                            else -> R.string.error_occurred
                        }
                        showShortToastResForFragment(errorId)
                    }
                    else -> {
                        (activity as? LoginCryptoActivity)?.cancelAndFinish()
                    }
                }
            }
        }
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        Socket.eventBus.register(this)

        // Sends the initial key sync request once the view exists; resend repeats this same call.
        viewModel.requestKeySync()
    }

    override fun setupView(view: View, context: Context) {
        // Lets LiveData-backed binding expressions update with the view lifecycle.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.headerModel = headerModel
        dataBinding.model = uiModel
        dataBinding.actionHandler = actionHandler
        dataBinding.viewModel = viewModel
    }

    @Subscribe
    fun onKeySyncPayloadReceived(payload: KeySyncPayloadMessage.Payload) {
        // Stores the payload the view model needs to check the code, then posts focus to the input
        // so it runs after pending view work.
        viewModel.payload = payload
        dataBinding.codeInput.post { dataBinding.codeInput.focus() }
    }

    companion object {
        fun createBundle(): FragmentCreationBundle = FragmentCreationBundle.Builder(
            KeySyncCodeInputFragment::class.java,
            LoginCryptoActivity::class.java
        ).build()
    }

    private class ActionHandler(fragment: KeySyncCodeInputFragment) :
        IKeySyncCodeInputActionHandler {

        override val activateListener: View.OnClickListener = View.OnClickListener { view ->
            fragment.observeKeySyncState(fragment.viewLifecycleOwner)
        }

        override val logoutListener: View.OnClickListener =
            View.OnClickListener { view: View? ->
                val activity = fragment.activity ?: App.getCurrentActivity() ?: return@OnClickListener

                // Uses the current app activity when the fragment is detached; if neither exists,
                // the click is ignored.
                LogoutResetActivity.start(activity)
            }

        override val resendListener: View.OnClickListener =
            View.OnClickListener {
                // Resend asks the other devices again, as the view does when it is first created.
                fragment.viewModel.requestKeySync()
            }
    }
}
