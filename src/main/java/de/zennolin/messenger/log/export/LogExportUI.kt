/*
 * Holds the shared dialog logic that exports log files, either to local storage or to the cloud,
 * through LogExportViewModel. startExport disables the export button and chooses a path from the
 * target. The local path may first request storage permission through the launcher set by
 * registerPermissionLauncher. The cloud path observes a progress range to drive the model's
 * progress bar and then starts the upload. Both paths observe LiveData on getLifecycleOwner(); on
 * error they re-enable the button and show a toast, and on success they show a toast and dismiss.
 * The companion turns a LogFileModel result into success or failure toasts.
 */
package de.zennolin.messenger.log.export

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.showShortFormattedToast
import de.weldetia.zennolin.extensions.showShortPluralToast
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.observeUntilTrue
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.jalvirio.zennolin.stashlog.logDebug
import kotlin.math.min

interface LogExportUI {

    val viewModel: LogExportViewModel
    var model: LogExportationDialogModel

    fun getLifecycleOwner(): LifecycleOwner
    fun getContext(): Context?

    var listener: LogExportListener?

    fun dismiss()

    /**
     * This must run while the fragment is being created, because AndroidX rejects
     * registerForActivityResult once the fragment is started. startExport relies on the launcher
     * assigned here.
     */
    fun registerPermissionLauncher(fragment: Fragment) {
        activityResultLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) {
                exportLocally(model.isExportButtonEnabled)
            } else {
                listener?.onPermissionDenied()
                dismiss()
            }
        }
    }
    var activityResultLauncher: ActivityResultLauncher<String>

    fun setExportEnabled(enabled: Boolean)
    fun setCancelable(cancelable: Boolean)

    /**
     * This clears the button flag and the progress maximum, and it keeps the dialog non-cancelable
     * until updateUploadProgress reports completion.
     */
    fun resetExportDialog() {
        model.isExportButtonEnabled = false
        model.maxProgress = 0
        setCancelable(false)
    }

    /**
     * For both targets, the value passed on as deleteAfterSuccess is read from
     * model.isExportButtonEnabled.
     */
    fun startExport(context: Context, target: LogExportTarget = model.target) {
        setExportEnabled(false)
        when (target) {
            LogExportTarget.LOCAL -> {
                // On API 29 and below, local export needs WRITE_EXTERNAL_STORAGE. When it is
                // missing, the launcher requests it, and its callback continues the export or
                // dismisses the dialog.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (SystemPermissionUtils.hasStoragePermissions(context))
                        exportLocally(model.isExportButtonEnabled)
                    else
                        activityResultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                } else
                    exportLocally(model.isExportButtonEnabled)
            }

            LogExportTarget.CLOUD -> exportToCloud(model.isExportButtonEnabled)
        }
    }

    fun exportToCloud(deleteAfterSuccess: Boolean) {
        viewModel.getRangeLiveData().observeUntilTrue(
            getLifecycleOwner(),
            onChanged = { progress ->
                if (progress.first() == 0 && progress.last() > 0) {
                    resetExportDialog()
                    false
                } else {
                    updateUploadProgress(progress.first(), progress.last())
                    progress.first() == progress.last()
                }
            },
        )

        uploadLogs(deleteAfterSuccess)
    }

    fun updateUploadProgress(uploadedFiles: Int, filesToUpload: Int) {
        // Clamping keeps the progress at or below the maximum. For example, 7 uploaded of 5 shows
        // 5 of 5 and makes the dialog cancelable.
        val uploaded = min(filesToUpload, uploadedFiles)

        model.apply {
            maxProgress = filesToUpload
            progress = uploaded
        }

        if (uploaded >= filesToUpload) {
            setCancelable(true)
        }
    }

    fun exportLocally(deleteAfterSuccess: Boolean) {
        viewModel.deleteLogFiles(deleteAfterSuccess).observe(getLifecycleOwner()) { res ->
            if (res.isLoading) return@observe

            val type = res.value
            // The name is empty when the result has no value or the context is gone.
            val name = type?.let { getContext()?.getString(it.typeNameRes) }.orEmpty()

            setExportEnabled(true)
            when {
                res.isError -> getContext()?.showShortFormattedToast(R.string.export_log_local_error, name)
                res.isSuccess -> {
                    getContext()?.showShortFormattedToast(R.string.export_log_local_success, name)
                    dismiss()
                }
            }
        }
    }

    fun uploadLogs(deleteAfterSuccess: Boolean) {
        // Without a context, nothing is uploaded and the export button stays disabled.
        val context = getContext() ?: return logDebug("Context was null, can't export files")

        viewModel.exportLogToCloud(context, deleteAfterSuccess).observeUntilLoadingResult(getLifecycleOwner()) { res ->
            when {
                res.isError -> {
                    setExportEnabled(true)

                    showUploadFail(context, res.value)
                }

                res.isSuccess -> {
                    showUploadSuccess(context, res.value)

                    dismiss()
                }
            }
        }
    }

    interface LogExportListener {
        fun onExportConfirmed()
        fun onPermissionDenied()
    }

    enum class LogExportTarget {
        LOCAL,
        CLOUD,
    }

    companion object {
        fun showUploadSuccess(context: Context, res: LogFileModel?) {
            // A missing result is reported as a failure, using the generic log name.
            if (res == null) {
                showUploadFail(context, res)
                return
            }

            when (res.logType) {
                LogFileModel.LogFileType.VOIP -> {
                    context.showShortPluralToast(
                        R.plurals.upload_success_voip_log,
                        res.uploadCount,
                        res.uploadCount,
                    )
                }

                LogFileModel.LogFileType.PUSH -> {
                    context.showShortPluralToast(
                        R.plurals.upload_success_push_log,
                        res.uploadCount,
                        res.uploadCount,
                    )
                }

                LogFileModel.LogFileType.ERROR -> {
                    context.showShortPluralToast(
                        R.plurals.upload_success_error_log,
                        res.uploadCount,
                        res.uploadCount,
                    )
                }

                // General logs produce a toast only for a single upload, and that toast names the
                // file. Any other count shows nothing.
                LogFileModel.LogFileType.GENERAL -> {
                    if (res.uploadCount == 1) {
                        context.showShortFormattedToast(R.string.upload_success, res.fileNameList.first())
                    }
                }
            }
        }

        /**
         * The first file name is used when it exists; otherwise the string resource for "log" is
         * used.
         */
        fun showUploadFail(context: Context, res: LogFileModel?) {
            context.showShortFormattedToast(
                R.string.upload_fail,
                res?.fileNameList?.firstOrNull() ?: context.getString(R.string.log),
            )
        }
    }
}
