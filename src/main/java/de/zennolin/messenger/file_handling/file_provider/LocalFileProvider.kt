package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.FileUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * A [FileProvider] for retrieving a local [File]
 *
 * @property file The [File] this Provider reads from.
 * @property deleteInFinalise When this [File] should be deleted once [onFinished] is called
 *
 */
@Parcelize
class LocalFileProvider(
    private val file: File,
    private val deleteInFinalise: DeleteOnResult = DeleteOnResult.NEVER
) : FileProvider<File> {

    /**
     * Maps true to ALWAYS and false to NEVER, so the Boolean form can never request SUCCESS or
     * FAILED deletion.
     */
    constructor(file: File, deleteInFinalise: Boolean) : this(
        file,
        if (deleteInFinalise) DeleteOnResult.ALWAYS else DeleteOnResult.NEVER
    )

    /**
     * Uses the canonical path so two providers pointing at the same file through different
     * relative or symlinked paths share one identifier.
     */
    override fun getIdentifier(): String =
        file.canonicalPath

    override suspend fun getSizeSuspend(context: Context): Long {
        return try {
            file.length()
        } catch (e: SecurityException) {
            logErrorWithException("No read access to file? No file size retrieved", e)
            // A SecurityException yields the unset marker instead of propagating, so callers must
            // check for it rather than treat the size as real.
            unsetLong()
        }
    }

    override suspend fun getInputStreamSuspend(context: Context, forceLoad: Byte): InputStream? {
        return try {
            // Opening the stream touches the disk, so it runs on the IO dispatcher; the caller
            // owns and must close the returned stream.
            withContext(Dispatchers.IO) {
                FileInputStream(file)
            }
        } catch (e: FileNotFoundException) {
            logErrorWithException("File was not found, no InputStream created", e)
            null
        } catch (e: SecurityException) {
            logErrorWithException("No read access to file? No InputStream created", e)
            null
        }
    }

    override suspend fun getFileSuspend(context: Context, forceLoad: Byte): File? {
        // Returns the file even if it does not exist; callers needing existence must check it
        // themselves.
        return file
    }

    override fun onFinished(wasSuccessful: Boolean) {
        // The exhaustive when has no else branch, so adding a DeleteOnResult value forces this
        // mapping to be updated.
        val shouldDelete = when (deleteInFinalise) {
            DeleteOnResult.ALWAYS -> true
            DeleteOnResult.NEVER -> false
            DeleteOnResult.SUCCESS -> wasSuccessful
            DeleteOnResult.FAILED -> !wasSuccessful
        }
        if (shouldDelete) {
            // A missing file is only logged, so calling onFinished twice or after external
            // deletion is harmless.
            if (file.exists()) {
                val isDeleted = FileUtils.deleteFile(file)
                logDebug("File %s deleted: %b", file.absoluteFile, isDeleted)
            } else {
                logDebug("File %s does not exist.", file.absoluteFile)
            }
        } else {
            logDebug("Do not delete file %s", file.absoluteFile)
        }
    }

    override fun getRawFile(): File {
        return file
    }

    override fun getName(context: Context): String {
        return file.name
    }

    /**
     * Controls when the [File] should be deleted
     *  - [ALWAYS]: The file is always deleted, independently whether the call was successful or not
     *  - [NEVER]: The file is never deleted
     *  - [SUCCESS]: Delete the file, when the call was successful
     *  - [FAILED]: Delete the file, when the call was unsuccessful
     */
    enum class DeleteOnResult {
        SUCCESS,
        FAILED,
        ALWAYS,
        NEVER
    }
}
