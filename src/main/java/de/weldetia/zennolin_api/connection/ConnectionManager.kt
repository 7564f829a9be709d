/*
 * Runs network requests as ConnectionTaskManaged tasks on a cached thread pool. A request whose
 * url and parameters match a queued task joins that task, so one task can serve several listeners.
 * connectWithListener creates or joins a task, and connectURL wraps it so the caller suspends
 * until a listener resumes it with an ApiResponse. Tasks stay in a shared queue until removeTask
 * drops them. cancelAll empties the queue and aborts each task, and the clearing flag makes tasks
 * created meanwhile abort instead of queueing.
 */
package de.weldetia.zennolin_api.connection

import com.google.common.util.concurrent.ThreadFactoryBuilder
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged
import de.weldetia.zennolin_api.tasks.network_listeners.OnCompletionListener
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarningWithException
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class ConnectionManager {

    interface SessionErrorCallback {
        fun onError(error: Error)
    }

    companion object {
        /**
         * The tag takes ConnectionTaskManaged's simple name, not this class's, and also names the
         * pool threads, as in "<tag>-thread-0".
         */
        private val tag = ConnectionTaskManaged::class.java.simpleName

        /**
         * This lives in the companion, so one callback is shared by every manager; while it is
         * null, notifySessionError drops the error.
         */
        var sessionErrorCallback: SessionErrorCallback? = null
            @JvmStatic set
    }

    /**
     * Read and written only inside synchronized(tasks), so a connectWithListener that takes the
     * lock during cancelAll sees true and aborts its new task.
     */
    private var clearing: Boolean = false
    private val tasks = ConcurrentLinkedQueue<ConnectionTaskManaged>()
    private val executor: ExecutorService =
        Executors.newCachedThreadPool(ThreadFactoryBuilder().setNameFormat("$tag-thread-%d").build())

    // Looks up a queued task for the same request (url plus parameters)
    private fun findTask(urlString: String, data: ConnectionData?): ConnectionTaskManaged? {
        // Matching is exact on this combined text; with no data only the url is
        // compared.
        val s = urlString + (data?.toParamsMap() ?: "")
        return tasks.firstOrNull { it.describeConnection() == s }
    }

    fun hasTask(urlString: String, data: ConnectionData?): Boolean {
        return findTask(urlString, data) != null
    }

    fun cancelAll() {
        // The queue is copied and cleared under the lock, but the copied tasks are aborted after
        // the lock is released.
        val safe = synchronized(tasks) {
            clearing = true
            LinkedList(tasks).also { tasks.clear() }
        }
        safe.forEach { it.abort() }
        // Until this reset, every new connectWithListener call aborts its task; after it, requests
        // queue normally again.
        synchronized(tasks) { clearing = false }
    }

    suspend fun connectURL(url: String, data: ConnectionData? = null): ApiResponse<ServerJsonObject> =
        suspendCoroutine {
            connectWithListener(
                url, data,
                ConnectionTaskManaged.ListenerModel(
                    object : OnCompletionListener {
                        override fun onCompletion(json: ServerJsonObject) {
                            try {
                                this@ConnectionManager.logDebug("JSON success result")
                                it.resume(ApiResponse.of(json))
                            } catch (e: IllegalStateException) {
                                this@ConnectionManager.logWarningWithException(
                                    "Already resumed, ignore callback call from ConnectionTaskManaged.",
                                    e
                                )
                            }
                        }
                    },
                    object : OnErrorListener {
                        override fun onError(error: Error?) {
                            try {
                                this@ConnectionManager.logDebug("Error result")
                                it.resume(ApiResponse.errorOf(error!!))
                            } catch (e: IllegalStateException) {
                                this@ConnectionManager.logWarningWithException(
                                    "Already resumed, ignore callback call from ConnectionTaskManaged.",
                                    e
                                )
                            }
                        }
                    },
                )
            )
        }

    open fun connectWithListener(url: String, data: ConnectionData?, listener: ConnectionTaskManaged.ListenerModel): Boolean {
        // A blank url starts no task; its error listener gets a connection error at once, so a
        // connectURL call on a blank url resumes with that error.
        if (url.isBlank()) {
            listener.errorListener?.onError(Error(ErrorCode.CONNECTION_ERROR, url))
            return true
        }

        // For a duplicate request, the listener joins the running task and no second task or
        // thread is started.
        val existingTask = findTask(url, data)
        if (existingTask != null) {
            existingTask.addListener(listener)
            return true
        }

        val task = ConnectionTaskManaged(url, this)
        task.addListener(listener)
        // Adding and starting happen under the same lock as the clearing check, so cancelAll
        // cannot snapshot the queue between them.
        synchronized(tasks) {
            if (!clearing) {
                try {
                    tasks.add(task)
                    task.executeOnExecutor(executor, data)
                } catch (abiNotSupported: ArrayIndexOutOfBoundsException) {
                    task.abort()
                }
            } else {
                task.abort()
            }
        }
        // Every path returns true, including blank urls, joined tasks and aborted tasks.
        return true
    }

    fun notifySessionError(error: Error) {
        sessionErrorCallback?.onError(error)
    }

    /**
     * Removing a task that is not queued changes nothing; only the log message differs.
     */
    fun removeTask(task: ConnectionTaskManaged) {
        try {
            logInfo(
                "%s\nTask size: %d",
                if (tasks.remove(task)) "Task removed" else "Nothing to remove",
                tasks.size
            )
        } catch (e: IndexOutOfBoundsException) {
            logErrorWithException("Failed to remove task", e)
        }
    }
}
