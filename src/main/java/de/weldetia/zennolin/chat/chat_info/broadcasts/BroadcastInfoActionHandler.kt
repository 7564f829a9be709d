/*
 * Handles user actions on a broadcast's info screen. The settings action asks for confirmation and
 * then deletes the broadcast. The search action opens a rename dialog, and the members action
 * pushes the member list. The rename flow runs from the dialog's positive button through
 * submitRename, which validates the name and starts the request, to onRenameResult. onRenameResult
 * either confirms and dismisses the dialog or clears its progress and shows the error. The delete
 * flow runs from confirmDelete to onDeleteResult, which finishes the activity on success.
 */
package de.weldetia.zennolin.chat.chat_info.broadcasts

import android.content.DialogInterface
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoActionHandler
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel
import de.weldetia.zennolin.chat.chat_info.members.ChatMembersFragment
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.media_handling.result_receiver.registerForCameraResult

class BroadcastInfoActionHandler
constructor(fragment: BaseChatInfoFragment, chatInfoUiModel: ChatInfoUIModel) :
    BaseChatInfoActionHandler(fragment, chatInfoUiModel) {

    companion object {
        /**
         * The same tag is used to show the dialog and to find it again in childFragmentManager, so
         * both uses must stay in sync.
         */
        const val TEXT_INPUT_DIALOG_TAG = "text-input-dialog"
    }

    init {
        // Registration only happens when the fragment is attached to an activity. Reading
        // viewLifecycleOwner needs the fragment's view to exist when the handler is constructed.
        fragment.activity?.let { registerForCameraResult(it, fragment.viewLifecycleOwner) }
    }

    private fun confirmDelete(dialog: DialogInterface, which: Int) {
        // The dialog and which parameters are unused; they only match the dialog button listener
        // signature.
        broadcastsViewModel.deleteBroadcast(chatId).observeUntilFinished(lifecycleOwner, ::onDeleteResult)
    }

    private fun onDeleteResult(result: Resource<*>) {
        // Loading emissions are skipped, so only a final status triggers the finish, the toast or
        // the error.
        if (result.isLoading) return
        when (result.status) {
            Resource.Status.SUCCESS -> {
                activity?.finish()
                fragment.showShortToastResForFragment(R.string.broadcast_delete_success)
            }
            Resource.Status.ERROR -> result.showErrorToast(fragment)
            else -> {
            }
        }
    }

    private fun submitRename(dialog: SCTextInputDialog, id: Int) {
        // Trimming drops leading and trailing characters up to the space character, including
        // control characters. For example, "  Team \n" becomes "Team", and input made only of
        // spaces becomes empty.
        val newName = dialog.getText().trim { it <= ' ' }.toString()

        if (newName.isEmpty()) {
            dialog.setError(fragment.getString(R.string.rename_broadcast_name_empty_error))
            return
        }

        // Progress is turned off only on the failure path; on success the dialog is dismissed
        // instead.
        dialog.setProgress(true)
        broadcastsViewModel.renameBroadcast(chatId, newName).observeUntilLoadingResult(dialog) {
            onRenameResult(dialog, it)
        }
    }

    private fun onRenameResult(dialog: SCTextInputDialog, result: Resource<*>) {
        if (result.isLoading) return

        when (result.status) {
            Resource.Status.SUCCESS -> {
                fragment.showShortToastResForFragment(R.string.broadcast_rename_success)
                dialog.dismiss()
            }
            else -> {
                dialog.setProgress(false)
                GUIUtils.showSnackbar(
                    dialog.editText,
                    result.message,
                    5000L
                )
            }
        }
    }

    // For broadcasts, the settings action is used to confirm and delete the broadcast.
    override fun openChatSettings() {
        val context = fragment.context ?: return
        context.createMaterialAlertDialogCentered()
            .setMessage(R.string.broadcasts_delete_dialog_message)
            .setNegativeButton(R.string.cancel, ::dismissDialog)
            .setPositiveButton(R.string.ok, ::confirmDelete)
            .show()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    override fun showMembers(filter: ChatMembersData.Filter) {
        fragment.pushFragmentFromBundle(
            ChatMembersFragment.createArguments(chatInfoUIModel.chat, filter),
            true
        )
    }

    // For broadcasts, the search action opens a rename dialog prefilled with the current chat
    // name.
    override fun openChatSearch() {
        val dialog = SCTextInputDialog.Builder(
            fragment.getString(R.string.rename_broadcast),
            inputHint = fragment.getString(R.string.broadcast_name_hint),
            inputText = chatInfoUIModel.chatName,
            positiveText = fragment.getString(R.string.rename),
            negativeText = fragment.getString(R.string.cancel),
            focusOnShow = false
        ).build().also { it.isCancelable = true }

        // The listener is attached before showing; after recreation, the fragment calls
        // bindSubmitListener again to reattach it.
        bindSubmitListener(dialog)

        dialog.show(fragment.childFragmentManager, TEXT_INPUT_DIALOG_TAG)
    }

    // Defaults to the dialog already shown under TEXT_INPUT_DIALOG_TAG, if any
    fun bindSubmitListener(
        dialog: SCTextInputDialog? =
            fragment.childFragmentManager.findFragmentByTag(TEXT_INPUT_DIALOG_TAG) as? SCTextInputDialog
    ) {
        dialog?.positiveListener = SCTextInputDialog.ClickListener(::submitRename)
    }
}
