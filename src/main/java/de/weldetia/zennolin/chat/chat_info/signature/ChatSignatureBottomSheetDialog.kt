package de.weldetia.zennolin.chat.chat_info.signature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogChatAccessSignatureInfoBinding
import de.weldetia.zennolin.extensions.getSerializable
import de.zennolin.messenger.core.ui.components.SCBottomSheetDialogFragment

/**
 * Class representing the bottom sheet dialog to display the signature information
 *
 * @property signatureStatus [ChatAccessSignatureStatus] to be displayed, kept in the arguments so a
 * dialog recreated by the system through the no-argument constructor restores it
 */
class ChatSignatureBottomSheetDialog() : SCBottomSheetDialogFragment<DialogChatAccessSignatureInfoBinding>(
    titleRes = R.string.chat_signature_dialog_title
) {

    constructor(signatureStatus: ChatAccessSignatureStatus) : this() {
        arguments = bundleOf(STATUS_KEY to signatureStatus)
    }

    companion object {
        private const val STATUS_KEY = "signatureStatus"
    }

    private val signatureStatus: ChatAccessSignatureStatus?
        get() = arguments?.getSerializable<ChatAccessSignatureStatus>(STATUS_KEY)

    override fun createContentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogChatAccessSignatureInfoBinding {
        // Inflates with layoutInflater instead of the inflater parameter, with no parent and no
        // attach. The status is set on the binding so the layout binds all its fields from one
        // ChatAccessSignatureStatus.
        return DialogChatAccessSignatureInfoBinding.inflate(layoutInflater, null, false)
            .apply { status = signatureStatus }
    }
}
