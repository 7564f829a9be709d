/*
 * Runs at most one app update check at a time and stores any update it finds into the app status
 * settings. checkForUpdate takes the view model path when the activity is both a
 * ViewModelStoreOwner and a LifecycleOwner, and otherwise asks the repository directly. Both paths
 * end in storeUpdate, which clears the running flag.
 */
package de.weldetia.zennolin.start

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.appStatusSettings
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin_api.model.auth.Update
import java.util.concurrent.atomic.AtomicBoolean

object AppUpdateChecker {

    // Prevents concurrent update checks; reset once a result has been handled
    private val updateCheckRunning = AtomicBoolean(false)

    private fun storeUpdate(update: Update?) {
        updateCheckRunning.set(false)

        // A null result only releases the flag and leaves the settings unchanged.
        if (update == null) return
        appStatusSettings.applyUpdate(update)
    }

    suspend fun checkForUpdate(activity: Activity? = App.getCurrentActivity()) {
        // getAndSet returns the previous value, so a caller arriving while a check is in flight
        // returns at once without fetching.
        if (updateCheckRunning.getAndSet(true)) return

        when {
            activity is ViewModelStoreOwner && activity is LifecycleOwner -> {
                checkForUpdateWithViewModel(activity)
            }
            else -> {
                //Use repo
                val update = AuthRepository.getAppUpdate().awaitData()

                storeUpdate(update)
            }
        }
    }

    suspend fun checkForUpdateWithViewModel(vmOwner: ViewModelStoreOwner) {
        val viewModel = ViewModelProvider(vmOwner).get(AuthViewModel::class.java)
        viewModel
            .getUpdates().awaitData().let {
                storeUpdate(it)
            }
    }
}
