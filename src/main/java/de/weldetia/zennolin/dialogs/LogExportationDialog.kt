/*
 * Shows a non-cancelable export dialog and exports log files in one of two ways. The positive
 * button saves them locally, first requesting storage permission on older Android versions. The
 * negative button, added only when log upload is enabled and a connection exists, uploads them
 * while showing a progress bar. Both paths read results from the view model's observable data,
 * disable the controls while work runs and enable them again afterwards. The listener is told
 * exactly once, guarded by a shared flag: finished on success or denied permission, cancelled on
 * cancel or on destruction.
 */
package de.weldetia.zennolin.dialogs

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.about.LogExportViewModel
import de.weldetia.zennolin.about.LogFileModel
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.databinding.DialogExportBinding
import de.weldetia.zennolin.dialogs.file_preview.model.LogExportationDialogModel
import de.weldetia.zennolin.extensions.createDialogBuilder
import de.weldetia.zennolin.extensions.showShortFormattedToastForFragment
import de.weldetia.zennolin.extensions.showPluralToast
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.Connectivity
import de.weldetia.zennolin.other.extensions.isLogUploadEnabled
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.observeUntil
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.jalvirio.zennolin.stashlog.logError
import kotlin.math.min

/**
 * Dialog that handles the exportation of the logfiles, either to the local storage or as an upload.
 */
class LogExportationDialog(
    /**
     * Message that will be shown in the dialog
     */
    val message: String,

    /**
     * Title of the dialog
     */
    val title: String,

    /**
     * A listener that gets notified when the export is cancelled or finished.
     */
    val logExportListener: LogExportListener
) : DialogFragment() {
    /**
     * Bound to the layout in onCreateDialog; holds the message, progress values, bar visibility
     * and the isCancelable flag, which both export paths pass on as their deleteAfterSuccess
     * argument.
     */
    private var model = LogExportationDialogModel("")

    /**
     * Set before every listener call, so that onDestroy only sends its fallback cancellation when
     * nothing was sent yet.
     */
    private var listenerNotified = false

    private val viewModel: LogExportViewModel by viewModels()

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is created; results arrive in onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), this::onPermissionResult)

    /**
     * Handles the answer to the request launched by onPositiveClicked. A denial still reports
     * onExportFinished, not onExportCancelled, and closes the dialog.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            exportLogFile(model.isCancelable)
        } else {
            listenerNotified = true
            launchMain { logExportListener.onExportFinished() }
            dismiss()
        }
    }

    /**
     * Assigned in onCreateDialog only when an activity exists.
     */
    private lateinit var binding: DialogExportBinding

    /**
     * Dialog instance
     */
    lateinit var dialog: AlertDialog

    /**
     * Will disable and enable the dialog buttons depending on [buttonsEnabled] and hides the progressbar
     * while they are enabled.
     */
    private fun setButtonsEnabled(buttonsEnabled: Boolean) {
        // The buttons are looked up with safe calls, so a button that does not exist is skipped.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = buttonsEnabled
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.isEnabled = buttonsEnabled
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isEnabled = buttonsEnabled
        binding.optionView.isEnabled = buttonsEnabled
        model.setProgressBarVisibility(if (buttonsEnabled) View.GONE else View.VISIBLE)
    }

    /**
     * Will observe the upload progress until all files are uploaded and starts the upload of the logs
     */
    private fun observeProgress(deleteAfterSuccess: Boolean) {
        // The lambda's Boolean result tells observeUntil whether the observation is done; it is
        // false for the reset case and true once both counters are equal. For example, h() = 3 and
        // i() = 3 sets progress 3 of 3 and returns true.
        viewModel.uploadProgress().observeUntil(this) {
            // A zero first counter with a positive second one resets the progress and the UI state
            // instead of updating them.
            if (it.h() == 0 && it.i() > 0) {
                resetExport()
                return@observeUntil false
            }

            updateUploadProgress(it.h(), it.i())
            it.h() == it.i()
        }

        // The progress observer is attached before the upload starts.
        exportLogFiles(deleteAfterSuccess)
    }

    private fun exportLogFile(deleteAfterSuccess: Boolean) {
        // Uses plain observe rather than an until-variant, so loading states are skipped here and
        // only finished results are handled.
        viewModel.exportLocally(deleteAfterSuccess).observe(this) {
            if (!it.isLoading()) {
                val logFileType = it.data

                // Falls back to an empty type name when the result has no data, so the toast
                // format still gets an argument.
                val type: String = logFileType?.let { type ->
                    getString(type.typeNameRes)
                } ?: ""

                // Runs for both error and success, so after an error the user can pick another
                // option.
                setButtonsEnabled(true)

                when {
                    it.isError() ->
                        launchMain {
                            this@LogExportationDialog.showShortFormattedToastForFragment(R.string.export_log_local_error, type)
                        }
                    it.isSuccess() -> {
                        launchMain {
                            this@LogExportationDialog.showShortFormattedToastForFragment(R.string.export_log_local_success, type)
                        }

                        listenerNotified = true
                        launchMain { logExportListener.onExportFinished() }
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Will fetch the needed log files and upload them.
     *
     * On error will notify user and reenable dialog buttons.
     */
    private fun exportLogFiles(deleteAfterSuccess: Boolean) {
        context?.let {
            // Errors re-enable the controls but keep the dialog open; success shows a toast,
            // notifies the listener and dismisses.
            viewModel.uploadLogFiles(it, deleteAfterSuccess).observeUntilLoadingResult { res ->
                when {
                    res.isError -> {
                        setButtonsEnabled(true)
                        launchMain {
                            showUploadFailure(res.data)
                        }
                    }
                    res.isSuccess -> {
                        launchMain {
                            showUploadSuccess(res.data)
                        }
                        listenerNotified = true
                        launchMain { logExportListener.onExportFinished() }
                        dismiss()
                    }
                }
            }
        } ?: logError("Context was null, can't export files")
    }

    /**
     * Will reset the ui in a way that preparation can start again.
     */
    private fun resetExport() {
        model.setExportFinished(false)
        model.setProgress(0)
        // Sets the DialogFragment's own cancelable property, not the model flag used as
        // deleteAfterSuccess.
        isCancelable = false
    }

    /**
     * Click listener for the cancel button
     */
    private fun onCancelClicked(di: DialogInterface, i: Int) {
        listenerNotified = true
        launchMain {
            logExportListener.onExportCancelled()
        }
        dismiss()
    }

    private fun onDialogShown(di: DialogInterface) {
        // The buttons are wired here because AlertDialog.getButton only returns the views once the
        // dialog has been shown. Replacing their click listeners stops the automatic dismiss, so
        // the dialog stays open while the export runs.
        dialog = di as? AlertDialog ?: return
        setupButtons(dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    private fun setupButtons(alertDialog: AlertDialog) {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setOnClickListener { onPositiveClicked(it) }

        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setOnClickListener { onNegativeClicked(it) }
    }

    private fun onPositiveClicked(view: View) {
        setButtonsEnabled(false)
        context?.let { context ->
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !SystemPermissionUtils.hasStoragePermission(context)) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }

            exportLogFile(model.isCancelable)
        }
    }

    private fun onNegativeClicked(view: View) {
        setButtonsEnabled(false)
        // Starts the upload path.
        observeProgress(model.isCancelable)
    }

    /**
     * Will trigger the progressbar on UI to update its progress and values.
     * @param uploadedFiles Files uploaded so far
     * @param filesToUpload total files to upload
     */
    private fun updateUploadProgress(uploadedFiles: Int, filesToUpload: Int) {
        // Clamps the count to the total; for example, 5 uploaded of 4 shows 4 of 4 and makes the
        // dialog cancelable.
        val currentUploadedFiles = min(filesToUpload, uploadedFiles).toInt()
        model.setProgress(currentUploadedFiles)
        model.setProgressMax(filesToUpload)
        if (currentUploadedFiles >= filesToUpload) {
            isCancelable = true
        }
    }

    /**
     * Runs on every destruction. Listeners receive onExportCancelled here only if they were not
     * notified before.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Covers every exit that did not notify the listener, such as the system destroying the
        // fragment.
        if (!listenerNotified) {
            listenerNotified = true
            launchMain {
                logExportListener.onExportCancelled()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity there is nothing to inflate, so a plain default dialog is returned
        // and binding stays uninitialized.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val inflater = activity.layoutInflater
        binding = DialogExportBinding.inflate(inflater)

        model.setMessage(message)

        binding.setModel(model)

        val builder =
            activity.createDialogBuilder()
                .setView(binding.root)
                .setTitle(this.title)
                .setCancelable(false)
                .setNeutralButton(R.string.cancel) { di, i ->
                    onCancelClicked(di, i)
                }
                .setPositiveButton(R.string.log_export_local, null)

        context?.let {
            // The upload option is only offered when upload is enabled and a connection exists at
            // creation time.
            if (isLogUploadEnabled() && Connectivity.isConnected(it)) {
                builder.setNegativeButton(R.string.log_export_cloud, null)
            }
        }

        return builder.create().apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setOnShowListener { di -> onDialogShown(di) }
        }
    }

    companion object {
        /**
         * Uses the application context, so toasts work after the fragment is gone; without a model
         * or a name it falls back to the generic log string.
         */
        fun showUploadFailure(model: LogFileModel?) {
            val app = App.context
            val logTypeName = model?.fileNames?.let { logNames ->
                logNames.B2()?.toString()
            } ?: app.getString(R.string.log)
            app.showToast(R.string.upload_fail, logTypeName)
        }

        fun showUploadSuccess(model: LogFileModel?) {
            // A missing result is shown as a failure.
            if (model == null) {
                showUploadFailure(null)
            } else {
                val app = App.context
                when (model.type) {
                    LogFileModel.LogFileType.GENERAL ->
                        if (model.fileCount == 1)
                            app.showToast(R.string.upload_success, model.fileNames.w2())
                    LogFileModel.LogFileType.ERROR ->
                        app.showPluralToast(
                            R.plurals.upload_success_error_log,
                            model.fileCount,
                            model.fileCount
                        )
                    LogFileModel.LogFileType.VOIP ->
                        app.showPluralToast(R.plurals.upload_success_voip_log, model.fileCount, model.fileCount)
                    LogFileModel.LogFileType.PUSH ->
                        app.showPluralToast(R.plurals.upload_success_push_log, model.fileCount, model.fileCount)
                    else -> {
                    }
                }
            }
        }
    }
    /**
     * Both methods suspend; the dialog always calls them inside launchMain.
     */
    interface LogExportListener {
        suspend fun onExportFinished()
        suspend fun onExportCancelled()
    }
}
