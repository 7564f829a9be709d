/*
 * Fragment screen that starts a key sync in its view model when created and listens on the socket
 * event bus for incoming sync payloads. Each payload is handed to the UI model, and the pin entry
 * is reset on the UI thread. Registration happens in onCreateFragment and unregistration in
 * onDestroy, so bus events arrive for the whole fragment lifetime. Aborting cancels the sync.
 */
package de.zennolin.messenger.security.device.key_sync.input.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.common.eventbus.Subscribe
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.CryptoActivity
import de.weldetia.zennolin.databinding.FragmentKeySyncCodeInputBinding
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.crypto.CryptoBaseFragment
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel
import de.zennolin.messenger.security.device.key_sync.input.view.model.KeySyncCodeInputUIModel

class KeySyncCodeInputFragment : CryptoBaseFragment<FragmentKeySyncCodeInputBinding>() {

    private val viewModel by viewModels<KeySyncCodeInputViewModel>()

    private var uiModel: KeySyncCodeInputUIModel? = null

    //region Lifecycle
    override fun getTitleRes() = R.string.key_sync_code_input_title

    override fun getDescriptionRes() = R.string.key_sync_code_input_message

    override fun shouldShowDescription(): Boolean = true

    override fun getLayoutRes() = R.layout.fragment_key_sync_code_input

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKeySyncCodeInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the socket bus joined in onCreateFragment, so the destroyed fragment no
        // longer receives payload events.
        unregisterFromBusesSafely(Socket.eventBus)
    }

    override fun onCreateFragment(savedInstanceState: Bundle?) {
        super.onCreateFragment(savedInstanceState)
        Socket.eventBus.register(this)
        viewModel.startKeySync()
    }

    override fun initViews(view: View, context: Context) {
        super.initViews(view, context)

        // Without a CryptoActivity host no UI model is built, so the null-safe call in the payload
        // handler skips storing payloads.
        val activity = activity as? CryptoActivity ?: return
        uiModel = KeySyncCodeInputUIModel(
            activity = activity,
            viewModel = viewModel
        ).also {
            binding.model = it
            binding.actionHandler = KeySyncCodeInputUIModel.ActionHandler(it)
        }
    }
    //endregion

    @Subscribe
    fun onKeySyncPayloadReceived(payload: KeySyncPayloadMessage.Payload) {
        uiModel?.setPayload(payload)

        // Resetting the pin entry touches a view, so it is posted to the UI thread, whatever
        // thread delivered the event.
        GUIUtils.runOnUiThread(Runnable {
            binding.pinEntry.reset()
        })
    }

    override fun onAbort() {
        // Cancels the sync started in onCreateFragment.
        viewModel.cancelKeySync()
    }
}
