package de.weldetia.zennolin.testing

import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.APIConfig
import de.zennolin.messenger.ui_helpers.AppInitHelper
import okhttp3.OkHttpClient
import java.lang.ref.WeakReference
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

private var lifecycleCountedFor: WeakReference<android.app.Application>? = null

/**
 * TEST ONLY: observes a screen's LiveData of a Resource (as a fragment does) until it leaves the
 * loading state, running the main looper meanwhile, and returns that first final Resource.
 */
fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
    var last: Resource<T>? = null
    val observer = Observer<Resource<T>> { last = it }
    observeForever(observer)
    try {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            last?.let { if (!it.isLoading) return it }
            Thread.sleep(50)
        }
        throw AssertionError("no result, last: $last")
    } finally {
        removeObserver(observer)
    }
}

/**
 * TEST ONLY: runs [test] with a [LoopbackServer] made once the App's own start-up work is done, on a
 * device whose active network has internet access (Robolectric's has none, and the app's OkHttp
 * clients, once start-up has configured them, answer every request locally with "no network").
 * Afterwards the API client is a plain one again, as before start-up, so no later test in this JVM
 * meets the network check of an App that is gone.
 */
fun withStartedAppServer(test: (LoopbackServer) -> Unit) {
    goOnline()
    awaitAppStarted()
    try {
        LoopbackServer().use(test)
    } finally {
        APIConfig.setSocketClient(OkHttpClient())
    }
}

/**
 * TEST ONLY: waits until the App's start-up work (AppInitHelper's background and UI parts) is done.
 * The first call for a new App (each test has its own, as a new process) also lets the activity
 * counts and the registered activities start over: the activities of an earlier test's App were
 * never stopped, and the app would take itself for being in the foreground (and leave a push to
 * its socket) or hand a link to a screen that is gone.
 */
fun awaitAppStarted() {
    val app = RuntimeEnvironment.getApplication()
    if (lifecycleCountedFor?.get() !== app) {
        lifecycleCountedFor = WeakReference(app)
        for (count in listOf("createdCount", "resumedCount", "pausedCount", "startedCount", "stoppedCount", "destroyedCount")) {
            ActivityLifecycleHandler::class.java.getDeclaredField(count).apply { isAccessible = true }.setInt(null, 0)
        }
        App.getCurrentActivity()?.let { App.clearCurrentActivity(it) }
        (App::class.java.getDeclaredField("registeredActivityClasses").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }
    repeat(600) {
        if (AppInitHelper.isBgInitDone() && AppInitHelper.isUiInitDone()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
    throw AssertionError("the app's start-up work did not finish")
}

/**
 * TEST ONLY: for a test that runs the App without a server: once its start-up work is done, the
 * API client is a plain one again (see [withStartedAppServer]).
 */
fun plainApiClientAfterStartUp() {
    awaitAppStarted()
    APIConfig.setSocketClient(OkHttpClient())
}
