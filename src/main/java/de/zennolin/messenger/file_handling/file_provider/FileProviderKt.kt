@file:JvmName("FileProviderKt")

package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.other.extensions.unsetByte
import de.jalvirio.zennolin.stashlog.logError
import java.io.InputStream
import kotlinx.coroutines.runBlocking

@AnyThread
fun FileProvider<*>.getFileAsync(context: Context, callback: FileProvider.GetFileAsyncCallback, forceType: Byte = -1) {
    launchIo {
        val file = getFileSuspend(context, forceType)
        // The file is fetched before the callback type is checked, so an unsupported callback
        // still costs the full lookup and only logs an error; the callback is then never invoked.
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

@WorkerThread
fun FileProvider<*>.getInputStream(context: Context, forceType: Byte = unsetByte()): InputStream? {
    // Blocks the calling thread until the suspend call returns, so this must not run on the main
    // thread; the async variant covers callers there.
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
    // Blocks until the size is known, hence worker-thread only.
    return runBlocking {
        getSizeSuspend(context)
    }
}
