/*
 * Uploads locally stored logs (the file from getLogFile, recent push and VoIP log files and the
 * visible files of the error folder) into a cloud folder and reports progress and results through
 * two shared flows exposed as LiveData. exportLogToCloud counts the existing files into logCount,
 * emits the starting range and then calls uploadFiles once per log type, which uploads each file
 * in its own IO coroutine. Successful uploads raise pendingCount and emit a new range, failures go
 * through reportExportError, and each type group publishes one success result after its last
 * upload. logCount and pendingCount are shared by all these coroutines and set anew at the start
 * of each export.
 */
package de.zennolin.messenger.log.export

import androidx.lifecycle.asLiveData
import android.content.Context
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.upload.UploadManager
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.SystemUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin.voip.logger.VoIPLogger
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.log.export.LogFileModel.LogFileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.io.nameWithoutExtension

class LogExportViewModel : BaseViewModel() {

    /**
     * The shared flows are created on first access through these Lazy holders; MutableSharedFlow()
     * has no replay, so an observer only receives values emitted while it is collecting.
     */
    private val lazyRangeFlow = lazy { createRangeFlow() }
    private fun createRangeFlow() = MutableSharedFlow<IntRange>()
    private val rangeFlow by lazyRangeFlow

    private val lazyResultFlow = lazy { createResultFlow() }
    private fun createResultFlow() = MutableSharedFlow<Resource<LogFileModel>>()
    private val resultFlow by lazyResultFlow
    private val messengerType = Type.Personal
    private val accountId = currentUserId

    /**
     * Total number of files expected in the current export; set by exportLogToCloud and lowered by
     * one for each failed upload.
     */
    private var logCount = unsetInt()
    /**
     * Number of files uploaded so far; starts at -1 and is set to 0 when an export begins.
     */
    private var pendingCount = AtomicInteger(-1)

    private fun reportExportError(type: LogFileType, fileNameWithoutExt: String, error: Error?) {
        launchInViewModel {
            // The pre-decrement removes the failed file from the total before the range is
            // emitted, e.g. with 1 uploaded out of 4 this emits 1..3.
            rangeFlow.emit(pendingCount.get()..--logCount)
            // A null error from the upload is replaced by an UnknownError, so logging and the
            // error result always carry an error.
            val apiError: Error = error ?: de.weldetia.zennolin_api.model.Error.UnknownError(this.javaClass.simpleName)
            apiError.logApiError()
            resultFlow.emit(Resource.errorWithData(LogFileModel(type, listOf(fileNameWithoutExt), 0), apiError))
        }
    }

    /**
     * Clears the cached time storage of the target folder, then emits the names uploaded for one
     * log type with the API as source.
     */
    private fun publishExportResult(parentFolderID: Long, type: LogFileType, fileName: List<String>) {
        launchInViewModel {
            CloudRepository.resetFolderTimeStorage(parentFolderID, messengerType, accountId)
            resultFlow.emit(Resource.successWithDataAndSource(LogFileModel(type, fileName), DataSource.API))
        }
    }

    /**
     * Files missing at call time are skipped; if none exists, no coroutine starts and nothing is
     * published.
     */
    private fun uploadFiles(context: Context, folderID: Long, type: LogFileType, deleteAfterSuccess: Boolean, vararg files: File) {
        if (files.isEmpty()) return

        val filesToUpload = mutableListOf<File>()
        files.forEach { file ->
            if (file.exists()) {
                filesToUpload.add(file)
            }
        }
        // Written from several IO coroutines at once, hence the synchronized list and atomic
        // counter; count holds the uploads of this call still running.
        val filesUploaded = Collections.synchronizedList(mutableListOf<String>())
        val count = AtomicInteger(filesToUpload.size)
        // With deleteAfterSuccess the provider removes the local file only after a successful
        // upload; otherwise it is kept.
        val afterUpload = if (deleteAfterSuccess) LocalFileProvider.DeleteOnResult.SUCCESS else LocalFileProvider.DeleteOnResult.NEVER
        filesToUpload.forEach { file ->
            launchIo {
                val fileProvider = LocalFileProvider(file, afterUpload)

                val data = UploadData(messengerType, accountId, folderID, fileProvider.getName(context))
                val uploadResult = UploadManager.uploadFileWithTagListener(context, data, fileProvider, null)
                val result = uploadResult.value
                val uploadedFile = result?.file

                // A success without an uploaded file counts as neither success nor error, but
                // still lowers count below.
                if (uploadResult.isSuccess && uploadedFile != null) {
                    pendingCount.incrementAndGet()
                    filesUploaded += uploadedFile.name
                    this@LogExportViewModel.logInfo("Upload complete:\nName: %s", uploadedFile.name)
                    // Emits progress as uploaded..total, e.g. 2..5 after the second of five files.
                    rangeFlow.emit(pendingCount.get()..logCount)
                } else if (uploadResult.isError) {
                    reportExportError(type, file.nameWithoutExtension, uploadResult.apiError)
                }
                // Only the last finished upload publishes the collected result
                if ((0 == count.decrementAndGet()) && filesUploaded.isNotEmpty()) {
                    publishExportResult(folderID, type, filesUploaded)
                }
            }
        }
    }

    // Files whose name starts with a dot are hidden and not exported
    private fun File.isVisibleLogFile(): Boolean {
        return !this.name.startsWith(".")
    }

    /**
     * Returns the result LiveData at once while folder lookup, counting and upload start run on an
     * IO coroutine.
     */
    fun exportLogToCloud(context: Context, deleteAfterSuccess: Boolean): LiveData<Resource<LogFileModel>> {
        launchIo {
            // Waits for the first emission that carries a folder ID, getting or creating the
            // export folder under parent 0.
            val folderID = CloudRepository.getFolderOrCreate(0L, Type.Personal, currentUserId, "konapp_exports")
                .mapNotNull { it.data?.zennolinID }
                .first()

            val lifecycleLogFile = getLogFile()
            val lifecycleLogExists = lifecycleLogFile.exists().isTrue()
            // logCount grows in steps: 1 for the general log, one per existing push and VoIP file
            // inside the filters, then the error folder's file count; a general log, two push
            // files, no VoIP files and three error files give 6.
            logCount = if (lifecycleLogExists) 1 else 0
            pendingCount = AtomicInteger(0)
            val pushLogFiles = PushLogger.recentLogFiles()
                .filter {
                    if (it.exists().isTrue()) {
                        logCount++
                        true
                    } else {
                        false
                    }
                }
            val voipLogFiles = VoIPLogger.recentLogFiles()
                .filter {
                    if (it.exists().isTrue()) {
                        logCount++
                        true
                    } else {
                        false
                    }
                }
            var errorLogFiles = arrayOf<File>()
            val logFolder = Config.getErrorDir()
            if (logFolder.exists()) {
                // listFiles returns null when the folder can't be listed; that case counts as no
                // error files.
                errorLogFiles = logFolder.listFiles { file -> file.isVisibleLogFile() } ?: arrayOf()
                logCount += errorLogFiles.size
            }

            // With nothing to export, an error result is emitted and no range or upload follows.
            if (logCount < 1) {
                resultFlow.emit(Resource.errorWithMessage("no files to upload"))
                return@launchIo
            }
            rangeFlow.emit(0..logCount)
            if (lifecycleLogExists) {
                uploadFiles(context, folderID, LogFileType.GENERAL, deleteAfterSuccess, lifecycleLogFile)
            }
            uploadFiles(context, folderID, LogFileType.PUSH, deleteAfterSuccess, *pushLogFiles.toTypedArray())
            uploadFiles(context, folderID, LogFileType.VOIP, deleteAfterSuccess, *voipLogFiles.toTypedArray())
            uploadFiles(context, folderID, LogFileType.ERROR, deleteAfterSuccess, *errorLogFiles)
        }
        return getResultLiveData()
    }

    fun deleteLogFiles(deleteAfterSuccess: Boolean): LiveData<Resource<LogFileType>> {
        return flow {
            // Emits only when deleteAfterSuccess is set and deleting the file from getLogFile
            // succeeds; otherwise the LiveData gets no value.
            if (deleteAfterSuccess && getLogFile().delete()) {
                emit(Resource.successWithDataAndSource(LogFileType.GENERAL, DataSource.API))
            }
        }
            .flowOn(Dispatchers.IO)
            .asLiveData()
    }

    /**
     * Each call wraps resultFlow in a new LiveData; all of them observe the same shared flow.
     */
    fun getResultLiveData(): LiveData<Resource<LogFileModel>> = resultFlow.asLiveData()

    @WorkerThread
    fun getLogFile(): File {
        return SystemUtils.writeLogToFile(Config.createLogFile())
    }

    /**
     * Emits ranges of finished..total, where total shrinks on each failed upload.
     */
    fun getRangeLiveData(): LiveData<IntRange> {
        return rangeFlow.asLiveData()
    }

}
