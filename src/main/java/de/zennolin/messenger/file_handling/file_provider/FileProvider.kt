/*
 * Describes a parcelable source of a file that yields a File, an InputStream or a size through
 * suspend functions, with callback-based and blocking wrappers built on them. Each async extension
 * loads the value on an IO coroutine, checks which callback subtype it got, and hands the result
 * to the matching deliver method. That method either re-launches on IO, posts through
 * launchMainShortcut for UI callbacks, or calls Stay callbacks directly. Callbacks matching no
 * known subtype are logged and get nothing. The blocking wrappers wrap the same suspend calls in
 * runBlocking.
 */
package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import android.os.Parcelable
import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.utils.FileTypeUtils
import java.io.File
import java.io.InputStream
import de.weldetia.zennolin.other.extensions.unsetByte
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.runBlocking

interface FileProvider<RawType> : Parcelable {

    fun getIdentifier(): String
    fun getName(context: Context): String

    /**
     * The extension comes from getName through FileTypeUtils, so overriding getName also changes
     * the extension and, through getMimeType, the MIME type.
     */
    fun getFileExtension(context: Context): String {
        return FileTypeUtils.getUpperExtension(getName(context))
    }

    @AnyThread
    fun getRawFile(): RawType
    fun getDisplayName(context: Context): String {
        return getName(context)
    }

    /**
     * The async wrappers pass -1 by default, while the blocking getInputStream passes unsetByte();
     * how the value is read is up to each implementation.
     */
    suspend fun getFileSuspend(context: Context, forceLoad: Byte = -1): File?

    interface FileProviderAsyncCallback

    suspend fun getInputStreamSuspend(
        context: Context,
        forceLoad: Byte = -1
    ): InputStream?


    fun getMimeType(context: Context) : String? {
        return FileTypeUtils.getMimeTypeFromExtension(getFileExtension(context))
    }

    /**
     * Only the UI and Background subtypes count here, since there is no Stay variant for files, so
     * an object implementing only GetFileAsyncCallback is rejected.
     */
    fun isFileCallback(callback: GetFileAsyncCallback): Boolean {
        return callback is GetFileAsyncCallbackBackground
            || callback is GetFileAsyncCallbackUI
    }

    /**
     * A null callback or an unknown subtype makes this a no-op, and a null file is passed through
     * unchanged; context is not used.
     */
    fun deliverFile(file: File?, context: Context, callback: GetFileAsyncCallback?) {
        if (callback is GetFileAsyncCallbackBackground) {
            launchIo {
                callback.onFileLoaded(file)
            }
        } else if (callback is GetFileAsyncCallbackUI) {
            launchMainShortcut {
                callback.onFileLoaded(file)
            }
        }
    }

    fun isInputStreamCallback(callback: GetInputStreamAsyncCallback): Boolean {
        return callback is GetInputStreamAsyncCallbackBackground
            || callback is GetInputStreamAsyncCallbackUI
            || callback is GetInputStreamAsyncCallbackStay
    }

    fun deliverInputStream(
        inputStream: InputStream?,
        context: Context,
        callback: GetInputStreamAsyncCallback?
    ) {
        // Stay is checked first and invoked synchronously on the caller's thread, which inside
        // getInputStreamAsync is the IO coroutine that opened the stream. The stream is not closed
        // here, so the receiver must close it.
        if (callback is GetInputStreamAsyncCallbackStay) {
            callback.onInputStreamLoaded(inputStream)
        } else if (callback is GetInputStreamAsyncCallbackBackground) {
            launchIo {
                callback.onInputStreamLoaded(inputStream)
            }
        } else if (callback is GetInputStreamAsyncCallbackUI) {
            launchMainShortcut {
                callback.onInputStreamLoaded(inputStream)
            }
        }
    }

    suspend fun getSizeSuspend(context: Context): Long

    fun isSizeCallback(callback: GetSizeAsyncCallback): Boolean {
        return callback is GetSizeAsyncCallbackBackground
            || callback is GetSizeAsyncCallbackUI
            || callback is GetSizeAsyncCallbackStay
    }

    /**
     * This follows the same dispatch order as deliverInputStream. The size is passed as given, so
     * whatever getSizeSuspend returns for an unknown size reaches the callback unchanged.
     */
    fun deliverSize(size: Long, context: Context, callback: GetSizeAsyncCallback?) {
        if (callback is GetSizeAsyncCallbackStay) {
            callback.onSizeLoaded(size)
        } else if (callback is GetSizeAsyncCallbackBackground) {
            launchIo {
                callback.onSizeLoaded(size)
            }
        } else if (callback is GetSizeAsyncCallbackUI) {
            launchMainShortcut {
                callback.onSizeLoaded(size)
            }
        }
    }

    /**
     * The default does nothing, and finish always reports success, so a failure has to call
     * onFinished(false) directly.
     */
    fun onFinished(wasSuccessful: Boolean) {}

    fun finish() {
        onFinished(true)
    }

    /**
     * Returns 0, which declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    // Callbacks
    interface GetFileAsyncCallback : FileProviderAsyncCallback
    interface GetFileAsyncCallbackUI : GetFileAsyncCallback {
        @UiThread
        fun onFileLoaded(file: File?)
    }

    interface GetFileAsyncCallbackBackground : GetFileAsyncCallback {
        @WorkerThread
        fun onFileLoaded(file: File?)
    }

    interface GetInputStreamAsyncCallback : FileProviderAsyncCallback
    interface GetInputStreamAsyncCallbackUI : GetInputStreamAsyncCallback {
        @UiThread
        fun onInputStreamLoaded(inputStream: InputStream?)
    }

    interface GetInputStreamAsyncCallbackBackground : GetInputStreamAsyncCallback {
        @WorkerThread
        fun onInputStreamLoaded(inputStream: InputStream?)
    }

    interface GetInputStreamAsyncCallbackStay : GetInputStreamAsyncCallback {
        fun onInputStreamLoaded(inputStream: InputStream?)
    }

    interface GetSizeAsyncCallback : FileProviderAsyncCallback
    interface GetSizeAsyncCallbackUI : GetSizeAsyncCallback {
        @UiThread
        fun onSizeLoaded(size: Long)
    }

    interface GetSizeAsyncCallbackBackground : GetSizeAsyncCallback {
        @WorkerThread
        fun onSizeLoaded(size: Long)
    }

    interface GetSizeAsyncCallbackStay : GetSizeAsyncCallback {
        fun onSizeLoaded(size: Long)
    }

}

@AnyThread
fun FileProvider<*>.getFileAsync(context: Context, callback: FileProvider.GetFileAsyncCallback, forceType: Byte = -1) {
    // The load runs before the callback type is checked, so an unsupported callback still pays for
    // the full load and then only gets a log entry.
    launchIo {
        val file = getFileSuspend(context, forceType)
        if (!isFileCallback(callback)) {
            FileProvider::class.java.logError("GetFileAsyncCallback of type ${callback.javaClass} not supported")
        } else {
            deliverFile(file, context, callback)
        }
    }
}

@AnyThread
fun FileProvider<*>.getInputStreamAsync(context: Context, callback: FileProvider.GetInputStreamAsyncCallback, forceType: Byte = -1) {
    launchIo {
        val inputStream = getInputStreamSuspend(context, forceType)
        if (!isInputStreamCallback(callback)) {
            FileProvider::class.java.logError("GetInputStreamAsyncCallback of type ${callback.javaClass} not supported")
        } else {
            deliverInputStream(inputStream, context, callback)
        }
    }
}

/**
 * runBlocking holds the calling thread until the suspend load finishes, so this must not run on
 * the UI thread.
 */
@WorkerThread
fun FileProvider<*>.getInputStream(context: Context, forceType: Byte = unsetByte()): InputStream? {
    return runBlocking {
        getInputStreamSuspend(context, forceType)
    }
}

@AnyThread
fun FileProvider<*>.getSizeAsync(context: Context, callback: FileProvider.GetSizeAsyncCallback) {
    launchIo {
        val size = getSizeSuspend(context)
        if (!isSizeCallback(callback)) {
            FileProvider::class.java.logError("GetSizeAsyncCallback of type ${callback.javaClass} not supported")
        } else {
            deliverSize(size, context, callback)
        }
    }
}

@WorkerThread
fun FileProvider<*>.getSize(context: Context): Long {
    // This blocks the calling thread just like getInputStream, so use getSizeAsync from the UI
    // thread.
    return runBlocking {
        getSizeSuspend(context)
    }
}
