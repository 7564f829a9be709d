/*
 * Runs the screen where a key sync code is entered, wiring a view model, a UI model and click
 * handlers into one data-bound layout. When the fragment is created it registers with the socket
 * event bus and requests a key sync. Each payload from the bus goes to the view model and then
 * refreshes the pin entry. Once the observed code reaches six characters, the button is enabled
 * and a code check starts. The check result sets the progress flag, and then either finishes the
 * hosting activity or shows an error message.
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
import de.weldetia.zennolin.databinding.FragmentMegolmKeySyncCodeInputBinding
import de.weldetia.zennolin.extensions.showMessage
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.crypto.MegolmCryptoActivity
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel
import de.zennolin.messenger.ui_models.AppBarModel

class MegolmKeySyncCodeInputFragment : TopBarBaseFragment() {

    companion object {
        /**
         * Pairs this fragment with MegolmCryptoActivity as its host activity.
         */
        fun newBundle(): FragmentCreationBundle {
            return FragmentCreationBundle.Builder(MegolmKeySyncCodeInputFragment::class.java, MegolmCryptoActivity::class.java).build()
        }
    }

    /**
     * Assigned only in onCreateView; bindLayout and the bus handler read it, so they must run
     * after the view has been inflated.
     */
    private lateinit var dataBinding: FragmentMegolmKeySyncCodeInputBinding

    private val viewModel: KeySyncCodeInputViewModel by viewModels()
    private val uiModel: MegolmKeySyncCodeInputUIModel by lazy { MegolmKeySyncCodeInputUIModel() }

    private val headerModel by lazy {
        MegolmLoginHeaderUIModel(
            R.string.key_sync_code_input_title,
            getString(R.string.key_sync_code_input_message).toSpannedFromHtml()
        )
    }

    /**
     * The listeners call back into this fragment's view model and methods, so they share its state
     * rather than holding their own.
     */
    private val actionHandler by lazy {
        object : IMegolmKeySyncCodeInputActionHandler {
            override val logoutClickListener: View.OnClickListener = View.OnClickListener { onLogoutClick(it) }
            override val submitClickListener: View.OnClickListener = View.OnClickListener { onSubmitClick(it) }
            override val retryClickListener: View.OnClickListener = View.OnClickListener { onRetryClick(it) }

            private fun onLogoutClick(view: View) {
                (activity ?: App.getCurrentActivity())?.let {
                    LogoutResetActivity.start(it)
                }
            }

            private fun onSubmitClick(view: View) {
                // Submit sends a fresh key sync request, the same call made on creation; it does
                // not check the code.
                viewModel.requestKeySync()
            }

            private fun onRetryClick(view: View) {
                // Adds one more observer to a new check; viewLifecycleOwner throws if the view
                // does not exist at that moment.
                observeCodeCheck(viewLifecycleOwner)
            }
        }
    }

    override fun configureAppBar(appBarModel: AppBarModel, context: Context) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = FragmentMegolmKeySyncCodeInputBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun bindLayout(view: View, context: Context) {
        // Without a lifecycle owner, LiveData bound in the layout would not push updates to the
        // views.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.headerUIModel = headerModel
        dataBinding.inputUIModel = uiModel
        dataBinding.actionHandler = actionHandler
        dataBinding.viewModel = viewModel
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {
        super.onFragmentCreated(savedInstanceState)
        // Registers before requesting, so the subscriber is already in place when a payload comes
        // back.
        Socket.eventBus.register(this)
        viewModel.requestKeySync()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onFragmentCreated; the subscription outlives view
        // recreation until the fragment itself is destroyed.
        unregisterFromBusesSafely(Socket.eventBus)
    }

    /**
     * Guava's EventBus calls this for each posted Payload; the pinEntry.post queues the refresh on
     * the view's message queue.
     */
    @Subscribe
    fun onKeySyncPayloadReceived(payload: KeySyncPayloadMessage.Payload) {
        viewModel.onPayloadReceived(payload)
        dataBinding.pinEntry.post {
            dataBinding.pinEntry.update()
        }
    }

    override fun observeInputLength(lifecycleOwner: LifecycleOwner) {
        super.observeInputLength(lifecycleOwner)
        viewModel.code.observe(lifecycleOwner) {
            // For example, "12345" keeps the button disabled, while "123456" enables it and starts
            // a check; every later change at six or more characters starts another check.
            if (it.length < 6) {
                uiModel.activateButtonEnabled = false
            } else {
                uiModel.activateButtonEnabled = true
                observeCodeCheck(lifecycleOwner)
            }
        }
    }

    // Shows progress while the entered code is checked, then continues or shows the matching error
    private fun observeCodeCheck(lifecycleOwner: LifecycleOwner) {
        // Each call observes the LiveData that checkCode returns, tied to the given owner, so its
        // observers stop with that lifecycle.
        viewModel.checkCode().observe(lifecycleOwner) { result ->
            if (result.isLoading()) {
                uiModel.hasProgress = true
            } else {
                uiModel.hasProgress = false
                // Finishing requires no error and data for which isNotTrue() is false; anything
                // else falls through to the error mapping.
                if (!result.isError() && !result.data.isNotTrue()) {
                    (activity as? MegolmCryptoActivity)?.cancelAndFinish()
                } else {
                    // A missing apiError falls back to UNKNOWN_ERROR's value; codes 0, 1 and 2 get
                    // their own messages, and all others show the generic one.
                    when (result.apiError?.code ?: ErrorCode.UNKNOWN_ERROR.value) {
                        0 -> showMessage(R.string.empty_code)
                        1 -> showMessage(R.string.key_not_yet_received)
                        2 -> showMessage(R.string.wrong_crypto_code)
                        else -> showMessage(R.string.error_occurred)
                    }
                }
            }
        }
    }

    /**
     * Hook from the base class, forwarded to the view model to stop the pending sync.
     */
    override fun cancelSync() {
        viewModel.cancelKeySync()
    }
}
