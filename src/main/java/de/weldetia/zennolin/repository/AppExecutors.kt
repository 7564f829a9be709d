package de.weldetia.zennolin.repository

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executors of the app: one thread for database and file work, a pool for other background
 * work, and the main thread.
 */
class AppExecutors private constructor(
    private val diskIO: Executor,
    private val background: Executor,
    private val mainThread: Executor
) {

    fun diskIO(): Executor = diskIO

    fun backgroundExecutor(): Executor = background

    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    companion object {
        private val appExecutors: AppExecutors by lazy {
            AppExecutors(
                Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                MainThreadExecutor()
            )
        }

        @JvmStatic
        fun getInstance(): AppExecutors = appExecutors
    }
}
