/*
 * A dialog that creates a folder when no file is given, or renames the given file, using a name
 * edited through a bound FileNameUIModel. The positive button and the keyboard's done action both
 * lead to submit(). A blank name shakes the field. Otherwise the matching view-model request is
 * observed, and its loading, error and success states drive the model's creating flag and hint,
 * dismissing on success. onCreateDialog inflates the binding and attaches the model, onShow takes
 * over the positive button, and onStart focuses the field and opens the keyboard.
 */
package de.weldetia.zennolin.cloud.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.model.FileNameUIModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.databinding.DialogFragmentCreateFolderBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.extensions.showKeyboard
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener
import de.weldetia.zennolin.other.extensions.getFragmentContext
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeNonNull
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.enums.Type

class FileNameDialogFragment(
    private val file: File_Room? = null,
    private val filesViewModel: CloudFilesViewModel,
    private val type: Type? = null,
    private val storageID: Long = unsetLong()
) : DialogFragment(), DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    /**
     * Das [DialogFragmentCreateFolderBinding], welches im [.onCreateDialog] initialisiert wird.
     */
    private lateinit var binding: DialogFragmentCreateFolderBinding

    /**
     * Scoped to this fragment and used only by the rename path.
     */
    private val cloudFileViewModel: CloudFileViewModel by viewModels()

    /**
     * Stays null until onShow, so every use goes through a safe call.
     */
    private var positiveButton: Button? = null

    /**
     * Created on first access through binding.model in onCreateDialog, before onShow, so
     * positiveButtonState gets null and the real button is handed over later in onShow. An
     * existing file's name is editable only if it is a folder; a new folder's name is always
     * editable.
     */
    private val uiModel: FileNameUIModel by lazy {
        FileNameUIModel(
            isCreatingFolder = file == null,
            isFileNameEditable = file?.isFolder ?: true,
            fileNameText = file?.name ?: "",
            positiveButtonState = positiveButton,
            filenameDoneListener = object : OnSoftKeyboardActionDoneListener {
                override fun onActionDone() {
                    submit()
                }

            }
        )
    }

    private fun submit() {
        // A request in flight sets isCreating on LOADING, so repeated taps or done actions are
        // ignored until an error clears it.
        if (uiModel.isCreating) return
        val b = binding.etFolderName
        val filename = uiModel.name
        // isBlank also catches names of only whitespace, such as "   ".
        if (filename.isBlank()) {
            val shake: Animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
            b.animation = shake
            b.background = ContextCompat.getDrawable(
                b.context,
                R.drawable.edit_text_material_design_danger
            )
            b.startAnimation(shake)
        } else {
            if (file == null) {
                // A folder request is only sent when a type and a set storage ID were both
                // supplied; otherwise submit quietly does nothing.
                if (type != null && !storageID.isUnsetLong()) {
                    filesViewModel.createFolder(filename, type, storageID).observe(this) { res ->
                        when (res.status) {
                            Resource.Status.LOADING -> uiModel.isCreating = true
                            Resource.Status.ERROR -> {
                                // Errors show the message as the hint and clear isCreating so the
                                // user can retry.
                                uiModel.hint = res.getErrorMessage(b.context)
                                uiModel.isCreating = false
                            }
                            Resource.Status.SUCCESS -> {
                                dismiss()
                            }
                            else -> {}
                        }
                    }
                }
                // Returning here skips the button disabling and refocus below, which only the
                // blank-name and rename paths reach.
                return
            }
            cloudFileViewModel.renameFile(file, filename).observeNonNull(this) { res ->
                when (res.status) {
                    Resource.Status.LOADING -> uiModel.isCreating = true
                    Resource.Status.ERROR -> {
                        uiModel.hint = res.getErrorMessage(b.context)
                        uiModel.isCreating = false
                    }
                    Resource.Status.SUCCESS -> {
                        // A successful rename carries a Boolean. True closes the dialog. False
                        // shows a localized unknown-server-error hint and allows another attempt.
                        if (res.data.isTrue()) {
                            dismiss()
                        }
                        if (res.data.isFalse()) {
                            uiModel.hint = ServerErrorUtils.getLocalizedError(
                                getString(R.string.server_short_unknown_error),
                                b.context
                            )
                            uiModel.isCreating = false
                        }
                    }
                    else -> {}
                }
            }
        }
        positiveButton?.isEnabled = false
        b.requestFocus()
    }

    override fun onShow(dialog: DialogInterface?) {
        // Shows of anything other than an AlertDialog are ignored.
        val alertDialog = dialog as? AlertDialog ?: return
        val text = binding.etFolderName
        // Puts the cursor at the end of any prefilled name; for example, with a 7-character name
        // the cursor sits after the last character.
        text.setSelection(binding.etFolderName.text?.length ?: 0)
        positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        uiModel.setPositiveButtonEnabledState(positiveButton)
        // Replacing the button's click listener stops AlertDialog from dismissing automatically,
        // so the dialog only closes on a successful request.
        positiveButton?.setOnClickListener { submit() }
    }

    override fun onStart() {
        super.onStart()
        binding.etFolderName.requestFocus()
        binding.etFolderName.showKeyboard()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // If there is no activity or no binding, the default dialog is returned instead.
        activity?.inflateBinding<DialogFragmentCreateFolderBinding>(R.layout.dialog_fragment_create_folder)?.let {
            binding = it

            val view = binding.root
            val builder = getFragmentContext().createAlertDialogBuilder()
                .setView(view)
                .setPositiveButton(if (file == null) R.string.bn_create_folder else R.string.rename, null)
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)

            val dialog = builder.create()
            binding.model = uiModel

            dialog.setOnShowListener(this)
            return dialog
        } ?: return super.onCreateDialog(savedInstanceState)
    }
}
