package de.zennolin.messenger.log.export

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.DialogExportBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.getNegativeButton
import de.weldetia.zennolin.extensions.getNeutralButton
import de.weldetia.zennolin.extensions.getPositiveButton
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.other.Connectivity
import de.weldetia.zennolin.other.extensions.isAdminLogin

/**
 * Export dialog with the given title, which reports to the listener once it is done and asks the
 * view model to export locally or, for admins with internet access, to the cloud.
 */
class LogExportationDialog(
    @StringRes val titleRes: Int,
    logExportListener: LogExportUI.LogExportListener
) : DialogFragment(), LogExportUI {

    override var listener: LogExportUI.LogExportListener? = logExportListener

    override val viewModel: LogExportViewModel by viewModels()

    override lateinit var model: LogExportationDialogModel
    override lateinit var activityResultLauncher: ActivityResultLauncher<String>

    override fun getLifecycleOwner(): LifecycleOwner = this

    /**
     * Set only in the show listener, so setExportEnabled and the button setup must not run before
     * the dialog is shown; a lateinit read before that throws.
     */
    lateinit var dialog: AlertDialog
    private lateinit var dialogViewBinding: DialogExportBinding

    init {
        // Runs during construction, so the permission launcher is registered before any lifecycle
        // callback.
        registerPermissionLauncher(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Notifies the listener when the view goes away, unless the cancel button has already
        // notified it before dismissing.
        listener?.onExportConfirmed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity the default dialog is returned, and the binding and model
        // stay uninitialized.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val inflater = activity.layoutInflater

        dialogViewBinding = DialogExportBinding.inflate(inflater)
        // Built before binding so the layout can bind progress visibility to it.
        model = LogExportationDialogModel(this)
        dialogViewBinding.model = model

        // Local and cloud get null listeners here and real click handlers after show, because a
        // builder handler would close the dialog on every click, while a direct button listener
        // keeps it open during export.
        val dialogBuilder = activity.createMaterialAlertDialog()
            .setView(dialogViewBinding.root)
            .setTitle(titleRes)
            .setCancelable(false)
            .setNeutralButton(R.string.cancel) { _, _ ->
                listener?.onExportConfirmed()
                listener = null
                dismiss()
            }
            .setPositiveButton(R.string.log_export_local, null)

        context?.let {
            // Decided once when the dialog is created; without the negative button only local
            // export and cancel are offered.
            if (isAdminLogin && Connectivity.hasInternetAccess(it)) {
                dialogBuilder.setNegativeButton(R.string.log_export_cloud, null)
            }
        }

        return dialogBuilder.create().apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setOnShowListener { dialog ->
                this@LogExportationDialog.dialog = dialog as? AlertDialog ?: return@setOnShowListener
                setupDialogButtons(this@LogExportationDialog.dialog)
                this@LogExportationDialog.dialog.setCanceledOnTouchOutside(false)
                this@LogExportationDialog.dialog.setCancelable(false)
            }
        }
    }

    private fun setupDialogButtons(dialog: AlertDialog) {
        dialog.getPositiveButton()?.setOnClickListener {
            startExport(it.context, LogExportUI.LogExportTarget.LOCAL)
        }
        dialog.getNegativeButton().setOnClickListener {
            startExport(it.context, LogExportUI.LogExportTarget.CLOUD)
        }
    }

    /**
     * Activates/deactivates buttons and checks
     */
    override fun setExportEnabled(value: Boolean) {
        // Cancel is disabled as well, so while an export runs the non-cancelable dialog cannot be
        // closed at all.
        dialog.getPositiveButton()?.isEnabled = value
        dialog.getNeutralButton()?.isEnabled = value
        dialog.getNegativeButton()?.isEnabled = value
        // The delete checkbox is locked along with the buttons so its choice cannot change
        // mid-export.
        dialogViewBinding.deleteCheckBox.isEnabled = value
        model.progressBarVisibility = value.toGoneVisibility()
    }
}
