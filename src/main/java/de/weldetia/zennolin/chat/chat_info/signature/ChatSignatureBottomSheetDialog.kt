package de.weldetia.zennolin.chat.chat_info.signature

import android.view.LayoutInflater
import android.view.ViewGroup

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.DialogChatAccessSignatureInfoBinding
import de.zennolin.messenger.core.ui.components.SCBottomSheetDialogFragment

/**
 * Class representing the bottom sheet dialog to display the signature information
 *
 * @property signatureStatus [ChatAccessSignatureStatus] to be displayed
 */
class ChatSignatureBottomSheetDialog(
    private val signatureStatus: ChatAccessSignatureStatus
) : SCBottomSheetDialogFragment<DialogChatAccessSignatureInfoBinding>(
    titleRes = R.string.chat_signature_dialog_title
) {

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
